/*
 * Shows the user's asset records in a pull-to-refresh grid, one page at a time, fetched by
 * queryzcsy through Retrofit. The refresh listener either requests the next page while more rows
 * remain or clears everything and reloads page 1. Responses append to dataList, update the paging
 * totals and rebuild the adapter, scrolling to the start of the new rows. The listener, the
 * response callback and initAdapter share the fields curreantPage, pageSize, totalRows, selection
 * and dataList.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.ZiChanListViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ZiChanLieBiaoBean;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshBase;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.utils.UserPointUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的资产
 */
public class MyZiChanActivity extends BaseActivity {


    @Bind(R.id.my_back_btn)
    ImageView myBackBtn;
    @Bind(R.id.my_title_name)
    TextView myTitleName;
    @Bind(R.id.public_my_title_edit_txt)
    TextView publicMyTitleEditTxt;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.bao_goods_gridview)
    PullToRefreshGridView baoGoodsGridview;

    private ZiChanListViewAdapter userPointListViewAdapter;
    /**
     * A 1-based page number; it is advanced before a next-page request and stepped back if that
     * request fails.
     */
    private int curreantPage = 1;
    /**
     * pageSize and totalRows come from the last successful response and stay 0 until then, so a
     * load-more before any data gives 0 < 0 and reports that loading is done.
     */
    private int pageSize = 0;
    private int totalRows = 0;

    /**
     * The grid position scrolled to after the adapter is rebuilt; it grows by pageSize per loaded
     * page and returns to 0 on refresh.
     */
    private int selection = 0;
    /**
     * Accumulates the rows of every loaded page and is handed to each new adapter.
     */
    private List<ZiChanLieBiaoBean.DataBean> dataList = new ArrayList<>();
    private String TAG = "MyZiChanActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_zichan);
        ButterKnife.bind(this);
        init();
        myTitleName.setText("我的资产 ");
        initPointInJson(userId, userToken, 1);
        // Stored for the paging and refresh requests that the refresh listener issues.
        userToken = application.getUserToken().getUserToken();
        userId = application.getUserToken().getUserId();
        Log.i(TAG, "userId:---- " + userId);
        Log.i(TAG, "devtag:--机型-- " + Build.MODEL);

    }

    private void init() {
        // Only pulling from the end of the grid triggers onRefresh.
        baoGoodsGridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        baoGoodsGridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                baoGoodsGridview.refreshDrawableState();

                // Load-more asks for the next page; otherwise the list is reset and page 1
                // reloaded.
                if (baoGoodsGridview.isLoadMore()) {
                    if (NetIsOK(MyZiChanActivity.this)) {
                        // For example, on page 2 with pageSize 10 and totalRows 25, 20 < 25 so
                        // page 3 is requested; on page 3, 30 < 25 is false and the spinner stops.
                        if (curreantPage * pageSize < totalRows) {
                            curreantPage++;
                            initPointInJson(userId, userToken, curreantPage);
                        } else {
                            baoGoodsGridview.onRefreshComplete();
                            toastMessage("数据加载完成");
                        }
                    } else {
                        baoGoodsGridview.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                } else {
                    if (NetIsOK(MyZiChanActivity.this)) {
                        if (dataList != null) {
                            // Clearing and notifying first empties the grid at once, before the
                            // new page 1 arrives.
                            dataList.clear();
                        }
                        if (userPointListViewAdapter != null) {
                            userPointListViewAdapter.notifyDataSetChanged();
                        }
                        curreantPage = 1;
                        selection = 0;
                        initPointInJson(userId, userToken, curreantPage);
                    } else {
                        baoGoodsGridview.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
            }
        });

    }

    /**
     * 适配器
     *
     * @param selectedColoringGoodsTops 数据对象
     */
    private void initAdapter(List<ZiChanLieBiaoBean.DataBean> selectedColoringGoodsTops, int type) {

        // A null page is skipped, but the adapter is still rebuilt over the existing rows.
        if (dataList != null && selectedColoringGoodsTops != null) {
            dataList.addAll(selectedColoringGoodsTops);
            Log.i(TAG, "initAdapter: ----" + dataList.size());
        }
        // A fresh adapter over the whole list replaces the old one, and setSelection restores the
        // scroll position.
        userPointListViewAdapter = new ZiChanListViewAdapter(this, dataList, type, application);

        baoGoodsGridview.setAdapter(userPointListViewAdapter);
        baoGoodsGridview.setSelection(selection);

        Log.i("之前selection", String.valueOf(selection));
        // Advanced after scrolling, so the next page lands on its first new row: with pageSize 10,
        // selection goes 0, 10, 20.
        selection = selection + pageSize;
        Log.i("之后selection", String.valueOf(selection));
        userPointListViewAdapter.notifyDataSetChanged();

    }

    /**
     * The back button closes the activity.
     */
    @OnClick(R.id.my_back_btn)
    public void onViewClicked() {
        finish();
    }


    /**
     * 我的资产
     *
     * @param userId      用户id
     * @param userToken   用户Token
     * @param currentPage 当前页
     */
    private void initPointInJson(String userId, String userToken, int currentPage) {
        // Runs asynchronously; the callbacks below update the grid and the paging state.
        MyApplication.apiService
                .queryzcsy(userId, userToken, currentPage)
                .enqueue(new Callback<UserPointUtils<List<ZiChanLieBiaoBean.DataBean>>>() {
                    @Override
                    public void onResponse(Call<UserPointUtils<List<ZiChanLieBiaoBean.DataBean>>> call, Response<UserPointUtils<List<ZiChanLieBiaoBean.DataBean>>> response) {
                        // Only a successful HTTP status with a non-null body reaches the data
                        // path.
                        if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                            // A result other than 200 skips the data but still stops the spinner.
                            if (response.body().result == 200) {
                                List<ZiChanLieBiaoBean.DataBean> selectedColoringGoodsTops = response.body().data;
                                Log.i(TAG, "onResponse: ----" + selectedColoringGoodsTops.size());
                                // An empty page returns before the totals or the adapter are
                                // touched.
                                if (selectedColoringGoodsTops.size() == 0) {
                                    toastMessage("暂无数据");
                                    baoGoodsGridview.onRefreshComplete();
                                    return;
                                }
                                // Totals are refreshed from every successful page.
                                totalRows = response.body().total_rows;
                                pageSize = response.body().page_size;
                                initAdapter(selectedColoringGoodsTops, 1);
                            }
                            baoGoodsGridview.onRefreshComplete();
                        } else {
                            baoGoodsGridview.onRefreshComplete();
                            // The server's message is shown only when a body came back.
                            if (response.body() != null) {
                                toastMessage(response.body().usermessge);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserPointUtils<List<ZiChanLieBiaoBean.DataBean>>> call, Throwable t) {
                        // The counter is rolled back only for a next-page request whose page is
                        // still current; for example, a failed page 3 sets it back to 2, so the
                        // next pull requests page 3 again.
                        if (currentPage > 1 && curreantPage == currentPage) {
                            curreantPage--;
                        }
                        baoGoodsGridview.onRefreshComplete();
                    }
                });

    }
}
