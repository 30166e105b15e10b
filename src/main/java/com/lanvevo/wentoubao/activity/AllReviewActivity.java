/*
 * Shows a product's reviews in a grid that loads more pages when pulled from the bottom, filtered
 * by five tabs: all, good, middle, bad and with images. onCreate reads the product id, wires the
 * views and, if the network is up, requests page 1 of the "all" tab through initJson. Each
 * successful response refreshes the five tab counts, appends its page to dataList and rebuilds the
 * adapter, then scrolls back to the saved position. Tapping a tab clears the list, resets the page
 * and scroll position and requests page 1 of that tab. Tapping an image inside a review opens it
 * in a popup.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.UserAllReviewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.AllReviewBean;
import com.lanvevo.wentoubao.info.AllReViewDataImgInfo;
import com.lanvevo.wentoubao.info.AllReviewDataInfo;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshBase;
import com.lanvevo.wentoubao.pullrefreshview.PullToRefreshGridView;
import com.lanvevo.wentoubao.utils.AllCommetsUtils;
import com.lanvevo.wentoubao.widget.ShowImagePopupWindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 全部评论Activity
 *
 */
public class AllReviewActivity extends BaseActivity implements View.OnClickListener,
		UserAllReviewAdapter.ShowImgInterface {
	/** 全部评论TextView */
	private TextView all_review_txt;
	/** 好评TextView */
	private TextView all_goodreview_txt;
	/** 中评TextView */
	private TextView all_midreview_txt;
	/** 差评TextView */
	private TextView all_badreview_txt;
	/** 晒图TextView */
	private TextView all_showreview_txt;
	/**
	 * Review grid; it only loads more when pulled at its end (see initPullRefresh).
	 */
	private PullToRefreshGridView all_review_listview;

	/** 全部评论 */
	private RelativeLayout all_review_rl;
	/** 好评 */
	private RelativeLayout all_goodreview_rl;
	/** 中评 */
	private RelativeLayout all_midreview_rl;
	/** 差评 */
	private RelativeLayout all_badreview_rl;
	/** 晒图 */
	private RelativeLayout all_showreview_rl;
	/** 全部评论数 */
	private TextView all_review_num_txt;
	/** 好评数 */
	private TextView all_goodreview_num_txt;
	/** 中评数 */
	private TextView all_midreview_num_txt;
	/** 差评数 */
	private TextView all_badreview_num_txt;
	/** 晒图数 */
	private TextView all_showreview_num_txt;
	/** 无网络时显示 */
	private RelativeLayout all_review_q_rl;
	/** 商品ID */
	private String cg_id;
	private String code;
	private List<AllReviewDataInfo> GoodsdataList;
	private Gson gson = new Gson();
	/** 当前页 */
	private int curreantPage = 1;
	/** 每页评论数 */
	private int pageSize = 0;
	/** 评论总数 */
	private int totalRows = 0;
	/** 是否查询过下一页 */
	private boolean loadMore = false;
	/** 滑动的位置 */
	private int selection = 0;
	/** 全部评论状态码 */
	private String state = "all";
	/**
	 * Reviews of every page loaded so far for the current tab; each adapter is built over this
	 * list, and showImg indexes into it with adapter positions.
	 */
	private List<AllReviewDataInfo> dataList = new ArrayList<AllReviewDataInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_review);
		// The product id is sent with every request, for the first page and for later pages and
		// tab switches alike.
		cg_id = getIntent().getExtras().getString("cg_id");
		setMyTitle("全部评论");
		setMyBtnBack();

		initViews();
		// The network check picks between the grid and the no-network layout; only when it passes
		// is the first request made.
		if (NetIsOK(this)) {
			initJson(cg_id, 1, state);
			all_review_q_rl.setVisibility(View.GONE);
			all_review_listview.setVisibility(View.VISIBLE);
		} else {
			all_review_q_rl.setVisibility(View.VISIBLE);
			all_review_listview.setVisibility(View.GONE);
		}
		// The pull listener is registered in both branches, so pulling later can still retry once
		// the network returns.
		initPullRefresh();
	}

	private void initViews() {
		all_review_num_txt = (TextView) findViewById(R.id.all_review_num_txt);
		all_goodreview_num_txt = (TextView) findViewById(R.id.all_goodreview_num_txt);
		all_midreview_num_txt = (TextView) findViewById(R.id.all_midreview_num_txt);
		all_badreview_num_txt = (TextView) findViewById(R.id.all_badreview_num_txt);
		all_showreview_num_txt = (TextView) findViewById(R.id.all_showreview_num_txt);
		all_review_txt = (TextView) findViewById(R.id.all_review_txt);
		all_goodreview_txt = (TextView) findViewById(R.id.all_goodreview_txt);
		all_midreview_txt = (TextView) findViewById(R.id.all_midreview_txt);
		all_badreview_txt = (TextView) findViewById(R.id.all_badreview_txt);
		all_showreview_txt = (TextView) findViewById(R.id.all_showreview_txt);
		all_review_rl = (RelativeLayout) findViewById(R.id.all_review_rl);
		all_goodreview_rl = (RelativeLayout) findViewById(R.id.all_goodreview_rl);
		all_midreview_rl = (RelativeLayout) findViewById(R.id.all_midreview_rl);
		all_badreview_rl = (RelativeLayout) findViewById(R.id.all_badreview_rl);
		all_showreview_rl = (RelativeLayout) findViewById(R.id.all_showreview_rl);
		all_review_q_rl = (RelativeLayout) findViewById(R.id.all_review_q_rl);
		showTextColor(all_review_num_txt, all_review_txt);
		all_review_rl.setOnClickListener(this);
		all_goodreview_rl.setOnClickListener(this);
		all_midreview_rl.setOnClickListener(this);
		all_badreview_rl.setOnClickListener(this);
		all_showreview_rl.setOnClickListener(this);
		all_review_listview = (PullToRefreshGridView) findViewById(R.id.all_review_listview);
	}

	private void initPullRefresh() {
		// PULL_FROM_END restricts refresh gestures to the bottom of the grid, so the listener
		// below only handles loading the next page.
		all_review_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		all_review_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				all_review_listview.refreshDrawableState();

				if (all_review_listview.isLoadMore()) {
					if (NetIsOK(AllReviewActivity.this)) {
						// Pages are assumed full; with pageSize 10 and totalRows 25, pages 1 and 2
						// pass (10 and 20 are below 25) and page 3 gives 30, so a further pull
						// shows the "all loaded" toast. Before any response both values are 0, so
						// the check fails.
						if (curreantPage * pageSize < totalRows) {
							curreantPage++;
							// Marks the page number as advanced ahead of the response, so a
							// failure can roll it back and a success can move the scroll position.
							loadMore = true;
							getData();
						} else {
							toastMessage("已经是全部评论");
							all_review_listview.onRefreshComplete();
						}

					} else {
						all_review_listview.onRefreshComplete();
						toastMessage("当前网络不可用,请稍后重试");
					}
				}
			}
		});
	}

	private void getData() {
		initJson(cg_id, curreantPage, state);
	}

	/**
	 * Undoes the page increment only when a next-page load is pending, and always stops the pull
	 * animation, whichever way the request ended.
	 */
	private void cancelLoadMore() {
		if (loadMore) {
			loadMore = false;
			curreantPage--;
		}
		all_review_listview.onRefreshComplete();
	}

	/**
	 * 访问网络请求数据
	 *
	 * @param cgId
	 *            商品cid
	 * @param page
	 *            当前页
	 * @param showWhat
	 *            全部评论 / 好评... 状态码 all | goods | in | bad | images
	 */
	private void initJson(String cgId, final int page, final String showWhat) {
		// Asynchronous Retrofit call; page and showWhat come from the caller, while the result is
		// written into shared fields (dataList, selection, pageSize, totalRows).
		MyApplication.apiService.queryAllCommets(cgId, page, showWhat).enqueue(
				new Callback<AllCommetsUtils>() {
					@Override
					public void onResponse(Call<AllCommetsUtils> call,
							Response<AllCommetsUtils> response) {
						// The network is checked again on arrival; if it is gone, only the layouts
						// swap and the loaded data stays as it was.
						if (NetIsOK(AllReviewActivity.this)) {
							all_review_q_rl.setVisibility(View.GONE);
							all_review_listview.setVisibility(View.VISIBLE);

							if (response.isSuccessful()
									&& response.errorBody() == null
									&& response.body() != null) {
								AllCommetsUtils json = response.body();

								// The payload's comment member is turned back into text and parsed
								// by Gson into the review bean.
								AllReviewBean allGoodsBean = gson.fromJson(
										json.comment.toString(),
										AllReviewBean.class);

								// A result of 200 in the body marks success; any other value is
								// handled as an empty result below.
								if (allGoodsBean.getResult() == 200) {
									GoodsdataList = allGoodsBean.getData();
									setTextNum(allGoodsBean);

									if (loadMore) {
										loadMore = false;

										// Moves the scroll target forward by one page per loaded
										// page; with page size 10, loading page 2 sets it to 10,
										// the first review of the new page.
										selection = selection
												+ allGoodsBean.getPage_size();
									}

									// These values from the latest response drive the next-page
									// check in the pull listener.
									pageSize = allGoodsBean.getPage_size();
									totalRows = allGoodsBean.getTotal_rows();

									initAdapter(allGoodsBean);
									all_review_listview.onRefreshComplete();

								} else {
									// A non-200 result empties the list and resets scroll and page
									// to 1. The adapter is rebuilt over the empty list.
									dataList.clear();
									selection = 0;
									curreantPage = 1;
									UserAllReviewAdapter emptyAdapter = new UserAllReviewAdapter(
											AllReviewActivity.this, dataList, getApplication());
									emptyAdapter.setShowImg(AllReviewActivity.this);
									all_review_listview.setAdapter(emptyAdapter);
									all_review_listview.onRefreshComplete();
								}
							} else {
								// An unsuccessful HTTP reply or an empty body is treated like a
								// failed load.
								cancelLoadMore();
							}
						} else {
							all_review_q_rl.setVisibility(View.VISIBLE);
							all_review_listview.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailure(Call<AllCommetsUtils> call,
							Throwable t) {
						// Transport or parse failures roll back a pending page increment the same
						// way.
						cancelLoadMore();
					}
				});
	}

	/**
	 * 设置不同状态码的评论数
	 *
	 * @param allGoodsBean
	 */
	private void setTextNum(AllReviewBean allGoodsBean) {
		// The counts come with every successful page, so all five tabs stay current whichever tab
		// is selected.
		all_review_num_txt.setText(String.valueOf(allGoodsBean.getAll_count()));
		all_goodreview_num_txt
				.setText(String.valueOf(allGoodsBean.getGood_count()));
		all_midreview_num_txt
				.setText(String.valueOf(allGoodsBean.getIn_count()));
		all_badreview_num_txt
				.setText(String.valueOf(allGoodsBean.getBad_count()));
		all_showreview_num_txt.setText(String.valueOf(allGoodsBean
				.getImages_count()));
	}

	/**
	 * 数据适配器
	 *
	 * @param allGoodsBean
	 */
	private void initAdapter(AllReviewBean allGoodsBean) {
		List<AllReviewDataInfo> data = allGoodsBean.getData();

		// When the response has no data, the list and the current adapter are left untouched.
		if (dataList != null && data != null) {
			dataList.addAll(data);
		} else {
			return;
		}
		// A fresh adapter is set over the whole accumulated list each time, which resets the
		// scroll; setSelection then restores it to the saved position.
		UserAllReviewAdapter reviewAdapter = new UserAllReviewAdapter(this,
				dataList, getApplication());

		reviewAdapter.setShowImg(this);
		all_review_listview.setAdapter(reviewAdapter);

		all_review_listview.setSelection(selection);

		reviewAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		// Maps each tab to the state code sent to the server: all, goods, in, bad or images.
		switch (v.getId()) {
		case R.id.all_review_rl:
			changeState("all", all_review_num_txt, all_review_txt);
			break;
		case R.id.all_goodreview_rl:
			changeState("goods", all_goodreview_num_txt, all_goodreview_txt);
			break;
		case R.id.all_midreview_rl:
			changeState("in", all_midreview_num_txt, all_midreview_txt);
			break;
		case R.id.all_badreview_rl:
			changeState("bad", all_badreview_num_txt, all_badreview_txt);
			break;
		case R.id.all_showreview_rl:
			changeState("images", all_showreview_num_txt, all_showreview_txt);
			break;

		default:
			break;
		}
	}

	/**
	 * 改变显示的状态
	 *
	 * @param state
	 *            状态码 全部评论 / 好评... all | goods | in | bad | images
	 * @param numTxt
	 *            数据TextView
	 * @param mTxt
	 */
	private void changeState(String state, TextView numTxt, TextView mTxt) {
		// The list is cleared and the page reset before the request, so the first page of the new
		// tab replaces the old reviews instead of being appended to them.
		this.state = state;
		dataList.clear();
		selection = 0;
		curreantPage = 1;
		showTextColor(numTxt, mTxt);
		initJson(cg_id, curreantPage, state);
	}

	/**
	 * 改变显示字体颜色
	 *
	 * @param numTxt
	 *            数据TextView
	 * @param mTxt
	 */
	private void showTextColor(TextView numTxt, TextView mTxt) {
		// Resets all ten labels to the default color first, so exactly one tab's pair ends up
		// highlighted.
		all_review_num_txt.setTextColor(getResources().getColor(
				R.color.color_333333));
		all_goodreview_num_txt.setTextColor(getResources().getColor(
				R.color.color_333333));
		all_midreview_num_txt.setTextColor(getResources().getColor(
				R.color.color_333333));
		all_badreview_num_txt.setTextColor(getResources().getColor(
				R.color.color_333333));
		all_showreview_num_txt.setTextColor(getResources().getColor(
				R.color.color_333333));
		all_review_txt.setTextColor(getResources()
				.getColor(R.color.color_333333));
		all_goodreview_txt.setTextColor(getResources().getColor(
				R.color.color_333333));
		all_midreview_txt.setTextColor(getResources().getColor(
				R.color.color_333333));
		all_badreview_txt.setTextColor(getResources().getColor(
				R.color.color_333333));
		all_showreview_txt.setTextColor(getResources().getColor(
				R.color.color_333333));

		numTxt.setTextColor(getResources().getColor(R.color.theme_color));
		mTxt.setTextColor(getResources().getColor(R.color.theme_color));
	}

	@Override
	public void showImg(int position, int sub_position, View view) {
		// position picks the review in dataList and sub_position picks one of its images, whose
		// URL is shown enlarged.
		initPupWindow(
				view,
				((AllReViewDataImgInfo) dataList.get(position).getImages().get(sub_position))
						.getImage());
	}

	private void initPupWindow(View view, String urlMore) {
		// The popup is shown centered in the window, anchored to the tapped view's window.
		ShowImagePopupWindow shopWindow = new ShowImagePopupWindow(this, this
				.getWindow(), application, urlMore);
		shopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
}
