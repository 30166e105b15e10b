/*
 * Shows the user's orders in a pull-to-refresh grid, filtered by three tabs whose state strings
 * are "all", "finsh" and "cancel". changeJsonState resets paging and the list, cancels any pending
 * list request and calls initJsonData. The Retrofit callback of initJsonData parses the orders
 * with Gson and appends them through initAdapter2. Pulling from the end of the grid fetches the
 * next page into the same list. Row buttons reach the activity through the OrderInterface
 * callbacks. The delete, cancel and deletePayOrder paths clear data on success and fetch page 1 of
 * the current state again.
 */
package com.lanvevo.wentoubao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.MyOrderLIstViewAdapter;
import com.lanvevo.wentoubao.adapter.MyOrderListViewAdapter2;
import com.lanvevo.wentoubao.bean.MyOrderListBean2;
import com.lanvevo.wentoubao.info.MyOredrListDataInfo;
import com.lanvevo.wentoubao.info.MyOredrListDataInfo2;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshBase;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.utils.DenyOrderUtils;
import com.lanvevo.wentoubao.utils.MyOrderListUtils;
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
 * 我的订单
 */

public class MyOderActivity extends BaseActivity implements View.OnClickListener, MyOrderListViewAdapter2.OrderInterface {

    /**
     * Tab labels. changeJsonState tints the one for the chosen state theme_color and disables it
     * while its request is in flight.
     */
    private TextView my_all_order_txt;//全部
    private TextView my_finsh_order_txt;//已完成
    private TextView my_cancel_txt;//已取消
    private ImageView my_order_q_img;
    /**
     * Empty-result layout, shown when the parsed order bean reports a result other than 200.
     */
    private RelativeLayout my_order_q_rl;
    /**
     * No-network layout, shown when NetIsOK fails in onResume or when a list response carries a
     * result code that has no other handling.
     */
    private RelativeLayout my_order_qnet_rl;
    /**
     * Indicator strips under the tabs. On each tab change one is set to theme_color and the other
     * two to white. onClick pairs quxiao_zsq with the cancel tab and wancheng_zsq with the
     * finished tab.
     */
    private TextView all_zsq, quxiao_zsq, wancheng_zsq;


    /**
     * The grid that shows data. It is configured as end-pull only in initPullRefresh.
     */
    private PullToRefreshGridView my_order_listview;


    private Gson gson = new Gson();
    private int REQUSET = 1;
    /**
     * 1-based page number sent with each list request. The pull handler raises it before a
     * load-more, and onFailure lowers it again if that request fails.
     */
    private int curreantPage = 1;
    /**
     * Page size and total order count from the latest list response. Both stay 0 until a response
     * arrives, so a pull before then tests 1 * 0 < 0, finds it false and only toasts 已经是全部订单.
     */
    private int pageSize = 0;
    private int totalRows = 0;
    /**
     * True only between a load-more pull and its response or failure. The callbacks use it to
     * decide whether to advance selection or roll back curreantPage.
     */
    private boolean loadMore = false;
    /**
     * Grid index to scroll to after the adapter is rebuilt. It grows by page_size for each loaded
     * page: with page_size 10 it goes from 0 to 10 after page 2, and index 10 is the first row of
     * the new page.
     */
    private int selection = 0;
    private String state = "all";//全部:all;已完成:finsh;已取消:cancel
    private List<MyOredrListDataInfo> dataList = new ArrayList<MyOredrListDataInfo>();
    private MyOrderLIstViewAdapter adapter;
    /**
     * Every order loaded for the current tab, across pages, in arrival order. The adapter is built
     * on this list, so the positions the adapter passes back index into it.
     */
    private List<MyOredrListDataInfo2> data = new ArrayList<MyOredrListDataInfo2>();
    private MyOrderListViewAdapter2 myOrderListViewAdapter2;
    /**
     * Orders from the most recent page only, held until initAdapter2 appends them to data.
     */
    private List<MyOredrListDataInfo2> datapt = new ArrayList<MyOredrListDataInfo2>();
    /**
     * The order picked in deleteOrder, held here so the confirm button of the dialog can read it
     * after the dialog is shown.
     */
    private String order_id;
    /**
     * Passed unchanged to ImmediatelyPayActivity.start; nothing in this class reassigns it.
     */
    private String is_self="0";
    /**
     * The latest list request, kept so changeJsonState can cancel it before starting another tab's
     * request.
     */
    private Call<MyOrderListUtils> listCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_oder);
        application.addOrderActivity(this);
        setMyTitle("我的订单");
        setMyBtnBack();
        initViews();
        // initViews must run first, because initPullRefresh configures the my_order_listview it
        // binds.
        initPullRefresh();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate. Returning from order
        // details or payment therefore reloads the all tab from page 1.
        if (NetIsOK(this)) {
            my_order_q_rl.setVisibility(View.GONE);
            my_order_listview.setVisibility(View.VISIBLE);
            if (data != null) {
                data.clear();
            }
            if (myOrderListViewAdapter2 != null) {
                myOrderListViewAdapter2.notifyDataSetChanged();
            }
            changeJsonState("all", my_all_order_txt);
            all_zsq.setBackgroundColor(getResources().getColor(R.color.theme_color));
            quxiao_zsq.setBackgroundColor(getResources().getColor(R.color.white));
            wancheng_zsq.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            // Offline, only the no-network layout stays visible and no request is made.
            my_order_qnet_rl.setVisibility(View.VISIBLE);
            my_order_q_rl.setVisibility(View.GONE);
            my_order_listview.setVisibility(View.GONE);
        }
    }


    private void initViews() {
        my_all_order_txt = (TextView) findViewById(R.id.my_all_order_txt);
        my_finsh_order_txt = (TextView) findViewById(R.id.my_finsh_order_txt);
        my_cancel_txt = (TextView) findViewById(R.id.my_cancel_txt);
        my_order_q_img = (ImageView) findViewById(R.id.my_order_q_img);
        my_order_q_rl = (RelativeLayout) findViewById(R.id.my_order_q_rl);
        my_order_qnet_rl = (RelativeLayout) findViewById(R.id.my_order_qnet_rl);
        all_zsq = (TextView) findViewById(R.id.all_zsq);
        quxiao_zsq = (TextView) findViewById(R.id.quxiao_zsq);
        wancheng_zsq = (TextView) findViewById(R.id.wancheng_zsq);
        my_all_order_txt.setOnClickListener(this);
        my_finsh_order_txt.setOnClickListener(this);
        my_cancel_txt.setOnClickListener(this);
        my_order_listview = (PullToRefreshGridView) findViewById(R.id.my_order_listview);

    }

    private void initPullRefresh() {
        // Only pulling from the end is enabled, so this listener loads further pages and never
        // refreshes from the top.
        my_order_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        my_order_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                my_order_listview.refreshDrawableState();
                // More pages remain while curreantPage * pageSize < totalRows. With pageSize 10
                // and totalRows 25, pulls load page 2 (10 < 25) and page 3 (20 < 25). The next
                // pull finds 30 < 25 false and only toasts.
                if (my_order_listview.isLoadMore()) {
                    if (NetIsOK(MyOderActivity.this)) {
                        if (curreantPage * pageSize < totalRows) {
                            curreantPage++;
                            // Set before getData so the response advances selection to the first
                            // row of the new page.
                            loadMore = true;
                            getData();
                        } else {
                            toastMessage("已经是全部订单");
                            // A branch that sends no request must end the refresh itself, or the
                            // loading footer stays on screen.
                            my_order_listview.onRefreshComplete();
                        }
                    } else {
                        my_order_listview.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
            }
        });
    }

    /**
     * initUserToken runs before the request reads userId and userToken. This path passes no tab
     * view, so no label is re-enabled.
     */
    public void getData() {
        initUserToken();
        initJsonData(userId, userToken, curreantPage, state, "", null);
    }


    /**
     * Fetches one page of orders for state and appends it. area is passed to queryMyOrderList as
     * given. view is the tab label to re-enable when the call finishes, or null.
     */
    private void initJsonData(String userId,String userToken,int curreantPage,String state, String area, final TextView view) {
        listCall = application.apiService.queryMyOrderList(userId,userToken,curreantPage,state,area);
        listCall.enqueue(new Callback<MyOrderListUtils>() {
                    @Override
                    public void onResponse(Call<MyOrderListUtils> call, Response<MyOrderListUtils> response) {
                        // If NetIsOK reports no network when the response arrives, the body is
                        // ignored and only view is re-enabled.
                        if (NetIsOK(MyOderActivity.this)) {
                            my_order_qnet_rl.setVisibility(View.GONE);
                            if (response.isSuccessful()&&response.errorBody()==null) {
                                    if (response.body()!=null){
                                        MyOrderListUtils body = response.body();
                                        // Only load-more responses add to selection, using the
                                        // page_size of this same response.
                                        if (loadMore) {
                                            loadMore = false;
                                            selection = selection + body.page_size;
                                        }
                                        // The paging totals are stored from any parsed body before
                                        // result is checked, so the next pull test uses the latest
                                        // values.
                                        pageSize = body.page_size;
                                        totalRows = body.total_rows;
                                        if (response.body().result == 200) {
                                            // orders is turned back into a string and parsed a
                                            // second time into MyOrderListBean2. That bean carries
                                            // its own result code, which is checked next.
                                            MyOrderListBean2 bean2 = gson.fromJson(body.orders.toString(), MyOrderListBean2.class);
                                            datapt = bean2.getData();
                                            if (bean2.getResult() == 200) {
                                                initAdapter2(datapt);
                                                my_order_q_rl.setVisibility(View.GONE);
                                                my_order_listview.setVisibility(View.VISIBLE);
                                                my_order_listview.onRefreshComplete();
                                            } else {
                                                my_order_q_rl.setVisibility(View.VISIBLE);
                                                my_order_listview.setVisibility(View.GONE);
                                            }
                                        } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                                            goLogin();
                                        } else {
                                            my_order_qnet_rl.setVisibility(View.VISIBLE);
                                            my_order_q_rl.setVisibility(View.GONE);
                                            my_order_listview.setVisibility(View.GONE);
                                        }
                                    }
                            }
                        }
                        // Re-enabled on every response path, so the tab can be tapped again even
                        // when no rows were shown.
                        if (view != null) {
                            view.setEnabled(true);
                        }
                    }
                    @Override
                    public void onFailure(Call<MyOrderListUtils> call, Throwable t) {
                        if(view!=null){
                            view.setEnabled(true);
                        }
                        // A failed load-more rolls curreantPage back, for example from 2 to 1, so
                        // the next pull asks for the same page again.
                        if (loadMore) {
                            loadMore = false;
                            MyOderActivity.this.curreantPage--;
                        }
                        my_order_listview.onRefreshComplete();
                    }
                });
    }

    /**
     * Appends the new page to data, builds a fresh adapter over the whole list and wires its
     * callbacks to this activity. It then scrolls to selection, so after a load-more the grid
     * shows the start of the newly loaded rows rather than the top.
     */
    private void initAdapter2(List<MyOredrListDataInfo2> datapt2) {
        if (dataList != null && datapt != null) {
            data.addAll(datapt2);
            myOrderListViewAdapter2 = new MyOrderListViewAdapter2(this, data,getApplication());
            myOrderListViewAdapter2.notifyDataSetChanged();
            my_order_listview.setAdapter(myOrderListViewAdapter2);
            my_order_listview.setSelection(selection);
            myOrderListViewAdapter2.setInterface(this);
            myOrderListViewAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_all_order_txt:
                if (NetIsOK(this))
                    changeJsonState("all", my_all_order_txt);
                else
                    toastMessage("当前网络不可用,请稍后重试");
                // The indicator strips are recoloured even when the network check fails. In that
                // case no request is sent and the list stays as it was.
                all_zsq.setBackgroundColor(getResources().getColor(R.color.theme_color));
                quxiao_zsq.setBackgroundColor(getResources().getColor(R.color.white));
                wancheng_zsq.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.my_finsh_order_txt:
                if (NetIsOK(this))
                    changeJsonState("finsh", my_finsh_order_txt);
                else
                    toastMessage("当前网络不可用,请稍后重试");
                all_zsq.setBackgroundColor(getResources().getColor(R.color.white));
                quxiao_zsq.setBackgroundColor(getResources().getColor(R.color.white));
                wancheng_zsq.setBackgroundColor(getResources().getColor(R.color.theme_color));
                break;
            case R.id.my_cancel_txt:
                if (NetIsOK(this))
                    changeJsonState("cancel", my_cancel_txt);
                else
                    toastMessage("当前网络不可用,请稍后重试");
                all_zsq.setBackgroundColor(getResources().getColor(R.color.white));
                quxiao_zsq.setBackgroundColor(getResources().getColor(R.color.theme_color));
                wancheng_zsq.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Switches to tab type and reloads it from page 1. view stays disabled until a callback of
     * initJsonData re-enables it, which stops repeated taps from queuing more requests.
     */
    private void changeJsonState(String type, TextView view) {
        view.setEnabled(false);
        state = type;
        curreantPage = 1;
        // Clearing data and zeroing selection first makes the first page of the new tab fill rows
        // from 0 onward.
        if (data != null) {
            data.clear();
        }
        if (myOrderListViewAdapter2 != null) {
            myOrderListViewAdapter2.notifyDataSetChanged();
        }
        selection = 0;
        // loadMore is cleared before the old call is cancelled. Retrofit reports a cancelled call
        // through onFailure, and with loadMore false that callback does not decrement the freshly
        // reset curreantPage.
        loadMore = false;
        // Cancelling keeps a late response for the previous tab from being appended to the list,
        // which now belongs to this tab.
        if (listCall != null) {
            listCall.cancel();
        }
        initJsonData(userId,userToken,curreantPage,type, "", view);
        // All three labels are reset to color_333333 and then only view gets theme_color, so one
        // tab is highlighted at a time.
        my_all_order_txt.setTextColor(getResources().getColor(R.color.color_333333));
        my_finsh_order_txt.setTextColor(getResources().getColor(R.color.color_333333));
        my_cancel_txt.setTextColor(getResources().getColor(R.color.color_333333));
        view.setTextColor(getResources().getColor(R.color.theme_color));
    }


    //订单确认
    private void orderConfirmJson(String userId,String userToken,String order_id) {
        // Confirms order_id on the server. On result 200 it shows the server's message and reloads
        // the all tab from page 1. A failed call shows nothing.
        application.apiService.queryOrderConfirm(userId,userToken,order_id)
                .enqueue(new Callback<OrderConfirmUtils>() {
                    @Override
                    public void onResponse(Call<OrderConfirmUtils> call, Response<OrderConfirmUtils> response) {
                        if (response.isSuccessful()&&response.errorBody()==null) {
                            if (response.body()!=null){
                                if (response.body().result == 200) {
                                    toastMessage(response.body().usermessge);
                                    changeJsonState("all", my_all_order_txt);
                                } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                                    goLogin();
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<OrderConfirmUtils> call, Throwable t) {

                    }
                });
    }

    /**
     * Sends queryOrderCancel for orderId. On result 200 it clears data and refetches the current
     * state at the current curreantPage, without resetting the page or selection. An unsuccessful
     * HTTP response toasts 订单取消失败, and onFailure is silent.
     */
    private void queryDenyOrder(String userId,String userToken,String orderId) {
        application.apiService.queryOrderCancel(userId,userToken,orderId)
                .enqueue(new Callback<OrderCancelUtils>() {
                    @Override
                    public void onResponse(Call<OrderCancelUtils> call, Response<OrderCancelUtils> response) {
                        if (response.isSuccessful()&&response.errorBody()==null) {
                            if (response.body()!=null){
                                toastMessage(response.body().usermessge);
                                if (response.body().result == 200) {
                                    if (data != null) {
                                        data.clear();
                                    }
                                    if (myOrderListViewAdapter2 != null) {
                                        myOrderListViewAdapter2.notifyDataSetChanged();
                                    }
                                    initJsonData(BaseActivity.userId,BaseActivity.userToken,curreantPage, state,  "", null);

                                } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                                    goLogin();
                                }
                            }
                        }else{
                            toastMessage("订单取消失败");
                        }
                    }
                    @Override
                    public void onFailure(Call<OrderCancelUtils> call, Throwable t) {

                    }
                });
    }

    //订单取消
    private void orderCancelJson(String userId,String userToken,String order_id) {
        // Cancels order_id on the server. For any parsed body it shows the server's usermessge,
        // whatever the result code. HTTP errors and transport failures both toast 订单取消失败.
        application.apiService.queryOrderCancel(userId,userToken,order_id)
                .enqueue(new Callback<OrderCancelUtils>() {
                    @Override
                    public void onResponse(Call<OrderCancelUtils> call, Response<OrderCancelUtils> response) {
                        if (response.isSuccessful()&&response.errorBody()==null) {
                            if (response.body()!=null){
                                toastMessage(response.body().usermessge);
                                // On success, data is cleared and the current tab is fetched
                                // again from page 1. curreantPage and selection are reset.
                                if (response.body().result == 200) {
                                    if (data != null) {
                                        data.clear();
                                    }
                                    if (myOrderListViewAdapter2 != null) {
                                        myOrderListViewAdapter2.notifyDataSetChanged();
                                    }
                                    curreantPage = 1;
                                    selection = 0;
                                    initJsonData(BaseActivity.userId,BaseActivity.userToken,curreantPage, state,  "", null);
                                } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                                    goLogin();
                                }
                            }
                        }else{
                            toastMessage("订单取消失败");
                        }
                    }
                    @Override
                    public void onFailure(Call<OrderCancelUtils> call, Throwable t) {
                        toastMessage("订单取消失败");
                    }
                });
    }
    //订单删除
    private void orderDeleteJson(String userId,String userToken,String order_id) {
        // Deletes order_id on the server. The server's message is shown for any parsed body. A
        // transport failure toasts a retry message, while an HTTP error response shows nothing.
        application.apiService.queryOrderDelete(userId,userToken,order_id)
                .enqueue(new Callback<OrderDeleteUtils>() {
                    @Override
                    public void onResponse(Call<OrderDeleteUtils> call, Response<OrderDeleteUtils> response) {
                        if (response.isSuccessful()&&response.errorBody()==null) {
                            if (response.body()!=null){
                                toastMessage(response.body().usermessge);
                                // Same refresh as after a cancel: clear data, then fetch
                                // page 1 of the current state.
                                if (response.body().result == 200) {
                                    if (data != null) {
                                        data.clear();
                                    }
                                    if (myOrderListViewAdapter2 != null) {
                                        myOrderListViewAdapter2.notifyDataSetChanged();
                                    }
                                    curreantPage = 1;
                                    selection = 0;
                                    initJsonData(BaseActivity.userId,BaseActivity.userToken,curreantPage, state,  "", null);
                                } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                                    goLogin();
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<OrderDeleteUtils> call, Throwable t) {
                        toastMessage("请求失败请稍候重试");
                    }
                });
    }

    @Override
    public void gotoOrderInfo(int position, String order_id) {
        // Opens MyOrderInfoActivity with the id under the extra key order_id.
        toActivity(MyOrderInfoActivity.class, "order_id", order_id);

    }

    @Override
    public void deleteOrder(int position, String order_id) {
        // Stored before the dialog is built, so the positive button reads the id chosen for this
        // dialog. A later call replaces it.
        this.order_id = order_id;
        // The network is checked before asking. Offline, only a toast appears and no dialog opens.
        if (NetIsOK(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("是否要删除订单？");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    orderDeleteJson(userId,userToken,MyOderActivity.this.order_id);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            toastMessage("当前网络不可用,请稍后重试");
        }
    }

    @Override
    public void gotoPay(int position, String pay_amount) {
        // position indexes data, the list the grid shows across all loaded pages. The amount
        // passed on comes from the order's own order_amount, formatted by setFloatTwoZero. The
        // pay_amount argument (the order id) is passed through unchanged.
        if (data != null && data.get(position) != null && data.get(position).getOrder_sn() != null) {
            float a = data.get(position).getOrder_amount();
            ImmediatelyPayActivity.start(this, pay_amount, "文投宝", data.get(position).getOrder_sn(),setFloatTwoZero(a),is_self);
        } else {
            toastMessage("请稍候正在加载信息");
        }
    }
    @Override
    public void deletePayOrder(int position, String order_id) {
        // Goes to the queryDenyOrder endpoint through orderPayOrderJson, with no confirmation
        // dialog.
        orderPayOrderJson(userId,userToken,order_id);
    }

    /**
     * Shows a progress dialog held in the static RegisterIn03Activity.progressDialog, then calls
     * queryDenyOrder for order_id. onResponse dismisses the dialog after every branch and
     * onFailure dismisses it too, so each finished call closes it.
     */
    private void orderPayOrderJson(String userId, String userToken,String order_id) {
        RegisterIn03Activity.progressDialog = CustomProgressDialog.createDialog(this);
        RegisterIn03Activity.progressDialog.setCanceledOnTouchOutside(false);
        RegisterIn03Activity.progressDialog.show();

        application.apiService.queryDenyOrder(userId,userToken,order_id)
                .enqueue(new Callback<DenyOrderUtils>() {
                    @Override
                    public void onResponse(Call<DenyOrderUtils> call, Response<DenyOrderUtils> response) {
                        if (response.isSuccessful()&&response.errorBody()==null) {
                            if (response.body()!=null){
                                // On result 200 the list is rebuilt from page 1 of the current
                                // state. Any other result only toasts the server's message.
                                if (response.body().getResult() == 200) {
                                    toastMessage(""+response.body().getUsermessge());
                                    if (data != null) {
                                        data.clear();
                                    }
                                    if (myOrderListViewAdapter2 != null) {
                                        myOrderListViewAdapter2.notifyDataSetChanged();
                                    }
                                    curreantPage = 1;
                                    selection = 0;
                                    initJsonData(BaseActivity.userId,BaseActivity.userToken,curreantPage, state,  "", null);
                                } else {
                                    toastMessage(response.body().getUsermessge());
                                }
                            }
                        } else {
                            toastMessage("请求失败请稍候重试");
                        }
                        RegisterIn03Activity.progressDialog.dismiss();
                    }
                    @Override
                    public void onFailure(Call<DenyOrderUtils> call, Throwable t) {
                        toastMessage("请求失败请稍候重试");
                        RegisterIn03Activity.progressDialog.dismiss();
                    }
                });

    }

    @Override
    public void cancelOrder(int position, String order_id) {
        // Goes straight to orderCancelJson, without the confirmation dialog that deleteOrder
        // shows.
        orderCancelJson(userId,userToken,order_id);
    }

}
