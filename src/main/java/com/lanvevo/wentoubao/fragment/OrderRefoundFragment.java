/*
 * Shows a paged grid of refund orders, fetched from the app's API service through Retrofit inside
 * an OrderRefoundActivity. onCreateView reads a "state" extra from the host activity's intent,
 * binds the adapter to dataList and requests page 1. Pulling up from the end of the grid requests
 * the next page through getData. Both paths go through initJsonData, whose callback hands each
 * page to setdata: it appends when loadMore is set and replaces the list otherwise. loadMore and
 * curreantPage are shared between the pull listener and the callback, and endLoadMore undoes a
 * page increment when a request does not succeed.
 */
package com.lanvevo.wentoubao.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.OrderRefoundActivity;
import com.lanvevo.wentoubao.activity.RegisterIn03Activity;
import com.lanvevo.wentoubao.adapter.MyOrderRefoundLIstViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.MyOrderRefoundDataInfo;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshBase;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.utils.MyOrderRefoundListUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.widget.CustomProgressDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderRefoundFragment extends Fragment {

    /**
     * Pull-to-refresh grid that holds the adapter; initPullRefresh enables only pulling from the
     * end.
     */
    public PullToRefreshGridView order_refound_listview;
    private View view;

    private MyOrderRefoundLIstViewAdapter adapter;
    /**
     * Set just before a next-page request so setdata appends instead of replacing; setdata or
     * endLoadMore clears it again.
     */
    private boolean loadMore = false;
    /**
     * pageSize and totalRows stay 0 until the first successful response, so a pull before then
     * reaches the "all loaded" branch, since 1 * 0 < 0 is false.
     */
    private int pageSize = 0;//每页显示的记录数
    private int totalRows = 0;//结果的总记录数
    private Gson gson = new Gson();
    /**
     * Page last requested, starting at 1; the pull listener raises it before a next-page request,
     * and endLoadMore lowers it again if that request fails.
     */
    private int curreantPage = 1;
    List<MyOrderRefoundDataInfo> data;
    private List<MyOrderRefoundDataInfo> goodsData;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never
     * reassigned, so the adapter always sees the same instance.
     */
    List<MyOrderRefoundDataInfo> dataList = new ArrayList<MyOrderRefoundDataInfo>();

    private RelativeLayout top_layout;

    private RelativeLayout default_background;//默认背景

    private OrderRefoundActivity orderRefoundActivity = (OrderRefoundActivity) getActivity();

    private MyApplication application = MyApplication.getInstance();

    private String state;

    Context context = getActivity();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reassigned here because the host activity is available only once the fragment is
        // attached; every request uses this value.
        orderRefoundActivity = (OrderRefoundActivity) getActivity();
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order_refond, null);

        order_refound_listview = (PullToRefreshGridView) view.findViewById(R.id.order_refound_listview);

        adapter=new MyOrderRefoundLIstViewAdapter(orderRefoundActivity,dataList, MyApplication.getInstance());

        order_refound_listview.setAdapter(adapter);

        default_background = (RelativeLayout) view.findViewById(R.id.default_background);

        Bundle bundle=getActivity().getIntent().getExtras();

        // An absent "state" extra yields an empty string, which matches neither branch in
        // showJsonData, so no request is sent.
        state=bundle.getString("state","");

        // Runs after the adapter and default_background are set up, because the request callback
        // and showJsonData use them.
        showJsonData();


        initPullRefresh();

        return view;

    }

    /**
     * Called from the response callback with one page; loadMore is consumed here, so the next
     * response replaces the list unless another pull sets the flag again.
     */
    public void setdata(List<MyOrderRefoundDataInfo> MyOrderRefoundGroupData) {
        if (loadMore) {
            loadMore = false;
        } else {
            dataList.clear();
        }
        dataList.addAll(MyOrderRefoundGroupData);
        adapter.notifyDataSetChanged();
    }

    /**
     * Initial load: when the network is up, refreshes the token, requests page 1 of the "refund"
     * list (type "0") or the "hy_refund" list (type "1"), and shows the grid; otherwise it shows
     * the default background instead.
     */
    private void showJsonData() {
        if (orderRefoundActivity.NetIsOK(orderRefoundActivity)) {
            orderRefoundActivity.initUserToken();

            if(state.equals("refund")){
                initJsonData(orderRefoundActivity.userId, "0", orderRefoundActivity.userToken, 1);
            }else if(state.equals("hy_refund")){
                initJsonData(orderRefoundActivity.userId, "1", orderRefoundActivity.userToken, 1);
            }



            // The progress dialog is shown only when a request was actually sent, because only the
            // request callbacks dismiss it.
            if (state.equals("refund") || state.equals("hy_refund")) {
                RegisterIn03Activity.progressDialog = CustomProgressDialog.createDialog(getActivity());

                RegisterIn03Activity.progressDialog.setCanceledOnTouchOutside(false);
                RegisterIn03Activity.progressDialog.show();
            }

            default_background.setVisibility(View.GONE);
            order_refound_listview.setVisibility(View.VISIBLE);
        } else {
            default_background.setVisibility(View.VISIBLE);
            order_refound_listview.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches one page asynchronously; each outcome ends in setdata or endLoadMore and then
     * dismisses the dialog stored in RegisterIn03Activity.progressDialog.
     */
    private void initJsonData(String member_id, String type, String token, int page) {
        application.apiService.queryOrderRefundList(member_id, type, token, page).enqueue(new Callback<MyOrderRefoundListUtils>() {
            @Override
            public void onResponse(Call<MyOrderRefoundListUtils> call, Response<MyOrderRefoundListUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    // A result of 200 marks a usable page; the two Utils codes also send the user
                    // to login, and any other code just ends the pull.
                    if (response.body().result == 200) {

                        goodsData = response.body().getData();


                        // An empty page still goes through setdata, so on a first load the grid is
                        // emptied as well as the toast being shown.
                        if (goodsData.size() == 0) {
                            orderRefoundActivity.toastMessage("暂无数据");
                        }

                        // Both values are kept for the next-page check in initPullRefresh.
                        pageSize = response.body().page_size;
                        totalRows = response.body().total_rows;
                        setdata(goodsData);
                        // On this path endLoadMore is not called, so curreantPage keeps its
                        // increment.
                        order_refound_listview.onRefreshComplete();
                    } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                        endLoadMore();
                        orderRefoundActivity.goLogin();
                    } else {
                        endLoadMore();
                    }


                } else {
                    endLoadMore();
                    if (response.body() != null) {
                        Toast.makeText(getActivity(), "" + response.body().usermessge, Toast.LENGTH_SHORT).show();
                    }
                }
                RegisterIn03Activity.progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<MyOrderRefoundListUtils> call, Throwable t) {
                endLoadMore();
                RegisterIn03Activity.progressDialog.dismiss();
            }

        });
    }

    /**
     * Stops the pull animation and, if a next-page request was pending, rolls curreantPage back so
     * the next pull asks for the same page again; for example, if page 3 fails, curreantPage
     * returns to 2.
     */
    private void endLoadMore() {
        order_refound_listview.onRefreshComplete();
        if (loadMore) {
            loadMore = false;
            curreantPage--;
        }
    }

    /**
     * 初始化上拉加载更多
     */

    private void initPullRefresh() {
        // Only pulling up at the end of the grid is enabled, so this listener serves load-more and
        // not a top refresh.
        order_refound_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        order_refound_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<GridView> refreshView) {

                // The label is the current date and time in abbreviated form, shown as the
                // last-updated text.
                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);

                // 更新显示标签
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                order_refound_listview.refreshDrawableState();

                if (order_refound_listview.isLoadMore()) {
                    if (OrderRefoundActivity.NetIsOK(orderRefoundActivity)) {

                        // More is loaded only while the pages seen so far cover fewer rows than
                        // the total. With pageSize 10 and totalRows 25, page 2 gives 20 < 25 and
                        // fetches page 3; after that, 30 < 25 is false and the toast appears.
                        if ((curreantPage) * pageSize < totalRows) {
                            curreantPage++;
                            loadMore = true;
                            getData();
                        } else {
                            orderRefoundActivity.toastMessage("已经是全部商品");

                            order_refound_listview.onRefreshComplete();
                        }
                    } else {
                        order_refound_listview.onRefreshComplete();
                        orderRefoundActivity.toastMessage("当前网络不可用,请稍后重试");
                    }
                }
            }
        });
    }


    /**
     * Requests curreantPage with the same type mapping as showJsonData, but shows no progress
     * dialog; the grid stays visible and the background stays hidden whether or not the network is
     * up.
     */
    public void getData() {
        if (orderRefoundActivity.NetIsOK(orderRefoundActivity)) {
            orderRefoundActivity.initUserToken();

            if(state.equals("refund")){
                initJsonData(orderRefoundActivity.userId, "0", orderRefoundActivity.userToken, curreantPage);
            }else if(state.equals("hy_refund")){
                initJsonData(orderRefoundActivity.userId, "1", orderRefoundActivity.userToken, curreantPage);
            }


            default_background.setVisibility(View.GONE);
            order_refound_listview.setVisibility(View.VISIBLE);
        } else {
            default_background.setVisibility(View.GONE);
            order_refound_listview.setVisibility(View.VISIBLE);
        }
    }


}
