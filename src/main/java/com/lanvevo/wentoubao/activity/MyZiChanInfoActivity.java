/*
 * Shows one goods item's image and name above a paged grid of records, fetched for the order and
 * goods IDs passed in the launching intent. onCreate binds the views, installs the pull-to-refresh
 * listener and requests page 1. Pulling up asks for the next page while rows remain; pulling down
 * clears the list and starts again at page 1. Every request goes through initPointInJson, whose
 * callback appends results through initAdapter or, on failure, steps the page counter back with
 * rollBackPage. The listener and the callback share the paging fields curreantPage, pageSize,
 * totalRows and selection.
 */
package com.lanvevo.wentoubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.ZiChansuyuanListViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ZiChansuyuanLieBiaoBean;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshBase;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.utils.UserPointUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyZiChanInfoActivity extends BaseActivity {

    @Bind(R.id.zi_chan_back)
    ImageView ziChanBack;
    @Bind(R.id.ziyuan_good_image)
    ImageView ziyuanGoodImage;
    @Bind(R.id.ziyuan_good_name)
    TextView ziyuanGoodName;
    @Bind(R.id.bao_goods_gridview)
    PullToRefreshGridView baoGoodsGridview;
    private String TAG = "MyZiChanInfoActivity";
    private String order_id;
    private String goods_id;
    /**
     * Page number of the last requested page, starting at 1; pageSize and totalRows stay 0 until
     * the first non-empty response fills them.
     */
    private int curreantPage = 1;
    private int pageSize = 0;
    private int totalRows = 0;
    private ZiChansuyuanListViewAdapter userPointListViewAdapter;
    /**
     * Grid position to scroll to after the next append. It advances by pageSize each time a page
     * is appended.
     */
    private int selection = 0;
    private List<ZiChansuyuanLieBiaoBean.DataBean> list = new ArrayList<>();
    private String name;
    private String iamage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_chan_info);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        goods_id = intent.getStringExtra("goods_id");
        Log.i(TAG, "order_id: ----" + order_id);
        Log.i(TAG, "goods_id: ----" + goods_id);
        init();
        // The first load passes page 1 directly. curreantPage is already 1, so a failure here has
        // nothing to roll back.
        initPointInJson(userId, userToken, 1, order_id, goods_id);
    }

    private void init() {
        baoGoodsGridview.setMode(PullToRefreshBase.Mode.BOTH);
        baoGoodsGridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                String label = DateUtils.formatDateTime(
                        getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                baoGoodsGridview.refreshDrawableState();
                // isLoadMore separates a pull-up (append the next page) from a pull-down (reload
                // from the start).
                if (baoGoodsGridview.isLoadMore()) {
                    if (NetIsOK(MyZiChanInfoActivity.this)) {
                        // Example with pageSize 10 and totalRows 25: after page 1, 10<25 so page 2
                        // is loaded; after page 2, 20<25 so page 3; after page 3, 30 is not below
                        // 25, so loading stops. Before any data has arrived, 0<0 is false, so a
                        // pull-up only ends the refresh.
                        if ((curreantPage * pageSize) < totalRows) {
                            curreantPage++;
                            initPointInJson(userId, userToken, curreantPage, order_id, goods_id);
                        } else {
                            baoGoodsGridview.onRefreshComplete();
                            toastMessage("数据加载完成");
                        }
                    } else {
                        baoGoodsGridview.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                } else {
                    if (NetIsOK(MyZiChanInfoActivity.this)) {
                        if (list != null) {
                            list.clear();
                        }
                        if (userPointListViewAdapter != null) {
                            userPointListViewAdapter.notifyDataSetChanged();
                        }
                        // Paging and scroll position are reset together so the reload starts at
                        // the top of the list.
                        curreantPage = 1;
                        selection = 0;
                        initPointInJson(userId, userToken, curreantPage, order_id, goods_id);
                    } else {
                        baoGoodsGridview.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
            }
        });
    }

    @OnClick(R.id.zi_chan_back)
    public void onViewClicked() {
        finish();
    }

    private void initPointInJson(String userId, String userToken, final int page, String order_id, String goods_id) {
        application.apiService.queryzcsysuyuan(userId,userToken,page,order_id,goods_id).enqueue(new Callback<UserPointUtils<List<ZiChansuyuanLieBiaoBean.DataBean>>>() {
            @Override
            public void onResponse(Call<UserPointUtils<List<ZiChansuyuanLieBiaoBean.DataBean>>> call, Response<UserPointUtils<List<ZiChansuyuanLieBiaoBean.DataBean>>> response) {
                // An unsuccessful status, an error body or a missing body are all treated as
                // failures, and the page is rolled back.
                if (!response.isSuccessful() || null != response.errorBody() || null == response.body()) {
                    rollBackPage(page);
                    baoGoodsGridview.onRefreshComplete();
                } else {
                    if (response.body().result == 200) {
                        List<ZiChansuyuanLieBiaoBean.DataBean> dataList = response.body().data;
                        Log.i("MyZiChanActivity", "onResponse: ----" + dataList.size());
                        // An empty page ends the refresh here and returns early, leaving
                        // totalRows, pageSize and the header unchanged.
                        if (dataList.size() == 0) {
                            toastMessage("暂无数据");
                            baoGoodsGridview.onRefreshComplete();
                            return;
                        } else {
                            // The totals are taken again from every non-empty page, so the pull-up
                            // check in the listener always uses the latest values from the server.
                            totalRows = response.body().total_rows;
                            pageSize = response.body().page_size;
                            name = response.body().name;
                            iamage = response.body().image;
                            ziyuanGoodName.setText(name);
                            ImageLoader.getInstance().displayImage("http://wentoubao.oss-cn-beijing.aliyuncs.com/"+iamage, ziyuanGoodImage,MyApplication.options);
                            // initAdapter appends to the shared list, so page data builds up until
                            // a pull-down clears it.
                            initAdapter(dataList, 1);
                        }
                    } else {
                        rollBackPage(page);
                    }
                    baoGoodsGridview.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(Call<UserPointUtils<List<ZiChansuyuanLieBiaoBean.DataBean>>> call, Throwable t) {
                rollBackPage(page);
                baoGoodsGridview.onRefreshComplete();
            }
        });
    }
    /**
     * Lets a failed pull-up be retried at the same page. Example: if loading page 3 fails while
     * curreantPage is 3, curreantPage goes back to 2 and the next pull-up asks for page 3 again.
     */
    private void rollBackPage(int page) {
        // Page 1 is never rolled back. The check that curreantPage still equals page keeps a reset
        // page number from being changed by an older response.
        if (page > 1 && curreantPage == page) {
            curreantPage = page - 1;
        }
    }

    private void initAdapter(List<ZiChansuyuanLieBiaoBean.DataBean> dataList, int flag) {
        if (list != null && dataList != null) {
            list.addAll(dataList);
            Log.i("MyZiChanActivity", "initAdapter: ----" + list.size());
        }
        // A new adapter over the whole accumulated list is built for each page, instead of
        // updating the existing one.
        userPointListViewAdapter = new ZiChansuyuanListViewAdapter(MyZiChanInfoActivity.this, list, flag, application);
        baoGoodsGridview.setAdapter(userPointListViewAdapter);
        // Resetting the adapter would scroll back to the top, so the grid jumps to the start of
        // the page just appended. With pageSize 10, page 1 scrolls to 0 and page 2 to 10.
        baoGoodsGridview.setSelection(selection);

        Log.i("之前selection", String.valueOf(selection));
        // The increment comes after setSelection, so the next append lands on that page's first
        // item.
        selection = selection + pageSize;
        Log.i("之后selection", String.valueOf(selection));
        userPointListViewAdapter.notifyDataSetChanged();
    }
}
