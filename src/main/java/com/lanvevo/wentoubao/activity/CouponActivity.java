/*
 * Shows the user's coupons for one state at a time ("not_use", "use" or "over") in a
 * pull-to-refresh grid, loaded page by page from the coupon API. onCreate asks for page 1 of the
 * current state. The pull-from-end listener asks for later pages, and the three tab labels call
 * changeState, which restarts at page 1 for another state. Every request goes through
 * initJsonData, whose callback updates the tab counts, the paging fields and the accumulated
 * dataList, and switches between the grid, the empty placeholder and the network-error layout.
 * requestSeq ties each callback to the tab selection in force when it was sent, so replies for an
 * abandoned tab are dropped.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.CouponListviewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.CouponDataInfo;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshBase;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.utils.CouponListUtils;
import com.lanvevo.wentoubao.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 优惠券界面
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener {
    private TextView coupon_past_txt;
    private TextView coupon_unused_txt;
    private TextView coupon_used_txt;
    private PullToRefreshGridView coupon_listview;
    private CouponListviewAdapter couponListviewAdapter;
    /**
     * Items from every page loaded so far for the current state, appended in order; changeState
     * empties it and initAdapter appends to it.
     */
    private List<CouponDataInfo> dataList = new ArrayList<>();
    /**
     * 1-based page of the latest request. It is bumped before a next-page request, and endLoadMore
     * rolls it back if that request does not succeed.
     */
    private int curreantPage = 1;//当前页
    /**
     * pageSize and totalRows come from the last successful reply and drive the has-more check.
     * Both start at 0, so before any reply that check fails.
     */
    private int pageSize = 0;//当前页数据量
    private int totalRows = 0;//总记录数
    /**
     * True from sending a next-page request until its reply is handled; the success path clears it
     * so that endLoadMore keeps the new page number.
     */
    private boolean loadMore = false;//是否更多
    /**
     * Grid position to show after the adapter is rebuilt; it grows by page_size for each extra
     * page and resets to 0 on a tab change.
     */
    private int selection = 0;//定位刷新之前显示的位置
    private ImageView coupon_q_img;//缺省布局
    private RelativeLayout coupon_q_rl;
    private RelativeLayout coupon_qnet_rl;//网络异常
    private String state = "not_use";
    /**
     * Incremented only by changeState. Each request copies it, and a reply whose copy no longer
     * matches is ignored.
     */
    private int requestSeq = 0;//当前有效请求序号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        setMyTitle("优惠券");
        setMyBtnBack();
        initViews();
        // When offline at start, only the network-error layout shows and nothing is requested; the
        // pull listener is still installed below.
        if (NetIsOK(this)) {
            coupon_qnet_rl.setVisibility(View.GONE);
            initUserToken();
            initJsonData(userId, userToken, 1, state, null);
        } else {
            coupon_qnet_rl.setVisibility(View.VISIBLE);
            coupon_q_rl.setVisibility(View.GONE);
            coupon_listview.setVisibility(View.GONE);
        }
        initPullRefresh();
    }

    private void initViews() {
        coupon_unused_txt = (TextView) findViewById(R.id.coupon_unused_txt);
        coupon_unused_txt.setTextColor(getResources().getColor(R.color.theme_color));
        coupon_used_txt = (TextView) findViewById(R.id.coupon_used_txt);
        coupon_past_txt = (TextView) findViewById(R.id.coupon_past_txt);
        coupon_listview = (PullToRefreshGridView) findViewById(R.id.coupon_listview);
        coupon_q_img = (ImageView) findViewById(R.id.coupon_q_img);
        coupon_q_rl = (RelativeLayout) findViewById(R.id.coupon_q_rl);
        coupon_qnet_rl = (RelativeLayout) findViewById(R.id.coupon_qnet_rl);
        coupon_past_txt.setOnClickListener(this);
        coupon_used_txt.setOnClickListener(this);
        coupon_unused_txt.setOnClickListener(this);
    }

    private void initPullRefresh() {
        // Only pulling past the end triggers the listener, and it acts only when isLoadMore
        // reports that gesture.
        coupon_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        coupon_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL
                );
                pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                coupon_listview.refreshDrawableState();
                if (coupon_listview.isLoadMore()) {//加载更多
                    if (NetIsOK(CouponActivity.this)) {
                        // Example: pageSize 10 and totalRows 25. At page 2, 20 < 25, so page 3 is
                        // requested. At page 3, 30 is not below 25, so the toast shows and the
                        // spinner stops.
                        if (curreantPage * pageSize < totalRows) {
                            curreantPage += 1;//下一页
                            loadMore = true;//是否更多
                            getData();
                        } else {
                            toastMessage("已经是全部优惠卷");
                            coupon_listview.onRefreshComplete();
                        }
                    } else {
                        coupon_listview.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
            }
        });
    }

    private void getData() {
        initJsonData(userId, userToken, curreantPage, state, null);
    }


    /**
     * Runs after every reply or failure for the current request. If loadMore is still set, the
     * reply did not take the success path, so the page goes back to the last loaded one. The
     * spinner always stops.
     */
    private void endLoadMore() {
        if (loadMore) {
            loadMore = false;
            curreantPage -= 1;
        }
        coupon_listview.onRefreshComplete();
    }

    /**
     * 请求优惠券数据
     * @param userid
     * @param token
     * @param page
     * @param state
     * @param v
     */
    private void initJsonData(String userid, String token, int page, String state, final TextView v) {
        // Snapshot of the sequence number at send time, compared against the live value when the
        // reply arrives.
        final int seq = requestSeq;
        MyApplication.apiService.queryCoupon(userid, token,page,state).enqueue(new Callback<CouponListUtils<List<CouponDataInfo>>>() {
            @Override
            public void onResponse(Call<CouponListUtils<List<CouponDataInfo>>> call, Response<CouponListUtils<List<CouponDataInfo>>> response) {
                // Stale reply: only the tab label is re-enabled, so state, list and paging stay
                // untouched.
                if (seq != requestSeq) {
                    if (v != null) {
                        v.setEnabled(true);
                    }
                    return;
                }
                // Connectivity is checked again at reply time; if now offline, the error layout
                // shows whatever the reply holds.
                if (NetIsOK(CouponActivity.this)) {
                    coupon_qnet_rl.setVisibility(View.GONE);
                    // A failed HTTP status, an error body or an empty body leaves the layouts as
                    // they were; endLoadMore below still stops the spinner and restores the page.
                    if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                        if (response.body().result == 200) {
                            Log.i("message---", ""+String.valueOf(response.body()));
                            CouponListUtils jsonUtil = response.body();
                            List<CouponDataInfo> listInfo = (List<CouponDataInfo>) jsonUtil.getData();
                            coupon_unused_txt.setText("未使用(" + jsonUtil.not_use_rows + ")");
                            coupon_used_txt.setText("已使用(" + jsonUtil.use_rows + ")");
                            coupon_past_txt.setText("已过期(" + jsonUtil.over_rows + ")");
                            // Example: page_size 10 and selection 0 gives selection 10, so after
                            // the rebuild the grid sits at the first item of the new page.
                            if (loadMore) {
                                loadMore = false;
                                selection += jsonUtil.page_size;
                            }
                            pageSize = jsonUtil.page_size;
                            totalRows = jsonUtil.total_rows;
                            coupon_listview.setVisibility(View.VISIBLE);
                            coupon_q_rl.setVisibility(View.GONE);
                            initAdapter(listInfo);
                            coupon_listview.onRefreshComplete();
                        } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                            goLogin();
                        } else if (response.body().result == 201) {
                            try {
                                CouponListUtils jsonUtil = response.body();
                                coupon_unused_txt.setText("未使用(" + jsonUtil.not_use_rows + ")");
                                coupon_used_txt.setText("已使用(" + jsonUtil.use_rows + ")");
                                coupon_past_txt.setText("已过期(" + jsonUtil.over_rows + ")");
                            } catch (Exception e) {
                                coupon_unused_txt.setText("未使用" + "(" + "0" + ")");
                                coupon_used_txt.setText("已使用" + "(" + "0" + ")");
                                coupon_past_txt.setText("已过期" + "(" + "0" + ")");
                            }
                            coupon_listview.setVisibility(View.GONE);
                            coupon_q_rl.setVisibility(View.VISIBLE);
                        } else {
                            coupon_listview.setVisibility(View.GONE);
                            coupon_q_rl.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    coupon_qnet_rl.setVisibility(View.VISIBLE);
                    coupon_q_rl.setVisibility(View.GONE);
                    coupon_listview.setVisibility(View.GONE);
                }
                // Reached after every branch for a current reply, so the spinner never stays open.
                endLoadMore();
                if (v != null) {
                    v.setEnabled(true);
                }
            }
            @Override
            public void onFailure(Call<CouponListUtils<List<CouponDataInfo>>> call, Throwable t) {
                // Only a failure of the current request rolls back paging; the tab label is
                // re-enabled either way.
                if (seq == requestSeq) {
                    endLoadMore();
                }
                if (v != null) {
                    v.setEnabled(true);
                }
            }
        });
    }
    /**
     * 适配器创建
     * @param list
     */
    private void initAdapter(List<CouponDataInfo> list) {
        // A null page appends nothing and leaves the current adapter in place.
        if (dataList == null || list == null) {
            return;
        }
        dataList.addAll(list);
        // A new adapter is built each time over the whole accumulated list, then scrolled to
        // selection so earlier pages stay above the view.
        couponListviewAdapter = new CouponListviewAdapter(this, dataList,getApplication());
        coupon_listview.setAdapter(couponListviewAdapter);
        coupon_listview.setSelection(selection);
        couponListviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_unused_txt:
                changeState("not_use", coupon_unused_txt);
                break;
            case R.id.coupon_used_txt:
                changeState("use", coupon_used_txt);
                break;
            case R.id.coupon_past_txt:
                changeState("over", coupon_past_txt);
                break;
        }
    }

    /**
     * 根据点击的优惠券状态查询对应的状态
     * @param state 状态
     * @param textView TextView
     */
    private void changeState(String state, TextView textView) {
        // Offline: nothing changes, and the previously selected tab stays active.
        if (NetIsOK(this)) {
            // The label stays disabled until the reply or the failure re-enables it, which blocks
            // repeat taps.
            textView.setEnabled(false);
            this.state = state;
            dataList.clear();//清空集合重新赋值
            selection = 0;//显示第一个位置
            curreantPage = 1;//第一页
            // Bumping the sequence makes any reply still pending for the previous tab or page
            // stale.
            requestSeq += 1;
            loadMore = false;
            // Stops any pull spinner now, since the reply it was waiting for will be dropped.
            coupon_listview.onRefreshComplete();
            initJsonData(userId, userToken, curreantPage, state, textView);
            coupon_unused_txt.setTextColor(getResources().getColor(R.color.color_333333));
            coupon_used_txt.setTextColor(getResources().getColor(R.color.color_333333));
            coupon_past_txt.setTextColor(getResources().getColor(R.color.color_333333));
            textView.setTextColor(getResources().getColor(R.color.theme_color));
        } else {
            toastMessage("当前网络不可用,请稍后重试");
        }
    }
}
