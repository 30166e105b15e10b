/*
 * Shows one filtered list of the user's orders, chosen by the "state" extra, and lets the user
 * page through, open, pay, cancel or delete them. onResume clears the shared list and calls
 * showJsonData. That method resets paging and sends either the ordinary order request
 * (initJsonData) or, for states "0", "10", "20" and "30", the contract request (initJsonDatahy).
 * Each response appends its page to data and binds a new adapter over it, and pulling from the end
 * advances curreantPage and calls getData for the next page. Cancel, delete and deny-order
 * requests clear data and reload from page one through showJsonData once they succeed.
 */
package com.lanvevo.wentoubao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.MyOrderListViewAdapter2;
import com.lanvevo.wentoubao.adapter.MyOrderListViewAdapter2Hy;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.MyOrderListBean2;
import com.lanvevo.wentoubao.info.MyOredrListDataInfo2;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshBase;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.utils.DenyOrderUtils;
import com.lanvevo.wentoubao.utils.MyOrderListUtils;
import com.lanvevo.wentoubao.utils.MyOrderListUtilsHy;
import com.lanvevo.wentoubao.utils.OrderCancelUtils;
import com.lanvevo.wentoubao.utils.OrderConfirmUtils;
import com.lanvevo.wentoubao.utils.OrderDeleteUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.widget.CustomProgressDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the row callback for both adapter types, so rows of either kind report their actions
 * here with their position in data.
 */
public class OrderStateActivity extends BaseActivity implements MyOrderListViewAdapter2.OrderInterface, MyOrderListViewAdapter2Hy.OrderInterface {
    private Gson gson = new Gson();
    private PullToRefreshGridView order_state_listview;
    private Button button;
    private RelativeLayout order_state_rl;
    private String state;
    /**
     * Every row shown by the current adapter. Pages are appended here, and the list is cleared
     * before each reload from page one so that rows are not duplicated.
     */
    private List<MyOredrListDataInfo2> data = new ArrayList<>();
    /**
     * Rows of the latest ordinary-order page only; initAdapter checks it for null before
     * appending.
     */
    private List<MyOredrListDataInfo2> datapt = new ArrayList<>();
    /**
     * Rows of the latest contract-order page only; initAdapterhy checks it for null before
     * appending.
     */
    private List<MyOredrListDataInfo2> datahy = new ArrayList<>();
    /**
     * Set by the pull listener before a next-page request. The response handler clears it on
     * success; otherwise endLoadMore clears it and rolls curreantPage back.
     */
    private boolean loadMore = false;
    /**
     * Grid position to scroll to after rebinding. It grows by one page size per loaded page, so
     * after page 2 of 10-row pages it is 10, the first row of the new page.
     */
    private int selection = 0;
    /**
     * Page size and total row count from the latest response. The pull listener compares
     * curreantPage * pageSize with totalRows to decide whether more pages exist.
     */
    private int pageSize = 0;
    private int totalRows = 0;
    /**
     * One-based index of the last requested page.
     */
    private int curreantPage = 1;
    private MyOrderListViewAdapter2 adapterpt;
    private MyOrderListViewAdapter2Hy adapterhy;
    /**
     * Passed to the payment screen. It becomes "0" after an ordinary list response and "1" after a
     * contract one, so it follows whichever list type answered last.
     */
    private String is_self = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_state);
        application.addGoodsListActivity(this);
        Utils.ifRefreshMyMain = true;
        // The state code selects the title, the request and the adapter. A missing key gives "",
        // which matches no title and falls through to the ordinary request.
        state = getIntent().getExtras().getString("state", "");
        setMyTitle(orderState(state));
        setMyBtnBack();
        // Only finds the views; the first load happens in onResume, which also runs after
        // onCreate.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Clearing before the reload keeps rows from an earlier visit from being appended again,
        // since initAdapter and initAdapterhy only add to data.
        if (data != null) {
            data.clear();
        }
        if (adapterpt != null) {
            adapterpt.notifyDataSetChanged();
        }
        if (adapterhy != null) {
            adapterhy.notifyDataSetChanged();
        }


        // Without a network the offline layout is shown instead of the list, no request is made,
        // and the pull listener is not set.
        if (NetIsOK(OrderStateActivity.this)) {
            showJsonData(state);
            // The listener is set again on every resume that has a network.
            initPullRefresh();
            order_state_rl.setVisibility(View.GONE);
            order_state_listview.setVisibility(View.VISIBLE);
        } else {
            order_state_rl.setVisibility(View.VISIBLE);
            order_state_listview.setVisibility(View.GONE);
        }
    }


    /**
     * 根据接收状态确定标题
     *
     * @param state
     */
    private String orderState(String state) {
        // Maps the state code to the screen title. Ordinary codes are names such as "p_payment",
        // and contract codes are either "hy_" names or the numbers 0, 10, 20 and 30. Any other
        // code leaves the title empty.
        String str = "";
        if (state.equals("p_payment")) {
            str = "待支付";
        } else if (state.equals("t_payment")) {
            str = "待发货";
        } else if (state.equals("t_harvested")) {
            str = "待收货";
        } else if (state.equals("finsh")) {
            str = "待评价";
        } else if (state.equals("hy_payment")) {
            str = "待支付";
        } else if (state.equals("hy_start")) {
            str = "待开始";
        } else if (state.equals("hy_unfinish")) {
            str = "待结束";
        } else if (state.equals("hy_finish")) {
            str = "已结束";
        } else if (state.equals("0")) {
            str = "待付款";
        } else if (state.equals("10")) {
            str = "待开始";
        } else if (state.equals("20")) {
            str = "待结束";
        } else if (state.equals("30")) {
            str = "已结束";
        }

        return str;
    }

    /**
     * 网络请求
     */
    private void showJsonData(String state) {
        // Always restarts at page one with no scroll offset and no pending page load, so a reload
        // after any action drops earlier paging progress.
        curreantPage = 1;
        selection = 0;
        loadMore = false;
        // The dialog is kept in a static field of RegisterIn03Activity, and every callback below
        // dismisses it through that field, so only the most recently created dialog is reachable
        // there.
        RegisterIn03Activity.progressDialog = CustomProgressDialog.createDialog(this);
        RegisterIn03Activity.progressDialog.setCanceledOnTouchOutside(false);
        RegisterIn03Activity.progressDialog.show();
        // Refreshes userId and userToken before they are sent.
        initUserToken();
        // Routes by state. "finsh" uses the ordinary endpoint with flag "1", the four numeric
        // codes use the contract endpoint, and every other code uses the ordinary endpoint with an
        // empty flag.
        if (state.equals("finsh")) {
            initJsonData(userId, userToken, 1, state, "1"); //待评价请求
        } else if (state.equals("0")) {
            initJsonDatahy(userId, userToken, 1, state, ""); //待付款请求
        } else if (state.equals("10")) {
            initJsonDatahy(userId, userToken, 1, state, "");
        } else if (state.equals("20")) {
            initJsonDatahy(userId, userToken, 1, state, "");
        } else if (state.equals("30")) {
            initJsonDatahy(userId, userToken, 1, state, "");
        } else {
            initJsonData(userId, userToken, 1, state, "");
        }

    }

    /**
     * 请求网络(普通订单)
     */
    private void initJsonData(String user, String token, int page, final String order_state, String flag) {
        // The request is asynchronous: a successful result appends the page and rebinds the
        // adapter, while a transport failure only closes the pull indicator and the dialog.
        application.apiService.queryMyOrderList(user, token, page, order_state, flag).enqueue(new Callback<MyOrderListUtils>() {
            @Override
            public void onResponse(retrofit2.Call<MyOrderListUtils> call, Response<MyOrderListUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    if (response.body().result == 200) {
                        MyOrderListUtils myOrderList = response.body();

                        //特殊处理
                        String orders = myOrderList.orders.toString();
                        Log.i("orders---", orders.toString());
                        MyOrderListBean2 myInfoListBean = gson.fromJson(orders, MyOrderListBean2.class);
                        datapt = myInfoListBean.getData();

                        // A null list skips this message and is then ignored by initAdapter.
                        if (datapt != null && datapt.size() == 0) {
                            toastMessage("暂无数据");
                        }
                        // On a next-page load the flag is consumed here, so endLoadMore below
                        // keeps the advanced page number, and the scroll target moves down by one
                        // page.
                        if (loadMore) {
                            loadMore = false;
                            selection += myOrderList.page_size;
                        }
                        pageSize = myOrderList.page_size;
                        totalRows = myOrderList.total_rows;
                        //刷新数据
                        initAdapter(datapt);
                        order_state_listview.onRefreshComplete();

                    } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                        goLogin();
                    }
                }
                // Runs for every response, including error statuses and other result codes. In
                // those cases loadMore is still set, so the page counter is rolled back.
                endLoadMore();
                // Marks the loaded list as ordinary orders for later payment calls; this happens
                // on every response, whatever its result.
                is_self = "0";
                RegisterIn03Activity.progressDialog.dismiss();
            }

            @Override
            public void onFailure(retrofit2.Call<MyOrderListUtils> call, Throwable t) {
                endLoadMore();
                RegisterIn03Activity.progressDialog.dismiss();
            }
        });


    }

    /**
     * 请求网络(合约订单)
     */
    private void initJsonDatahy(String user, String token, int page, final String order_state, String flag) {
        // The contract query takes no flag, so the flag argument is not sent.
        Call<MyOrderListUtilsHy> call = application.apiService.queryMyOrderListcontract(user, token, page, order_state);
        Log.e("合约订单子模块网络请求----5个子按钮的请求", "" + call);
        call.enqueue(new Callback<MyOrderListUtilsHy>() {
            @Override
            public void onResponse(retrofit2.Call<MyOrderListUtilsHy> call, Response<MyOrderListUtilsHy> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    if (response.body().result == 200) {

                        MyOrderListUtilsHy myOrderListUtilsHy = response.body();
                        //特殊处理
                        MyOrderListBean2 myInfoListBean = gson.fromJson(myOrderListUtilsHy.orders.toString(), MyOrderListBean2.class);
                        // Parsed like the ordinary list, but handed to initAdapterhy together with
                        // the screen state so the contract adapter also receives it.
                        datahy = myInfoListBean.getData();
                        if (loadMore) {
                            loadMore = false;
                            selection += myOrderListUtilsHy.page_size;
                        }
                        pageSize = myOrderListUtilsHy.page_size;
                        totalRows = myOrderListUtilsHy.total_rows;

                        //刷新数据
                        initAdapterhy(datahy, state);
                        order_state_listview.onRefreshComplete();

                    } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                        goLogin();
                    }
                }
                endLoadMore();
                // Marks the loaded list as contract orders for later payment calls.
                is_self = "1";
                RegisterIn03Activity.progressDialog.dismiss();
            }

            @Override
            public void onFailure(retrofit2.Call<MyOrderListUtilsHy> call, Throwable t) {
                endLoadMore();
                RegisterIn03Activity.progressDialog.dismiss();
            }
        });
    }

    /**
     * Closes the pull indicator. If a next-page request is still marked as pending, it did not
     * succeed, so the page number goes back (for example from 3 to 2) and the next pull asks for
     * page 3 again.
     */
    private void endLoadMore() {
        if (loadMore) {
            loadMore = false;
            curreantPage--;
        }
        order_state_listview.onRefreshComplete();
    }

    /**
     * 初始化控件和数据
     */
    private void initViews() {
        button = (Button) findViewById(R.id.button);
        button.setVisibility(View.GONE);
        order_state_rl = (RelativeLayout) findViewById(R.id.order_state_rl);
        order_state_listview = (PullToRefreshGridView) findViewById(R.id.order_state_listview);
    }

    /**
     * 设置上拉刷新
     */
    private void initPullRefresh() {
        // Only the pull from the end of the grid is enabled, so pulling loads further pages and
        // there is no pull-down reload.
        order_state_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        order_state_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // Shows the current date and time as the last-updated label.
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                order_state_listview.refreshDrawableState();
                if (order_state_listview.isLoadMore()) {
                    if (NetIsOK(OrderStateActivity.this)) {
                        // More pages exist while the rows requested so far are fewer than the
                        // total. With pageSize 10 and totalRows 25, pages 2 and 3 are requested,
                        // and the pull after page 3 (3 * 10 = 30) shows the all-loaded message
                        // instead.
                        if (curreantPage * pageSize < totalRows) {
                            curreantPage++;
                            // loadMore must be set before getData so that the response advances
                            // the scroll target, or a failure rolls curreantPage back.
                            loadMore = true;
                            getData();
                        } else {
                            toastMessage("已经是全部商品");
                            order_state_listview.onRefreshComplete();
                        }
                    } else {
                        order_state_listview.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
            }
        });
    }

    /**
     * 设置适配器并显示数据(普通订单)
     *
     * @param datas
     */
    private void initAdapter(List<MyOredrListDataInfo2> datas) {
        // Returns without change when the parsed page has no list.
        if (datas == null || datapt == null) {
            return;
        }
        // Appends the page, then builds a new adapter over the whole list and scrolls to
        // selection, the first row of the newest page.
        data.addAll(datas);
        adapterpt = new MyOrderListViewAdapter2(OrderStateActivity.this, data, getApplication());
        order_state_listview.setAdapter(adapterpt);
        order_state_listview.setSelection(selection);
        // Registers this activity so that row actions reach gotoPay, cancelOrder and the other
        // callbacks.
        adapterpt.setInterface(this);
        adapterpt.notifyDataSetChanged();
    }

    /**
     * 设置适配器并显示数据(合约订单)
     *
     * @param datahys
     */
    private void initAdapterhy(List<MyOredrListDataInfo2> datahys, String state) {
        if (datahys == null || datahy == null) {
            return;
        }
        data.addAll(datahys);
        // Works like initAdapter, except that the contract adapter also receives the state code.
        adapterhy = new MyOrderListViewAdapter2Hy(OrderStateActivity.this, data, getApplication(), state);
        order_state_listview.setAdapter(adapterhy);
        order_state_listview.setSelection(selection);
        adapterhy.setInterface(this);
        adapterhy.notifyDataSetChanged();
    }

    /**
     * Next page, requested through the endpoint and flag of the first page, using the page
     * counter advanced by the pull listener.
     */
    public void getData() {
        // Unlike showJsonData, this shows no progress dialog and leaves the paging state as the
        // pull listener set it.
        if (NetIsOK(OrderStateActivity.this)) {
            initUserToken();
            if (state.equals("0") || state.equals("10") || state.equals("20") || state.equals("30")) {
                initJsonDatahy(userId, userToken, curreantPage, state, "");
            } else {
                initJsonData(userId, userToken, curreantPage, state, state.equals("finsh") ? "1" : "");
            }
            order_state_rl.setVisibility(View.GONE);
            order_state_listview.setVisibility(View.VISIBLE);
        } else {
            order_state_rl.setVisibility(View.GONE);
            order_state_listview.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void gotoOrderInfo(int position, String order_id) {
        // Ordinary orders open the detail screen with only the order id.
        toActivity(MyOrderInfoActivity.class, "order_id", order_id);
    }

    /**
     * Asks for confirmation first. Only the positive button sends the cancel request, and a
     * successful cancel reloads the list from page one.
     */
    @Override
    public void cancelOrder(int position, String order_id) {
        //弹出对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(OrderStateActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage("是否要取消订单？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //取消订单
                orderCancelJson(userId, userToken, order_id);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    @Override
    public void deleteOrder(int position, String order_id) {
        // Deletes without asking; success reloads the list from page one.
        orderDeleteJson(userId, userToken, order_id);
    }

    @Override
    public void deletePayOrder(int position, String order_id) {
        // Sends the deny-order request for this order. On success the list reloads; otherwise the
        // server's message is shown.
        orderPayOrderJson(userId, userToken, order_id);
    }

    /**
     * Contract orders also pass their own state to the detail screen.
     */
    @Override
    public void gotoOrderInfoHy(int position, String order_id, String order_state) {
        Intent intent = new Intent(this, MyOrderInfoActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("state", order_state);
        startActivity(intent);
    }

    /**
     * Uses the same delete request as ordinary orders.
     */
    @Override
    public void deleteOrderHy(int position, String order_id) {
        orderDeleteJson(userId, userToken, order_id);
    }

    /**
     * Same confirmation dialog and cancel request as cancelOrder.
     */
    @Override
    public void cancelOrderHy(int position, String order_id) {
        //弹出对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(OrderStateActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage("是否要取消订单？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //取消订单
                orderCancelJson(userId, userToken, order_id);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }


    @Override
    public void gotoPay(int position, String order_id) {
        // position indexes the adapter's list, which holds every loaded page
        float money = data.get(position).getOrder_amount();
        // The amount goes through setFloatTwoZero before being sent, and is_self reflects
        // whichever list type loaded last.
        ImmediatelyPayActivity.start(this, order_id, "文投宝", data.get(position).getOrder_sn(), setFloatTwoZero(money), is_self);
    }

    @Override
    public void gotoPayHy(int position, String order_id) {
        // position indexes the adapter's list, which holds every loaded page
        float money = data.get(position).getOrder_amount();
        // Identical to gotoPay, including the is_self value.
        ImmediatelyPayActivity.start(this, order_id, "文投宝", data.get(position).getOrder_sn(), setFloatTwoZero(money), is_self);
    }

    /**
     * 确认收货请求网络
     */
    private void orderConfirmJson(String user, String ordersn, String orderId) {
        retrofit2.Call<OrderConfirmUtils> call = application.apiService.queryOrderConfirm(userId, ordersn, orderId);
        call.enqueue(new Callback<OrderConfirmUtils>() {
            @Override
            public void onResponse(retrofit2.Call<OrderConfirmUtils> call, Response<OrderConfirmUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    if (response.body().result == 200) {
                        //请求成功
                        toastMessage(response.body().usermessge);
                        if (data != null) {
                            data.clear();
                        }
                        if (adapterpt != null) {
                            adapterpt.notifyDataSetChanged();
                        }
                        if (adapterhy != null) {
                            adapterhy.notifyDataSetChanged();
                        }
                        showJsonData(state);
                    } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                        goLogin();
                    }
                } else {
                    toastMessage("确认收货失败");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<OrderConfirmUtils> call, Throwable t) {
                toastMessage("确认收货失败");
            }
        });
    }

    private void orderPayOrderJson(String userId, String ordersn, String orderId) {
        // Unlike the other action requests, a non-200 result here only shows the server's message
        // and has no login redirect.
        retrofit2.Call<DenyOrderUtils> call = application.apiService.queryDenyOrder(userId, ordersn, orderId);
        call.enqueue(new Callback<DenyOrderUtils>() {
            @Override
            public void onResponse(retrofit2.Call<DenyOrderUtils> call, Response<DenyOrderUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    if (response.body().getResult() == 200) {
                        toastMessage("" + response.body().getUsermessge());
                        // Cleared before reloading because initAdapter only appends; without this
                        // the same rows would show twice.
                        if (data != null) {
                            data.clear();
                        }
                        if (adapterpt != null) {
                            adapterpt.notifyDataSetChanged();
                        }
                        if (adapterhy != null) {
                            adapterhy.notifyDataSetChanged();
                        }
                        showJsonData(state);
                    } else {
                        toastMessage(response.body().getUsermessge());
                    }
                } else {
                    toastMessage("请求失败请稍候重试");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<DenyOrderUtils> call, Throwable t) {
                toastMessage("请求失败请稍候重试");
            }
        });

    }

    /**
     * 取消订单请求网络
     */
    private void orderCancelJson(String userId, String ordersn, String orderId) {
        retrofit2.Call<OrderCancelUtils> call = application.apiService.queryOrderCancel(userId, ordersn, orderId);
        call.enqueue(new Callback<OrderCancelUtils>() {
            @Override
            public void onResponse(retrofit2.Call<OrderCancelUtils> call, Response<OrderCancelUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    // Shows the server's message for any result code; the list reloads only on
                    // 200.
                    toastMessage(response.body().usermessge);
                    if (response.body().result == 200) {
                        //请求成功
                        if (data != null) {
                            data.clear();
                        }
                        if (adapterpt != null) {
                            adapterpt.notifyDataSetChanged();
                        }
                        if (adapterhy != null) {
                            adapterhy.notifyDataSetChanged();
                        }
                        showJsonData(state);

                    } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                        goLogin();
                    }
                } else {
                    toastMessage("订单取消失败");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<OrderCancelUtils> call, Throwable t) {
                toastMessage("订单取消失败");
            }
        });
    }

    /**
     * 删除订单请求网络
     */
    private void orderDeleteJson(String userId, String ordersn, String orderId) {
        retrofit2.Call<OrderDeleteUtils> call = application.apiService.queryOrderDelete(userId, ordersn, orderId);
        call.enqueue(new Callback<OrderDeleteUtils>() {
            @Override
            public void onResponse(retrofit2.Call<OrderDeleteUtils> call, Response<OrderDeleteUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    // Follows the same pattern as cancel: the message comes first, the list
                    // reloads on 200, and the session codes lead to login.
                    toastMessage(response.body().usermessge);
                    if (response.body().result == 200) {
                        //请求成功
                        if (data != null) {
                            data.clear();
                        }
                        if (adapterpt != null) {
                            adapterpt.notifyDataSetChanged();
                        }
                        if (adapterhy != null) {
                            adapterhy.notifyDataSetChanged();
                        }
                        showJsonData(state);

                    } else if (response.body().result == Utils.str261 || response.body().result== Utils.str262) {
                        goLogin();
                    }
                } else {
                    toastMessage("订单删除失败");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<OrderDeleteUtils> call, Throwable t) {
                toastMessage("订单删除失败");
            }
        });
    }
}
