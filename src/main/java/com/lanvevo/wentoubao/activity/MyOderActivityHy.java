/*
 * Shows the signed-in user's contract orders in one pull-to-refresh grid, filtered by a state tab
 * and fetched page by page through MyApplication.apiService. A tab tap or onResume goes through
 * changeJsonState, which resets paging, drops both adapters and requests page 1. Pulling up at the
 * end goes through getData for the next page. The "66" filter uses the refund list endpoint and
 * refoundgoodsData, every other filter uses the contract endpoint and data, and the two adapters
 * take turns on the same grid. Each list reply is dropped once the state field has moved on, and
 * adapter callbacks trigger cancel, delete, details and payment.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.MyOrderLIstViewAdapter;
import com.lanvevo.wentoubao.adapter.MyOrderListViewAdapter2Hy;
import com.lanvevo.wentoubao.adapter.MyOrderRefoundLIstViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.MyOrderListBean2;
import com.lanvevo.wentoubao.info.MyOrderRefoundDataInfo;
import com.lanvevo.wentoubao.info.MyOredrListDataInfo;
import com.lanvevo.wentoubao.info.MyOredrListDataInfo2;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshBase;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.utils.MyOrderListUtilsHy;
import com.lanvevo.wentoubao.utils.MyOrderRefoundListUtils;
import com.lanvevo.wentoubao.utils.OrderCancelUtils;
import com.lanvevo.wentoubao.utils.OrderConfirmUtils;
import com.lanvevo.wentoubao.utils.OrderDeleteUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的合约订单
 */
public class MyOderActivityHy extends BaseActivity implements View.OnClickListener ,MyOrderListViewAdapter2Hy.OrderInterface{
    private ImageView my_order_q_img_hy;
    private RelativeLayout my_order_q_rl_hy;
    private RelativeLayout my_order_qnet_rl_hy;
    private TextView my_all_order_txt_hy;
    private TextView my_cancel_txt_hy;
    private TextView my_daoqi,my_jieyue,my_yiti,my_yitui;
    private TextView my_jieyue_z,my_daoqi_z,my_yiti_z,my_yitui_z;
    private Gson gson = new Gson();
    private int REQUSET = 1;
    /**
     * 1-based number of the last page requested. It is raised before a load-more request, lowered
     * again by endLoadMore if that request fails, and reset to 1 by every filter change.
     */
    private int curreantPage = 1;
    /**
     * Rows per page from the last parsed list reply. It stays 0 until one arrives, so the
     * load-more test curreantPage * pageSize < totalRows is then 0 < 0 and reports the list as
     * complete.
     */
    private int pageSize = 0;
    /**
     * Total rows the server reports for the current filter. Together with pageSize it decides
     * whether another page exists.
     */
    private int totalRows = 0;
    /**
     * True only while a next-page request is outstanding. A parsed contract reply clears it and
     * adds a page to selection; a failure clears it through endLoadMore and rolls the page back.
     */
    private boolean loadMore = false;
    /**
     * Running count of rows added by load-more pages. It grows by page_size for each next page
     * parsed and is reset to 0 on a filter change, a cancel or a delete.
     */
    private int selection = 0;
    private PullToRefreshGridView my_order_listview_hy;
    private PullToRefreshGridView my_order_listview_refound;
    // 商品状态
    private String state = "";
    private List<MyOredrListDataInfo> goodsData;
    private TextView all_zsq_hy;
    private TextView quxiao_zsq_hy;
    private TextView wancheng_zsq_hy;
    private List<MyOredrListDataInfo> dataList = new ArrayList<MyOredrListDataInfo>();
    /**
     * Rows of the "66" filter. refoundadapter keeps this same list object, so the list is only
     * cleared and appended to, never replaced.
     */
    private List<MyOrderRefoundDataInfo> refoundgoodsData = new ArrayList<>();
    /**
     * Rows of every other filter. The list is shared by reference with myOrderListViewAdapter2Hy
     * and read by gotoPayHy through an adapter position.
     */
    private List<MyOredrListDataInfo2> data = new ArrayList<MyOredrListDataInfo2>();
    /**
     * Set to null whenever the filter changes, so the next reply builds a fresh adapter and binds
     * it to the grid again.
     */
    private MyOrderListViewAdapter2Hy myOrderListViewAdapter2Hy;
    private MyOrderLIstViewAdapter adapter;
    private MyOrderRefoundLIstViewAdapter Refoundadapter;
    /**
     * Adapter for the "66" list. It and myOrderListViewAdapter2Hy swap on the same grid, which is
     * why changeJsonState nulls both.
     */
    private MyOrderRefoundLIstViewAdapter refoundadapter;
    /**
     * Passed unchanged to ImmediatelyPayActivity.start as its last argument.
     */
    private String is_self="0";

    /**
     * Registers the screen with the application's order activity list, sets the title and back
     * button, then wires the views and the pull listener. No data is requested here, because
     * onResume loads the first page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_oder_hy);
        application.addOrderActivity(this);
        setMyTitle("我的合约订单");
        setMyBtnBack();
        initViews();
        initPullRefresh();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen while online reloads from scratch: both lists are cleared and
        // changeJsonState switches to the "" filter. Whichever tab was active before the user left
        // is replaced by the all-orders tab and its indicator.
        if (NetIsOK(this)) {
            my_order_q_rl_hy.setVisibility(View.GONE);
            my_order_listview_hy.setVisibility(View.VISIBLE);
            data.clear();
            refoundgoodsData.clear();
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
            changeJsonState("", my_all_order_txt_hy);
            all_zsq_hy.setBackgroundColor(getResources().getColor(R.color.theme_color));
            quxiao_zsq_hy.setBackgroundColor(getResources().getColor(R.color.white));
            my_jieyue_z.setBackgroundColor(getResources().getColor(R.color.white));
            my_daoqi_z.setBackgroundColor(getResources().getColor(R.color.white));
            my_jieyue_z.setBackgroundColor(getResources().getColor(R.color.white));
            my_yitui_z.setBackgroundColor(getResources().getColor(R.color.white));
            my_yiti_z.setBackgroundColor(getResources().getColor(R.color.white));

        } else {
            // Offline, only the no-network layout is shown. The empty layout and the grid are both
            // hidden and no request is made.
            my_order_qnet_rl_hy.setVisibility(View.VISIBLE);
            my_order_q_rl_hy.setVisibility(View.GONE);
            my_order_listview_hy.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the tabs, their *_z indicator views, the layouts and both grids. Only the six tab
     * texts get this activity as click listener; the indicator views are only recoloured in
     * onClick and onResume.
     */
    private void initViews() {
        my_all_order_txt_hy = (TextView) findViewById(R.id.my_all_order_txt_hy);
        my_cancel_txt_hy= (TextView) findViewById(R.id.my_cancel_txt_hy);
        my_order_q_img_hy = (ImageView) findViewById(R.id.my_order_q_img_hy);
        my_order_q_rl_hy = (RelativeLayout) findViewById(R.id.my_order_q_rl_hy);
        my_order_qnet_rl_hy = (RelativeLayout) findViewById(R.id.my_order_qnet_rl_hy);
        all_zsq_hy = (TextView) findViewById(R.id.all_zsq_hy);
        quxiao_zsq_hy = (TextView) findViewById(R.id.quxiao_zsq_hy);
        my_jieyue = (TextView) findViewById(R.id.my_jieyue);
        my_daoqi= (TextView) findViewById(R.id.my_daoqi);
        my_yiti= (TextView) findViewById(R.id.my_yiti);
        my_yitui = (TextView) findViewById(R.id.my_yitui);
        my_jieyue_z = (TextView) findViewById(R.id.my_jieyue_z);
        my_daoqi_z= (TextView) findViewById(R.id.my_daoqi_z);
        my_yiti_z= (TextView) findViewById(R.id.my_yiti_z);
        my_yitui_z = (TextView) findViewById(R.id.my_yitui_z);
        my_jieyue.setOnClickListener(this);
        my_daoqi.setOnClickListener(this);
        my_yiti.setOnClickListener(this);
        my_yitui.setOnClickListener(this);
        my_all_order_txt_hy.setOnClickListener(this);
        my_cancel_txt_hy.setOnClickListener(this);
        my_order_listview_hy = (PullToRefreshGridView) findViewById(R
                .id.my_order_listview_hy);
        my_order_listview_refound = (PullToRefreshGridView) findViewById(R
                .id.my_order_listview_refound);
    }

    /**
     * 上拉加载
     */
    private void initPullRefresh() {
        // 上拉加载
        my_order_listview_hy.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The grid is set to pull from the end only, so this listener serves load-more and never a
        // top refresh.
        my_order_listview_hy.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // Shows the current date and time, abbreviated, as the last-updated label while
                // the pull is handled.
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                my_order_listview_hy.refreshDrawableState();
                // Acts only when the grid reports a load-more pull.
                if (my_order_listview_hy.isLoadMore()) {
                    if (NetIsOK(MyOderActivityHy.this)) {
                        // Worked case: on page 2 with pageSize 10 and totalRows 25, 20 < 25, so
                        // page 3 is requested. With totalRows 20 the test fails, the end-of-list
                        // toast shows and the pull closes without a request.
                        if (curreantPage * pageSize < totalRows) {
                            curreantPage++;
                            // loadMore must be set before getData, so the reply knows to grow
                            // selection and a failure knows to roll curreantPage back.
                            loadMore = true;
                            getData();
                        } else {
                            toastMessage("已经是全部订单");
                            my_order_listview_hy.onRefreshComplete();
                        }
                    } else {
                        my_order_listview_hy.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }

                }
            }
        });
    }



    /**
     * Calls initUserToken, then requests curreantPage for the current state field: the refund
     * endpoint for "66", the contract endpoint otherwise. It passes no tab view, so its reply
     * re-enables nothing.
     */
    public void getData() {
        initUserToken();
        if ("66".equals(state)) {
            init_hy_json(userId, "1", userToken, curreantPage, null);
        } else {
            initJsonData(userId, userToken, curreantPage, state, "", null);
        }
    }

    private void initJsonData(String user_id, String token, int currentPage,
                              final String state, String type, final TextView view) {
       // The state parameter is final and captured by the callback. It is the filter this request
       // was sent for, while MyOderActivityHy.this.state is the filter active when the reply
       // arrives.
       MyApplication.apiService.queryMyOrderListcontract(user_id, token, currentPage, state).enqueue(new Callback<MyOrderListUtilsHy>() {
           @Override
           public void onResponse(Call<MyOrderListUtilsHy> call, final Response<MyOrderListUtilsHy> response) {
               // A reply for a filter the user has since left is discarded. Its tab is still
               // re-enabled, so a tab disabled by changeJsonState does not stay stuck.
               if (!state.equals(MyOderActivityHy.this.state)) {
                   if (view != null) {
                       view.setEnabled(true);
                   }
                   return;
               }
               // Network state is checked again at reply time. If the network is gone, the
               // no-network layout replaces the grid whatever the reply holds.
               if (NetIsOK(MyOderActivityHy.this)){
                   my_order_qnet_rl_hy.setVisibility(View.GONE);
                   if (response.isSuccessful()&&response.errorBody()==null&&response.body()!=null) {
                       MyOrderListUtilsHy orderlist = response.body();
                       // Page size and total rows are stored before the result code is checked, so
                       // they update on any parsed body.
                       if (loadMore) {
                           loadMore = false;
                           selection = selection + orderlist.page_size;
                       }
                       pageSize = orderlist.page_size;
                       totalRows = orderlist.total_rows;
                       if (response.body().result==200){
                           // The toString text of the orders field is parsed by Gson into
                           // MyOrderListBean2, which carries its own result code, checked next.
                           MyOrderListBean2 bean = gson.fromJson(orderlist.orders
                                   .toString(), MyOrderListBean2.class);
                           if (bean.getResult() == 200) {
                               // The page is appended to data, then the grid is shown and its pull
                               // closed.
                               initAdapter2(bean, MyOderActivityHy.this.state);
                               my_order_q_rl_hy.setVisibility(View.GONE);
                               my_order_listview_hy.setVisibility(View.VISIBLE);
                               my_order_listview_hy.onRefreshComplete();
                               // A page with no rows swaps the grid for the empty layout. This
                               // also happens on a later page when data already holds earlier
                               // rows.
                               if (bean.getData().size()==0){
                                   my_order_q_rl_hy.setVisibility(View.VISIBLE);
                                   my_order_listview_hy.setVisibility(View.GONE);
                               }
                           } else {
                               my_order_q_rl_hy.setVisibility(View.VISIBLE);
                               my_order_listview_hy.setVisibility(View.GONE);
                           }
                       }else if (response.body().result== Utils.str261||response.body().result== Utils.str262){
                           goLogin();
                       }
                   }
               }else{
                   my_order_qnet_rl_hy.setVisibility(View.VISIBLE);
                   my_order_q_rl_hy.setVisibility(View.GONE);
                   my_order_listview_hy.setVisibility(View.GONE);
               }
               // Every path that reaches here re-enables the tab that started the request.
               if (view != null) {
                   view.setEnabled(true);
               }
           }

           // On a transport failure the tab is re-enabled. endLoadMore undoes a pending page
           // increment and closes the pull only when the filter is unchanged.
           @Override
           public void onFailure(Call<MyOrderListUtilsHy> call, Throwable t) {
               if (view != null) {
                   view.setEnabled(true);
               }
               if (state.equals(MyOderActivityHy.this.state)) {
                   endLoadMore();
               }
           }
       });
    }


    /**
     * Appends a page to data. The adapter is built and set on the grid only when null, which is
     * the first reply after a filter change; later pages only notify it. setInterface runs every
     * time, so the cancel, delete, details and pay callbacks reach this activity.
     */
    private void initAdapter2(MyOrderListBean2 bean, String state) {
        data.addAll(bean.getData());
        if (myOrderListViewAdapter2Hy == null) {
            myOrderListViewAdapter2Hy = new MyOrderListViewAdapter2Hy(this,
                    data, getApplication(), state);
            my_order_listview_hy.setAdapter(myOrderListViewAdapter2Hy);
        } else {
            myOrderListViewAdapter2Hy.notifyDataSetChanged();
        }
        myOrderListViewAdapter2Hy.setInterface(this);
        myOrderListViewAdapter2Hy.notifyDataSetChanged();

    }


    /**
     * Loads the list for the "66" filter. The state argument is always "1" from its callers.
     * Like the contract list, each response appends to refoundgoodsData.
     */
    private void init_hy_json(String user_id, String state, String token, int currentPage,
                              final TextView view){
        // Same flow as initJsonData, apart from the differences noted below.
        MyApplication.apiService.queryOrderRefundList(user_id, state, token, currentPage).enqueue(new Callback<MyOrderRefoundListUtils>() {
            @Override
            public void onResponse(Call<MyOrderRefoundListUtils> call, final Response<MyOrderRefoundListUtils> response) {
                // Staleness is judged against the literal "66", because the state argument here is
                // the server parameter, not the filter value.
                if (!"66".equals(MyOderActivityHy.this.state)) {
                    if (view != null) {
                        view.setEnabled(true);
                    }
                    return;
                }
                if (NetIsOK(MyOderActivityHy.this)){
                    my_order_qnet_rl_hy.setVisibility(View.GONE);
                    if (response.isSuccessful()&&response.errorBody()==null&&response.body()!=null) {
                        if (response.body().result== 200){
                            // The adapter keeps the list it was built with, so each page is
                            // appended to that same list; changeJsonState clears it and nulls the
                            // adapter for a new filter.
                            refoundgoodsData.addAll(response.body().getData());
                            pageSize = response.body().page_size;
                            totalRows = response.body().total_rows;
                            // The size test is on the whole accumulated list. An empty later page
                            // therefore leaves the grid showing the earlier rows.
                            if (refoundgoodsData.size()!=0){
                                initrefoundAdapter(refoundgoodsData);
                                my_order_listview_hy.setVisibility(View.VISIBLE);
                                my_order_q_rl_hy.setVisibility(View.GONE);
                                my_order_listview_hy.onRefreshComplete();
                            }else {
                                my_order_q_rl_hy.setVisibility(View.VISIBLE);
                                my_order_listview_hy.setVisibility(View.GONE);
                            }
                        }
                        else if (response.body().result== Utils.str261||response.body().result== Utils.str262){
                            goLogin();
                        }else {
                            // Any other result code shows the empty layout, whereas the contract
                            // list leaves its views as they are in that case.
                            my_order_q_rl_hy.setVisibility(View.VISIBLE);
                            my_order_listview_hy.setVisibility(View.GONE);

                        }
                    }
                }else{
                    my_order_qnet_rl_hy.setVisibility(View.VISIBLE);
                    my_order_q_rl_hy.setVisibility(View.GONE);
                    my_order_listview_hy.setVisibility(View.GONE);
                }
                if (view != null) {
                    view.setEnabled(true);
                }
            }
            @Override
            public void onFailure(Call<MyOrderRefoundListUtils> call, Throwable t) {
                if (view != null) {
                    view.setEnabled(true);
                }
                // As in the contract list, a failed load-more is rolled back only if "66" is still
                // the active filter.
                if ("66".equals(MyOderActivityHy.this.state)) {
                    endLoadMore();
                }
            }
        });

    }

    /**
     * Closes the pull after a failed request. Example: a load-more raised curreantPage from 2 to
     * 3; this puts it back to 2, so the next pull asks for page 3 again. Without a pending
     * load-more the page is left alone.
     */
    private void endLoadMore() {
        if (loadMore) {
            loadMore = false;
            curreantPage--;
        }
        my_order_listview_hy.onRefreshComplete();
    }

    /**
     * 退租适配器
     */
    private void initrefoundAdapter(List<MyOrderRefoundDataInfo> refoundgoodsData) {
        // Built once per filter change on the list object passed in, which is refoundgoodsData,
        // and set on the shared grid. Later calls only notify it of appended rows.
        if (refoundadapter == null) {
            refoundadapter = new MyOrderRefoundLIstViewAdapter(this, refoundgoodsData,
                    MyApplication.getInstance());
            my_order_listview_hy.setAdapter(refoundadapter);
        } else {
            refoundadapter.notifyDataSetChanged();
        }
        refoundadapter.notifyDataSetChanged();
    }



    /**
     * Each tab sets the filter through changeJsonState only when online and toasts otherwise. The
     * indicator colours change in either case, so offline the highlighted tab can differ from the
     * state and the rows still shown. The tab text colours are set inside changeJsonState.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_all_order_txt_hy:
                if (NetIsOK(this)){
                    state = "";
                    changeJsonState(state, my_all_order_txt_hy);
                }else{
                    toastMessage("当前网络不可用,请稍后重试");
                }
                all_zsq_hy.setBackgroundColor(getResources().getColor(R.color.theme_color));
                quxiao_zsq_hy.setBackgroundColor(getResources().getColor(R.color.white));
                my_jieyue_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_daoqi_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_jieyue_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_yitui_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_yiti_z.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.my_cancel_txt_hy:
                if (NetIsOK(this)){
                    state = "60";
                    changeJsonState(state, my_cancel_txt_hy);
                }else{
                    toastMessage("当前网络不可用,请稍后重试");
                }
                all_zsq_hy.setBackgroundColor(getResources().getColor(R.color.white));
                quxiao_zsq_hy.setBackgroundColor(getResources().getColor(R.color.theme_color));
                my_jieyue_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_daoqi_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_jieyue_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_yiti_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_yitui_z.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.my_daoqi:
                if (NetIsOK(this)){
                    state = "50";
                    changeJsonState(state, my_daoqi);
                }else{
                    toastMessage("当前网络不可用,请稍后重试");
                }
                my_yiti_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_daoqi_z.setBackgroundColor(getResources().getColor(R.color.theme_color));
                my_jieyue_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_yitui_z.setBackgroundColor(getResources().getColor(R.color.white));
                quxiao_zsq_hy.setBackgroundColor(getResources().getColor(R.color.white));
                all_zsq_hy.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.my_jieyue:
                if (NetIsOK(this)){
                    state = "40";
                    changeJsonState(state, my_jieyue);
                }else{
                    toastMessage("当前网络不可用,请稍后重试");
                }
                my_yiti_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_daoqi_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_jieyue_z.setBackgroundColor(getResources().getColor(R.color.theme_color));
                my_yitui_z.setBackgroundColor(getResources().getColor(R.color.white));
                quxiao_zsq_hy.setBackgroundColor(getResources().getColor(R.color.white));
                all_zsq_hy.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.my_yiti:
                if (NetIsOK(this)){
                    state = "25";
                    changeJsonState(state, my_yiti);
                }else{
                    toastMessage("当前网络不可用,请稍后重试");
                }
                my_yiti_z.setBackgroundColor(getResources().getColor(R.color.theme_color));
                my_daoqi_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_jieyue_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_yitui_z.setBackgroundColor(getResources().getColor(R.color.white));
                quxiao_zsq_hy.setBackgroundColor(getResources().getColor(R.color.white));
                all_zsq_hy.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.my_yitui:
                if (NetIsOK(this)){
                    // This case leaves the state field to changeJsonState, which assigns it before
                    // the request.
                    changeJsonState("66", my_yitui);
                }else{
                    toastMessage("当前网络不可用,请稍后重试");
                }
                my_yiti_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_daoqi_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_jieyue_z.setBackgroundColor(getResources().getColor(R.color.white));
                my_yitui_z.setBackgroundColor(getResources().getColor(R.color.theme_color));
                quxiao_zsq_hy.setBackgroundColor(getResources().getColor(R.color.white));
                all_zsq_hy.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Switches the filter and loads its first page. The tab is disabled until the reply or failure
     * callback re-enables it, so repeated taps do not stack requests for one tab.
     */
    private void changeJsonState(String state, final TextView view) {
        view.setEnabled(false);
        // The field must be set before the request, since the reply callbacks compare against it
        // to drop stale replies.
        this.state = state;
        curreantPage = 1;
        // Nulling both adapters makes the next reply create a fresh adapter and set it on the
        // grid. This is needed because the grid may be holding the other list type.
        refoundadapter = null;
        myOrderListViewAdapter2Hy = null;
        data.clear();
        refoundgoodsData.clear();
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }

        // selection and loadMore are reset so the first reply of the new filter is not treated as
        // a next page.
        selection = 0;
        loadMore = false;
        // "66" lists refunded contracts from a separate endpoint
        if ("66".equals(state)){
            init_hy_json(userId, "1", userToken, curreantPage, view);
        }else {
            initJsonData(userId, userToken, curreantPage, state, "", view);
        }
        // All six tab texts go back to the default colour, then the chosen tab gets the theme
        // colour.
        my_all_order_txt_hy.setTextColor(getResources().getColor(
                R.color.color_333333));
        my_cancel_txt_hy.setTextColor(getResources()
                .getColor(R.color.color_333333));
        my_yiti.setTextColor(getResources().getColor(
                R.color.color_333333));
        my_daoqi.setTextColor(getResources()
                .getColor(R.color.color_333333));
        my_jieyue.setTextColor(getResources().getColor(
                R.color.color_333333));
        my_yitui.setTextColor(getResources()
                .getColor(R.color.color_333333));
        view.setTextColor(getResources().getColor(
                R.color.theme_color));
    }

    /**
     * On a 200 reply, toasts the server message and reloads the "" filter from page 1 through
     * changeJsonState. Transport failures are ignored.
     */
    private void orderConfirmJson(String userId, String userToken,
                                  String order_id) {
       MyApplication.apiService.queryOrderConfirm(userId, userToken, order_id).enqueue(new Callback<OrderConfirmUtils>() {
           @Override
           public void onResponse(Call<OrderConfirmUtils> call, Response<OrderConfirmUtils> response) {
               if (response.isSuccessful()&&response.errorBody()==null&&response.body()!=null){
                   if (response.body().result==200){
                       toastMessage(response.body().usermessge);
                       changeJsonState("", my_all_order_txt_hy);
                   }else if (response.body().result==Utils.str261||response.body().result==Utils.str262){
                       goLogin();
                   }
               }
           }

           @Override
           public void onFailure(Call<OrderConfirmUtils> call, Throwable t) {

           }
       });
    }

    private void orderCancelJson(String userId, String userToken,
                                 String order_id) {
        // The server message is toasted for any parsed reply, whatever its result code.
        MyApplication.apiService.queryOrderCancel(userId, userToken, order_id).enqueue(new Callback<OrderCancelUtils>() {
            @Override
            public void onResponse(Call<OrderCancelUtils> call, Response<OrderCancelUtils> response) {
                if (response.isSuccessful()&&response.errorBody()==null&&response.body()!=null){
                    toastMessage(response.body().usermessge);
                    if (response.body().result==200) {
                        // The list is emptied and the grid notified before the refetch, so removed
                        // rows vanish even if the reload fails. The refetch starts again from page
                        // 1 of the current filter.
                        if (data != null) {
                            data.clear();
                        }
                        if (myOrderListViewAdapter2Hy != null) {
                            myOrderListViewAdapter2Hy.notifyDataSetChanged();
                        }
                        curreantPage = 1;
                        selection = 0;
                        initJsonData(BaseActivity.userId, BaseActivity.userToken, curreantPage, state,
                                "", null);
                    }else if (response.body().result==Utils.str261||response.body().result==Utils.str262){
                        goLogin();
                    }else {
                        // Any result code other than 200 or the two login codes closes this
                        // activity.
                        finish();
                    }
                }else{
                    // A non-successful HTTP reply and a transport failure both show the
                    // cancel-failure toast.
                    toastMessage("订单取消失败");
                }
            }

            @Override
            public void onFailure(Call<OrderCancelUtils> call, Throwable t) {
                toastMessage("订单取消失败");
            }
        });
    }

    /** 删除订单 */
    private void orderDeleteJson(String userId, String userToken,
                                 String order_id) {
       // Mirrors orderCancelJson, except that other result codes leave only the toast and the
       // activity stays open.
       MyApplication.apiService.queryOrderDelete(userId, userToken, order_id).enqueue(new Callback<OrderDeleteUtils>() {
           @Override
           public void onResponse(Call<OrderDeleteUtils> call, Response<OrderDeleteUtils> response) {
               if (response.isSuccessful()&&response.errorBody()==null&&response.body()!=null){
                   toastMessage(response.body().usermessge);
                   // As with cancel, success empties the list and refetches the first page for
                   // the current filter.
                   if (response.body().result==200){
                       if (data != null){
                           data.clear();
                       }
                       if (myOrderListViewAdapter2Hy != null) {
                           myOrderListViewAdapter2Hy.notifyDataSetChanged();
                       }
                       curreantPage = 1;
                       selection = 0;
                       initJsonData(BaseActivity.userId, BaseActivity.userToken, curreantPage, state,
                               "", null);
                   }else if (response.body().result==Utils.str261||response.body().result==Utils.str262){
                       goLogin();
                   }
               }
           }

           // A transport failure shows the delete-failure toast; an unsuccessful HTTP reply shows
           // nothing.
           @Override
           public void onFailure(Call<OrderDeleteUtils> call, Throwable t) {
               toastMessage("订单删除失败");
           }
       });
    }

    /** 取消订单  */
    @Override
    public void cancelOrderHy(int position, String order_id) {
        // Adapter callback; only the order id is passed on to the cancel request.
        orderCancelJson(userId, userToken, order_id);
    }

    /**
     * Opens MyOrderInfoActivity with the row's rec_id passed under the "order_id" key.
     */
    @Override
    public void gotoOrderInfoHy(int position, String rec_id,String state) {

        toActivity(MyOrderInfoActivity.class, "order_id",rec_id);
    }

    /** 删除订单  */
    @Override
    public void deleteOrderHy(int position, String rec_id) {
        // Adapter callback; the rec_id is sent to the delete request as the order id.
        orderDeleteJson(userId, userToken, rec_id);
    }

    /**
     * 去支付
     */
    @Override
    public void gotoPayHy(int position, String shopName) {


        // The pay screen opens only when data holds an order number at this position.
        // Otherwise a wait message is shown. The position must be within data's size.
        if (data != null && data.get(position) != null
                && data.get(position).getOrder_sn() != null) {
            // The order amount is read as a float and formatted by setFloatTwoZero before it is
            // passed on.
            float totalPrice = data.get(position).getOrder_amount();
            // Starts the pay screen with the shop name from the adapter, a fixed title string, the
            // order number, the formatted amount and is_self.
            ImmediatelyPayActivity.start(this, shopName,
                    "文投宝", data.get(position).getOrder_sn(),
                    setFloatTwoZero(totalPrice),is_self);
        } else {
            // Shown when the row at this position has no order number yet, and the pay screen is
            // not opened.
            toastMessage("请稍候正在加载信息");
        }
    }
}
