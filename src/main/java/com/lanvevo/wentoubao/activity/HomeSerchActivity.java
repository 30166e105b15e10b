/*
 * Searches goods by keyword, optionally within one store, and shows paged results in a pull-up
 * grid. A search starts from the "editview" extra or from the search key or magnifier icon, each
 * of which clears the results and restarts at page 1. Pulling up asks for the next page while
 * currentPage × pageSize is below totalRows. Each reply is appended to dataList, a new adapter is
 * set, and the grid jumps to selection. The refresh listener and the network callback share the
 * paging fields, and loadMore tells the callback whether a reply belongs to a pull.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.ShopShowAllGoodsGridViewAdapter;
import com.lanvevo.wentoubao.bean.HomeSerchBean;
import com.lanvevo.wentoubao.info.ShopShowGoodsDataInfo;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshBase;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.utils.HomeSerchUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品搜索
 * 
 */
public class HomeSerchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private PullToRefreshGridView mGridView;// 商品列表
	private ImageView glass_img;//
	private Gson gson = new Gson();
	private int curreantPage = 1;//当前页
	/**
	 * Stays 0 until a reply arrives, then holds the server's page size.
	 */
	private int pageSize = 0;//每页数量
	private int totalRows = 0;//所有数量
	/**
	 * Set just before a pull request; the callback clears it and uses it to decide whether to move
	 * selection forward or, on failure, undo the page increment.
	 */
	private boolean loadMore = false;//是否为加载更多
	/**
	 * Example: with page size 10, after one successful pull it becomes 10, the index of the first
	 * item on page 2.
	 */
	private int selection = 0;//列表定位位置
	private List<ShopShowGoodsDataInfo> dataList = new ArrayList<ShopShowGoodsDataInfo>();//商品所有信息
	private EditText editTextView;//搜索框
	private String editview;
	private List<ShopShowGoodsDataInfo> data;//商品基本信息
	private ShopShowAllGoodsGridViewAdapter adapter;//适配器
	private String storeId = null;//商品搜索类型所需代码
	private RelativeLayout shop_goods_q_rl;//
	private ImageView imgBack;//

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_goods_list);
		application.addGoodsListActivity(this);
		editview = getIntent().getExtras().getString("editview", "");
		// A null storeId means the search is not limited to one store.
		if (getIntent().getExtras().getString("storeId")!=null) {
			storeId = getIntent().getExtras().getString("storeId");
		}else{
			storeId = null;
		}
		initViews();
		if (NetIsOK(HomeSerchActivity.this)) {
			initJson(editview, 1 ,storeId);
			// Without network the placeholder layout is shown instead of the grid.
			shop_goods_q_rl.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
		} else {
			shop_goods_q_rl.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.GONE);
		}
		// Set up even without network, so pulls still run their own network check.
		initPullRefresh();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		glass_img = (ImageView) findViewById(R.id.glass_img);
		shop_goods_q_rl = (RelativeLayout) findViewById(R.id.shop_goods_q_rl);
		mGridView = (PullToRefreshGridView) findViewById(R.id.shop_goodslist_gridview);
		mGridView.setOnItemClickListener(HomeSerchActivity.this);
		editTextView = (EditText) findViewById(R.id.editTextView);
		editTextView.setText(editview);
		editTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a search; returning false keeps the
				// editor's default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (BaseActivity.NetIsOK(HomeSerchActivity.this)) {
						// Both lists are cleared and the adapter notified so old results vanish
						// before the new page arrives.
						if( dataList != null && dataList.isEmpty() == false){
							dataList.clear();
						}
						if (adapter !=null) {
							adapter.listData.clear();
							adapter.notifyDataSetChanged();	
						}
						// 新的搜索从第一页开始
						editview = editTextView.getText().toString().trim();
						// Resetting page and selection makes the new results start at the top and
						// count pages from 1 again.
						curreantPage = 1;
						selection = 0;
						initJson(editview, 1 ,storeId);
					} else {
						toastMessage("当前网络不可用,请稍后重试");
					}
				}
				return false;
			}
		});
		glass_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (BaseActivity.NetIsOK(HomeSerchActivity.this)) {
					if( dataList != null && dataList.isEmpty() == false){
						dataList.clear();
					}
					if (adapter != null) {
						adapter.listData.clear();
						adapter.notifyDataSetChanged();	
					}
					// 新的搜索从第一页开始
					editview = editTextView.getText().toString().trim();
					curreantPage = 1;
					selection = 0;
					initJson(editview, 1 ,storeId);
				} else {
					toastMessage("当前网络不可用,请稍后重试");
				}
			}
		});
		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 上拉刷新
	 */
	private void initPullRefresh() {
		// Only a pull from the bottom triggers a refresh, which is used purely for loading more.
		mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				mGridView.refreshDrawableState();
				if (mGridView.isLoadMore()) {
					if (BaseActivity.NetIsOK(HomeSerchActivity.this)) {
						// 继续加载
						if( curreantPage * pageSize < totalRows){
							curreantPage ++;
							loadMore = true;
							getData();
						}
						else{
							toastMessage("已经是全部商品");
							mGridView.onRefreshComplete();
						}
					}
					else{
						mGridView.onRefreshComplete();
						toastMessage("当前网络不可用,请稍后重试");
					}
				}
			}
		});
	}

	/**
	 * Uses the current keyword and page, so curreantPage must be raised before this call.
	 */
	private void getData() {
			initJson(editview ,curreantPage ,storeId);
	}
	
	/**
	 * Appends rather than replaces, then swaps in a new adapter and scrolls to selection so that
	 * after a pull the first new item is in view.
	 */
	private void initAdapter(List<ShopShowGoodsDataInfo> data2) {
		if(dataList != null && data2 !=null){
			dataList.addAll(data2);
			adapter = new ShopShowAllGoodsGridViewAdapter(HomeSerchActivity.this, dataList,getApplication());
			mGridView.setAdapter(adapter);
			mGridView.setSelection(selection);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 解析json
	 * @param storeId 传递过来的代码
	 */
	private void initJson(String keyword, int page ,String storeId) {
		application.apiService.queryHomeSerch(keyword ,page, storeId).enqueue(new Callback<HomeSerchUtils>() {

			@Override
			public void onResponse(Call<HomeSerchUtils> call, Response<HomeSerchUtils> response) {
				if (response.isSuccessful() && response.errorBody()==null) {
					HomeSerchUtils body = response.body();
					// goods is turned back into JSON text and parsed into the typed bean; a null
					// body or goods ends the refresh without clearing the spinner.
					if (body != null && body.goods!=null) {
						HomeSerchBean bean = gson.fromJson(body.goods.toString(), HomeSerchBean.class);
						if(bean.getResult() == 200){
							data = bean.getData();
							if(loadMore){
								loadMore = false;
								// Advanced before initAdapter runs, so the scroll target is the
								// first item of the page just appended.
								selection += bean.getPage_size();
							}
							pageSize = bean.getPage_size();
							totalRows = bean.getTotal_rows();
							initAdapter(data);
							mGridView.onRefreshComplete();
						}else{
							// A non-200 result shows the server's message and ends the refresh
							// without changing the paging state.
							toastMessage(bean.getUsermessge().toString());
							mGridView.onRefreshComplete();
						}
					}
				}
			}

			@Override
			public void onFailure(Call<HomeSerchUtils> call, Throwable t) {
				if (loadMore) {
					loadMore = false;
					// Undoing the increment makes the next pull request the same page again.
					curreantPage--;
				}
				mGridView.onRefreshComplete();
				Log.i("t--class", t.getLocalizedMessage());
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Details open only when the item's code is non-null, not the literal text "null", and not
		// empty; any other case shows a toast.
		if (dataList!=null && dataList.get(position)!= null && dataList.get(position).getCode()!=null &&   !dataList.get(position).getCode().equals("null") && !dataList.get(position).getCode().isEmpty()) {
			String code = dataList.get(position).getCode();
			dataList.get(position).getId();
			String cg_id = dataList.get(position).getCg_id();
			toGoodsInfo(dataList.get(position).getStore_id(), code, cg_id);
		}else{
			toastMessage("暂无此商品详细信息");
		}
	}
	
}
