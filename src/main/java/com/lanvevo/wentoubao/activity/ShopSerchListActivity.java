/*
 * Lists a store's goods in a pull-up grid, one page at a time. onCreate requests page 1 with the
 * storeId and editview extras. Each pull from the end asks getData for the next page while
 * curreantPage * pageSize is below totalRows. Every successful response appends its items to
 * dataList, rebuilds the adapter and scrolls to selection, which grows by one page size per
 * load-more so the first new item is in view. A failed load-more undoes the page increment, and
 * tapping an item opens GoodsInfoActivity for it.
 */
package com.lanvevo.wentoubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.ShopShowAllGoodsGridViewAdapter2;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ShopShowGoodsDataInfo2;
import com.lanvevo.wentoubao.info.ShopShowGoodsDataInfo2.GoodsBean;
import com.lanvevo.wentoubao.info.ShopShowGoodsDataInfo2.GoodsBean.DataBean;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshBase;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopSerchListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	@Bind(R.id.back2)
	ImageView back2;
	@Bind(R.id.title2)
	TextView title2;
	private PullToRefreshGridView mGridView;
	private ShopShowAllGoodsGridViewAdapter2 adapter;
	private String storeId;
	private int curreantPage = 1; //当前页
	/**
	 * pageSize and totalRows stay 0 until the first good response, so a pull before then gives 1 *
	 * 0 < 0, which is false, and shows the all-goods toast.
	 */
	private int pageSize = 0; //一页显示多少
	private int totalRows = 0; //总共有多少
	private boolean loadMore = false; //是否是加载更多
	private int selection = 0; //显示第多少个
	/**
	 * Accumulates every page received; the grid shows this whole list.
	 */
	private ArrayList<DataBean> dataList = new ArrayList<>();
	private List<DataBean> data;
	private String editview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_goods_list2);
		ButterKnife.bind(this);
		application.addGoodsListActivity(this);
		storeId = getIntent().getExtras().getString("storeId", "");
		editview = getIntent().getExtras().getString("editview", "");
		initViews();
		initJson(storeId, curreantPage, "all",editview);
		initPullRefresh();
	}
	
	private void initViews() {
		mGridView = (PullToRefreshGridView)findViewById(R.id.shop_goodslist_gridview);
		mGridView.setOnItemClickListener(this);
	}

	
	private void initPullRefresh() {
		// Only pull-up from the end is enabled, so the refresh listener only ever loads more.
		mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {

				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 上拉加载更多
				mGridView.refreshDrawableState();
				if (mGridView.isLoadMore()) {
					if (NetIsOK(ShopSerchListActivity.this)) {
						// Example: page 2 with pageSize 10 and totalRows 25 gives 20 < 25, so page
						// 3 is requested. On page 3, 30 < 25 fails and the toast is shown instead.
						if (curreantPage * pageSize < totalRows) {
							curreantPage++;
							//调用获取数据的方法
							loadMore = true;
							getData();
						}else{
							toastMessage("已经是全部商品");
							mGridView.onRefreshComplete();
						}
					}else{
						mGridView.onRefreshComplete();
						toastMessage("当前网络不可用,请稍后重试");
					}
				}			
			}
		});
	}
	
	private void getData() {
		initJson(storeId, curreantPage, "all",editview);
	}

	
	private void initAdapter(List<DataBean> shop_data2) {
			if (dataList != null && shop_data2 != null) {
				dataList.addAll(shop_data2);
				
				// A new adapter is built on the grown list each time, which resets the scroll
				// position, so setSelection puts the view back.
				adapter = new ShopShowAllGoodsGridViewAdapter2(ShopSerchListActivity.this, dataList, getApplication());
				
				mGridView.setAdapter(adapter);
				
				mGridView.setSelection(selection);
				adapter.notifyDataSetChanged();
			}

	}
	
	@SuppressWarnings("unused")
	private void initJson(String storeId,int page, String type,String editview) {
		MyApplication.apiService.queryShopShow1(storeId,page,editview).enqueue(new Callback<ShopShowGoodsDataInfo2>() {

			@Override
			public void onFailure(Call<ShopShowGoodsDataInfo2> call,
					Throwable t) {
				if (loadMore) {
					loadMore = false;
					// Roll back so the next pull retries the page that failed.
					curreantPage--;
				}
				mGridView.onRefreshComplete();
				
			}

			@Override
			public void onResponse(Call<ShopShowGoodsDataInfo2> call,
					Response<ShopShowGoodsDataInfo2> response) {
				
				if (NetIsOK(ShopSerchListActivity.this)) {
					if (response.isSuccessful() && response.errorBody() == null) {
						if (response.body() != null) {
							GoodsBean goods = response.body().getGoods();
							if (goods.getResult() == 200) {
								ShopShowGoodsDataInfo2 shopShowGoodsDataInfo = response.body();
								
								data = shopShowGoodsDataInfo.getGoods().getData();
								if (loadMore) {
									loadMore = false;
									// Example: with page_size 10, the first load-more sets
									// selection to 10, which is the index of the first item from
									// page 2.
									selection = selection + shopShowGoodsDataInfo.getGoods().getPage_size();
								}
								pageSize = shopShowGoodsDataInfo.getGoods().getPage_size();
								totalRows = shopShowGoodsDataInfo.getGoods().getTotal_rows();
										
								initAdapter(data);	
								mGridView.onRefreshComplete();
							}else{
								toastMessage(response.body().getGoods().getUsermessge());
								mGridView.onRefreshComplete();
							}
							
						}
					}
				}else{
					toastMessage("当前网络不可用,请稍后重试");
				}
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dataList.get(position).getCode();		
		// position is used directly as an index into dataList. The goods' cg_id and the state
		// "shop" are passed to the detail screen.
		String cg_id= dataList.get(position).getCg_id();
		Intent intent =new Intent(ShopSerchListActivity.this,GoodsInfoActivity.class);
		intent.putExtra("cg_id", cg_id);
		intent.putExtra("state", "shop");
		startActivity(intent);
	}
	
	
	@SuppressWarnings("unused")
	@OnClick(R.id.back2)
	public void onViewClicked() {
		finish();
	}
}
