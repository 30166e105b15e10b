/*
 * Shows today's group-buy goods in a grid that pages through a server list, with pull-to-refresh
 * at both ends. Pulling down resets to page one, empties the list and reloads. Pulling up asks for
 * the next page only while pages loaded times page size is below the total row count. A successful
 * page is appended and shown through a new adapter; a failed load rolls the page counter back. The
 * paging fields are shared between the refresh listener and the request callback, and loadMore
 * tells the callback which kind of load it is answering.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.TuanGouAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.MiaoShaInfo;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshBase;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.utils.TuanGouUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupBuyingActivity extends BaseActivity {

    /**
     * This is raised before a load-more request and lowered again by endLoadMore when that request
     * fails, so the same page can be asked for on the next pull-up.
     */
    private int curreantPage = 1;// 当前页
    /**
     * Both stay 0 until the first successful page, so a pull-up before then computes 1 * 0 < 0,
     * which is false, and only shows the all-goods toast.
     */
    private int pageSize = 0;    // 每页数据量
    private int totalRows = 0;   // 总数据量

    private TextView title;      // 标题
    private ImageView back;      // 返回键

    private Gson gson = new Gson();
    private TuanGouAdapter adapter;
    private PullToRefreshGridView mGridView;
    private boolean loadMore = false; // 控制是追加数据还是改变数据
    /**
     * This grows by page_size for each appended page so the grid lands on the first new item. With
     * 10 per page it is 10 after page 2, the index of page 2's first item.
     */
    private int selection = 0;  // 控制显示选中条目
    /**
     * Accumulates every page loaded since the last pull-down refresh.
     */
    private List<MiaoShaInfo> dataList = new ArrayList<MiaoShaInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buying);
        application.addGoodsListActivity(this);

        initViews();
        // Without a network neither the first request nor the refresh listener is set up.
        if (NetIsOK(GroupBuyingActivity.this)) {
            initJson(curreantPage);
            initPullRefresh();
        } else {
            toastMessage("当前网络不可用,请稍后重试");
        }
    }

    private void initPullRefresh() {
        mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                String lable = DateUtils.formatDateTime(GroupBuyingActivity.this,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lable);
                mGridView.refreshDrawableState();

                if (mGridView.isLoadMore()) {
                    // 加载更多
                    if (NetIsOK(GroupBuyingActivity.this)) {
                        // Example: on page 2 with 10 rows per page and 25 in all, 20 < 25, so page
                        // 3 is requested. On page 3, 30 < 25 fails and the toast says everything
                        // is shown.
                        if (curreantPage * pageSize < totalRows) {
                            curreantPage++;
                            loadMore = true;
                            initJson(curreantPage);
                        } else {
                            toastMessage("已经是全部商品");
                            mGridView.onRefreshComplete();
                        }
                    } else {
                        mGridView.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                } else {
                    if (NetIsOK(GroupBuyingActivity.this)) {
                        curreantPage = 1;
                        loadMore = false;
                        selection = 0;
                        // The list is cleared before the request so that page one replaces the old
                        // items instead of being appended to them.
                        clearAdapter();
                        initJson(curreantPage);
                    } else {
                        mGridView.onRefreshComplete();
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
            }
        });
    }

    private void initJson(int curPage) {
        MyApplication.apiService.tuangou(curPage).enqueue(new Callback<TuanGouUtils<List<MiaoShaInfo>>>() {

            @Override
            public void onResponse(Call<TuanGouUtils<List<MiaoShaInfo>>> call, Response<TuanGouUtils<List<MiaoShaInfo>>> response) {
                if (response.isSuccessful()) {
                    if (response.errorBody() == null) {
                        if (response.body() != null) {
                            if (response.body().result == 200) {
                                TuanGouUtils<List<MiaoShaInfo>> data = response.body();
                                // Clearing the flag here keeps a later pull-down from being
                                // treated as an append; only appended pages move the selection.
                                if (loadMore) {
                                    loadMore = false;
                                    selection += data.page_size;
                                }
                                pageSize = data.page_size;
                                totalRows = data.total_rows;

                                List<MiaoShaInfo> headData = response.body().getData();
                                initAdapter(headData);
                                // 将加载完毕后改变状态
                                mGridView.onRefreshComplete();
                                // Returning skips endLoadMore, which would otherwise undo the page
                                // increment of a successful load.
                                return;
                            }
                        }
                    }
                }
                // Reached when any check above fails, so a bad response is handled the same way as
                // a network failure.
                endLoadMore();
            }

            @Override
            public void onFailure(Call<TuanGouUtils<List<MiaoShaInfo>>> call, Throwable t) {
                endLoadMore();
            }
        });
    }

    /**
     * Undoes the page increment made by the pull-up listener and always stops the refresh
     * animation.
     */
    private void endLoadMore() {
        if (loadMore) {
            loadMore = false;
            curreantPage--;
        }
        mGridView.onRefreshComplete();
    }

    /**
     * A null page leaves the list, the adapter and the click listener as they were.
     */
    private void initAdapter(final List<MiaoShaInfo> headData) {
        if ((dataList != null) && (headData != null)) {
            dataList.addAll(headData);
            adapter = new TuanGouAdapter(GroupBuyingActivity.this, dataList, application);
            mGridView.setAdapter(adapter);
            mGridView.setSelection(selection);

            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    String code = dataList.get(position).getCode();
                    String cg_id = dataList.get(position).getCg_id();
                    // position indexes dataList directly; the tapped item's cg_id goes to
                    // toActivity with GoodsInfoActivity under the key cg_id.
                    toActivity(GoodsInfoActivity.class, "cg_id", cg_id);

                }

            });
        }
    }

    private void initViews() {
        title = (TextView) findViewById(R.id.my_title_name);
        title.setText("今日团购");

        back = (ImageView) findViewById(R.id.my_back_btn);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GroupBuyingActivity.this.finish();
            }
        });

        mGridView = (PullToRefreshGridView) findViewById(R.id.shop_goodslist_gridview);
    }

    /**
     * Empties the list and notifies the current adapter, so the grid shows nothing while page one
     * reloads; before the first load the adapter is still null.
     */
    private void clearAdapter() {
        if (dataList != null) {
            dataList.clear();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
