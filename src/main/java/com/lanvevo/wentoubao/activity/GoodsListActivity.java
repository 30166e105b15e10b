/*
 * Shows a paged, pull-to-load grid of goods for one column and lets the user narrow it by sort
 * mode, sales order, price order, brand, contract status or a typed keyword. At startup the filter
 * headers are disabled and getCondition fetches the filter options. Only when that reply arrives
 * does it fill the labels, re-enable the headers and call getData for the first page. Each filter
 * choice clears the other condition fields, resets the page to 1, empties the grid and calls
 * getData. getData disables the headers until a callback of getGoodsDetailHasCondition enables
 * them again. Scrolling to the end advances the shared page counter, and a failed or rejected
 * reply steps it back by one.
 */
package com.lanvevo.wentoubao.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.GoodsGridViewAdapter;
import com.lanvevo.wentoubao.adapter.GoodsListSortAdapter;
import com.lanvevo.wentoubao.bean.GoodsDetailListBean;
import com.lanvevo.wentoubao.bean.GoodsListConditionBrandsBean;
import com.lanvevo.wentoubao.utils.GoodsDetailListUtils;
import com.lanvevo.wentoubao.utils.GoodsListConditionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.grumoon.pulllistview.PullGridView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the filter headers and as the item listener for the dropdown list
 * listViewSort.
 */
public class GoodsListActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener{

	private PullGridView mGridView;//商品展示列表
	private ListView listViewSort;//条件list
	/**
	 * listNames and listCode run in parallel: the entry at index i in listCode is the request
	 * value for the label at index i in listNames. Both are refilled each time a dropdown opens,
	 * and the sort dropdown fills only listNames.
	 */
	private List<String> listNames = new ArrayList<>();
	private List<String> listCode = new ArrayList<>();
	private RelativeLayout relative,relativeSalesVolum,relativePrice;

	private ImageView imgSort;//综合的图标
	private ImageView imgBrand;//品牌图标
	private ImageView imgSalesVolum;//销量的图标
	private ImageView imgPrice;//价格的图标
	@Bind(R.id.img_is_self)
	ImageView imgIsSelf;//是否合约图标
	private TextView textSalesVolume;//销量
	private TextView textSort;//综合
	private TextView textPrice;//价格
	@Bind(R.id.textView_is_self)
	TextView textViewIsSelf;//是否合约
	private TextView textBrand;//品牌选择
	//key_board
	private EditText editTextView;
	private ImageView glass_img;

	/**
	 * Records which dropdown currently fills listViewSort ("sort", "brand" or "is_self").
	 * onItemClick uses it to know which condition a row sets, and a second header click uses it to
	 * know whether it is closing its own list.
	 */
	private String showTag = "";

	/**
	 * These row indexes let each dropdown reopen with its previous choice highlighted through
	 * sortAdapter.setPosition.
	 */
	private int sortPosition=0;
	private int brandPosition = 0;
	private int is_self_possion = 0;
	/**
	 * The column id parsed from the launching intent; it is sent with the condition request and
	 * with every goods request.
	 */
	private int column_id =0;
	/**
	 * Holds comment_list from the condition reply; the sort dropdown takes its labels from the
	 * "value" array in it.
	 */
	private JsonObject jsonObject ;
	private GoodsListConditionBrandsBean barndsBean;
	private GoodsListSortAdapter sortAdapter;//条件适配器
	private LayoutAnimationController lac;//条件展开动画
	private GoodsGridViewAdapter goodsGridViewAdapter;//商品展示适配器
	
	/**
	 * When true, the next sales click requests "desc" and sets it to false. Clicking price, or
	 * opening the brand, sort or contract list, sets it back to true.
	 */
	private boolean flagSales = true;//销量的排序增序还是降序
	/**
	 * When true, the next price click requests "asc" and sets it to false. Clicking sales, or
	 * opening any dropdown, sets it back to true.
	 */
	private boolean flagPrice = true;//价格的排序增序还是降序
	private GoodsDetailListBean listDetailBean;//商品列表的数据

	/**
	 * curreantPage is the page last requested. pageSize and totalRows are taken from each
	 * successful goods reply, and onGetMore uses them to decide whether another page exists.
	 */
	private int curreantPage	= 1;
	private int	pageSize	= 0;
	private int	totalRows	= 0;
	private final int pageNum = 6;
	private Gson gson = new Gson();
	public Gson actionGson = new Gson();
	
	/**
	 * Each filter choice sets one of these and clears the rest, with is_self_Value going back to
	 * "", the code for "全部". A keyword search leaves the others in place, so it combines with
	 * whatever filter is active.
	 */
	private String seqValue = null;//销量条件
	private String priceValue = null;//价格条件
	private String commentValue = null;//综合条件
	private String barndsValue = null;//品牌条件
	private String is_self_Value = "";//是否合约条件
	private String keyword = null;//键盘搜索的条件

	private GoodsListConditionUtils goodListConditionUtils;
	private boolean ifKeyBroad = false;//标示是不是通过键盘的确定键来搜索，因为点击选择条件后还会刷新列表，所以这是标示下这次刷新是不是通过键盘搜索
	/**
	 * This stays true, and goodsGridViewAdapter stays null, until the first successful goods
	 * reply. That reply builds the adapter, and later replies append to it.
	 */
	private boolean ifFirstGetData = true;//第一次加载的时候是否加载完数据
	private String TAG = "GoodsListActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods);
		ButterKnife.bind(this);
		setStatusBarColor(this, getResources().getColor(R.color.title_wc));
		application.addGoodsListActivity(this);
		// The "column_id" extra must be a numeric string; for example "12" becomes 12.
		String ColumnId = getIntent().getExtras().getString("column_id","");
		column_id = Integer.valueOf(ColumnId);
		//展开的动画
		lac = AnimationUtils.loadLayoutAnimation(this, R.anim.list_anim_layout);
		lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
		setBtnBack();
		// initView ends in initViewAction, which sends the condition request. That is why
		// setContentView and ButterKnife.bind must run before it.
		initView();
	}
	@TargetApi(16)
	private void initView(){
		relative = (RelativeLayout)findViewById(R.id.relative);
		relativeSalesVolum = (RelativeLayout)findViewById(R.id.relativeSalesVolum);
		relativePrice = (RelativeLayout)findViewById(R.id.relativePrice);
		
		mGridView = (PullGridView)findViewById(R.id.goods_gridviews);
		listViewSort = (ListView) findViewById(R.id.listViewSort);

		imgSort = (ImageView)findViewById(R.id.imgSort);
		imgBrand = (ImageView)findViewById(R.id.imgBrand);
		imgSalesVolum = (ImageView)findViewById(R.id.imgSalesVolum);
		imgPrice = (ImageView)findViewById(R.id.imgPrice);


		textSalesVolume=(TextView)findViewById(R.id.textSalesVolume);
		textSort=(TextView)findViewById(R.id.textViewSort);
		textPrice=(TextView)findViewById(R.id.textPrice);
		textBrand=(TextView)findViewById(R.id.textViewBrand);


		glass_img = (ImageView)findViewById(R.id.glass_img);
		editTextView = (EditText) findViewById(R.id.editTextView);
		editTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 3 is EditorInfo.IME_ACTION_SEARCH, so only the keyboard's search key starts a
				// query. Returning false leaves the event unconsumed.
				if(actionId==3){
					if(!editTextView.getText().toString().trim().isEmpty()){
						// Set so that the reply to this query hides the keyboard; both goods
						// callbacks reset it.
						ifKeyBroad = true;
						if(NetIsOK(GoodsListActivity.this)){
							curreantPage = 1;
							clearGoodsGridViewAdapterData();//清理智能代表的数据
							// The untrimmed text is sent, and the current sort, price, brand or
							// contract value is kept alongside it.
							keyword = editTextView.getText().toString();
							getData();
						}else {
							toastMessage("当前网络不可用,请稍后重试");
						}
					}else {
						toastMessage("请输入您要搜索的商品");
					}
				}
				return false;
			}
		});
		// The magnifier icon runs exactly the same search as the keyboard search key.
		glass_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!editTextView.getText().toString().trim().isEmpty()){
					ifKeyBroad = true;
					if(NetIsOK(GoodsListActivity.this)){
						curreantPage = 1;
						clearGoodsGridViewAdapterData();//清理智能代表的数据
						keyword = editTextView.getText().toString();
						getData();
					}else {
						toastMessage("当前网络不可用,请稍后重试");
					}
				}else {
					toastMessage("请输入您要搜索的商品");
				}
			}
		});

		initViewAction();
	}

	//将所有的选择条件置为不可用 点击之后让他刷新列表
	private void clearButton(){
		textSort.setEnabled(false);
		textSalesVolume.setEnabled(false);
		textPrice.setEnabled(false);
		textBrand.setEnabled(false);
		textViewIsSelf.setEnabled(false);
		relativePrice.setEnabled(false);
		relativeSalesVolum.setEnabled(false);
	}
	/**
	 * Enables the same seven controls that clearButton disables; both goods callbacks call it.
	 */
	private void initButton(){
		textSort.setEnabled(true);
		textSalesVolume.setEnabled(true);
		textPrice.setEnabled(true);
		textBrand.setEnabled(true);
		textViewIsSelf.setEnabled(true);
		relativePrice.setEnabled(true);
		relativeSalesVolum.setEnabled(true);
	}

	private void initViewAction(){
		// The headers must stay disabled until getCondition's reply calls initTextData, because
		// the click handlers read barndsBean and goodListConditionUtils, which are null before
		// then.
		clearButton();//刷新选择条件样式
		//设置选择条件的图
		imgSalesVolum.setBackgroundResource(R.mipmap.down_bef);
		imgPrice.setBackgroundResource(R.mipmap.up_bef);
		imgSort.setBackgroundResource(R.mipmap.spinnerdown);
		imgBrand.setBackgroundResource(R.mipmap.spinnerdown);
		imgIsSelf.setBackgroundResource(R.mipmap.spinnerdown);
		//条件的列表适配器
		sortAdapter = new GoodsListSortAdapter(GoodsListActivity.this);
		listViewSort.setAdapter(sortAdapter);
		//绑定点击事件
		listViewSort.setOnItemClickListener(GoodsListActivity.this);
		textSort.setOnClickListener(this);
		textBrand.setOnClickListener(this);
		textViewIsSelf.setOnClickListener(this);
		relativeSalesVolum.setOnClickListener(this);
		relativePrice.setOnClickListener(this);

		// Without a network no condition request is sent, so the headers stay disabled and the
		// grid stays empty.
		if(NetIsOK(GoodsListActivity.this)){
			getCondition(column_id, curreantPage);
		}else {
			toastMessage("当前网络不可用,请稍后重试");
		}

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// position indexes the adapter's listGoodsGridViewData directly. The store id,
				// code and cg_id of that entry are passed to toGoodsInfo.
				String code = goodsGridViewAdapter.listGoodsGridViewData.get(position).getCode();
				String store_id = goodsGridViewAdapter.listGoodsGridViewData.get(position).getStore_id();
				goodsGridViewAdapter.listGoodsGridViewData.get(position).getId();
				String cg_id = goodsGridViewAdapter.listGoodsGridViewData.get(position).getCg_id();
				Log.i("cg_id","cg_id: ----"+cg_id);
				toGoodsInfo(store_id,code,cg_id);
			}
		});
		mGridView.setOnGetMoreListener(new PullGridView.OnGetMoreListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGetMore() {

				if (NetIsOK(GoodsListActivity.this)) {

					// Another page exists only while pages loaded times page size is below the
					// total. With pageSize 6 and totalRows 20, page 3 gives 18 < 20, so page 4 is
					// requested. On page 4 the check gives 24 ≥ 20, so loading stops with a toast.
					if ((curreantPage * pageSize) < totalRows) {
						curreantPage++;
					} else {

						toastMessage("数据加载完成");
						// No request will run, so both pull indicators are ended here.
						mGridView.refreshComplete();
						mGridView.getMoreComplete();

						return;
					}
					// The current conditions are kept, so the next page uses the same filter.
					getData();

				} else {

					toastMessage("当前网络不可用,请稍后重试");
					mGridView.refreshComplete();
					mGridView.getMoreComplete();
				}
			}
		});
	}


	/**
	 * 点击事件
	 */

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.relativePrice://点击价格
				ifKeyBroad = false;
				//将其他的选择条件置为初始值，颜色，图标，隐藏列表
				flagSales = true;
				textSalesVolume.setText("销量");
				textSalesVolume.setTextColor(getResources().getColor(R.color.color_333333));
				imgSalesVolum.setBackgroundResource(R.mipmap.down_bef);
				textBrand.setTextColor(getResources().getColor(R.color.color_333333));
				textViewIsSelf.setTextColor(getResources().getColor(R.color.color_333333));
				textViewIsSelf.setText("全部");
				imgBrand.setBackgroundResource(R.mipmap.spinnerdown);
				textSort.setTextColor(getResources().getColor(R.color.color_333333));
				imgSort.setBackgroundResource(R.mipmap.spinnerdown);
				listViewSort.setEnabled(false);
				listViewSort.setVisibility(View.GONE);

				// Restores the brand and sort labels to the defaults from the condition reply.
				textBrand.setText(barndsBean.getBrands());
				textSort.setText(goodListConditionUtils.comment);
				//选择之后将其它的置为初始状态 并让他刷新列表
				if (flagPrice) {
					flagPrice = false;
					textPrice.setText("价格↑");
					textPrice.setTextColor(getResources().getColor(R.color.title_wc));
					imgPrice.setBackgroundResource(R.mipmap.up_aft);

					if(NetIsOK(GoodsListActivity.this)){
						// Price becomes the only condition, and the query restarts from page 1 on
						// an emptied grid.
						seqValue=null;
						priceValue="asc";
						commentValue=null;
						barndsValue=null;
						is_self_Value="";
						curreantPage = 1;
						keyword=null;
						clearGoodsGridViewAdapterData();//清理智能代表的数据
						getData();
					}else {
						toastMessage("当前网络不可用,请稍后重试");
					}


				} else {

					flagPrice = true;
					textPrice.setText("价格↓");
					textPrice.setTextColor(getResources().getColor(R.color.title_wc));
					imgPrice.setBackgroundResource(R.mipmap.up_bef);

					if(NetIsOK(GoodsListActivity.this)){

						commentValue=null;
						seqValue=null;
						priceValue="desc";
						barndsValue=null;
						is_self_Value="";
						curreantPage = 1;
						keyword=null;
						clearGoodsGridViewAdapterData();//清理智能代表的数据
						getData();
					}else {
						toastMessage("当前网络不可用,请稍后重试");
					}
				}

				break;
			case R.id.relativeSalesVolum://点击销量
				ifKeyBroad = false;
				//将其他的选择条件置为初始值，颜色，图标，隐藏列表
				flagPrice =true;
				textBrand.setText(barndsBean.getBrands());
				textViewIsSelf.setText("全部");
				textSort.setText(goodListConditionUtils.comment);
				textPrice.setText("价格");
				textPrice.setTextColor(getResources().getColor(R.color.color_333333));
				imgPrice.setBackgroundResource(R.mipmap.up_bef);
				textBrand.setTextColor(getResources().getColor(R.color.color_333333));
				textViewIsSelf.setTextColor(getResources().getColor(R.color.color_333333));
				imgBrand.setBackgroundResource(R.mipmap.spinnerdown);
				textSort.setTextColor(getResources().getColor(R.color.color_333333));
				imgSort.setBackgroundResource(R.mipmap.spinnerdown);
				listViewSort.setEnabled(false);
				listViewSort.setVisibility(View.GONE);
				//选择之后将其它的置为初始状态 并让他刷新列表
				if (flagSales) {//销量的排序增序还是降序
					flagSales = false;
					textSalesVolume.setText("销量↓");
					textSalesVolume.setTextColor(getResources().getColor(R.color.title_wc));
					imgSalesVolum.setBackgroundResource(R.mipmap.down_aft);

					if(NetIsOK(GoodsListActivity.this)){
						seqValue="desc";
						priceValue=null;
						commentValue=null;
						barndsValue=null;
						is_self_Value="";
						keyword=null;
						curreantPage = 1;
						clearGoodsGridViewAdapterData();//清理智能代表的数据
						getData();
					}else {
						toastMessage("当前网络不可用,请稍后重试");
					}

				} else {

					flagSales = true;
					textSalesVolume.setTextColor(getResources().getColor(R.color.title_wc));
					textSalesVolume.setText("销量↑");
					imgSalesVolum.setBackgroundResource(R.mipmap.down_bef);

					if(NetIsOK(GoodsListActivity.this)){
						commentValue=null;
						seqValue="asc";
						priceValue=null;
						barndsValue=null;
						is_self_Value="";
						keyword=null;
						curreantPage = 1;
						clearGoodsGridViewAdapterData();//清理智能代表的数据
						getData();
					}else {
						toastMessage("当前网络不可用,请稍后重试");
					}
				}
				break;

			case R.id.textViewBrand://点击品牌
				ifKeyBroad = false;
				//将其他的选择条件置为初始值，颜色，图标，隐藏列表
				textViewIsSelf.setTextColor(getResources().getColor(R.color.color_333333));
				textViewIsSelf.setText("全部");
				imgIsSelf.setBackgroundResource(R.mipmap.spinnerdown);
				textSalesVolume.setTextColor(getResources().getColor(R.color.color_333333));
				imgSalesVolum.setBackgroundResource(R.mipmap.down_bef);
				textPrice.setTextColor(getResources().getColor(R.color.color_333333));
				imgPrice.setBackgroundResource(R.mipmap.up_bef);
				textSort.setTextColor(getResources().getColor(R.color.color_333333));
				imgSort.setBackgroundResource(R.mipmap.spinnerdown);


				textSort.setText(goodListConditionUtils.comment);
				//如果列表是打开的且打开的是品牌条件列表那么点击之后就执行收回和查询数据
				if (listViewSort.getVisibility() == View.VISIBLE&& showTag.equals("brand")) {
					textBrand.setText(barndsBean.getBrands());
					imgBrand.setBackgroundResource(R.mipmap.spinnerdown);
					listViewSort.setVisibility(View.GONE);
					textBrand.setTextColor(getResources().getColor(R.color.color_333333));

					commentValue=null;
					seqValue=null;
					priceValue=null;
					barndsValue=null;
					is_self_Value="";
					curreantPage = 1;
					keyword=null;
					clearGoodsGridViewAdapterData();//清理智能代表的数据
					getData();

				} else {
					flagSales = true;
					flagPrice = true;
					// The brand list opens only if the condition reply contained brand entries.
					// Titles go to listNames and ids to listCode in the same order.
					if(barndsBean.getData()!=null){
						textBrand.setTextColor(getResources().getColor(R.color.title_wc));
						listViewSort.setEnabled(true);
						showTag = "brand";//标示 选择所打开的列表

						if (listNames != null) {
							listNames.clear();
						}
						if(listCode != null)
						{
							listCode.clear();
						}
						for (int i = 0; i < barndsBean.getData().size(); i++) {
							listNames.add(barndsBean.getData().get(i).getTitle());
							listCode.add(barndsBean.getData().get(i).getId());
						}

						listViewSort.setVisibility(View.VISIBLE);
						listViewSort.setLayoutAnimation(lac);
						lac.start();
						// The previously chosen brand is highlighted before the list is redrawn.
						sortAdapter.setPosition(brandPosition);
						sortAdapter.setStrNames(listNames);
						sortAdapter.notifyDataSetChanged();
						imgBrand.setBackgroundResource(R.mipmap.spinnerup);
					}else {
						listViewSort.setVisibility(View.GONE);
						listViewSort.setEnabled(false);
						toastMessage("没有品牌数据");
					}

				}


				break;
			case R.id.textViewSort://点击综合
				ifKeyBroad = false;
				textBrand.setText(barndsBean.getBrands());
				textViewIsSelf.setText("全部");
				imgIsSelf.setBackgroundResource(R.mipmap.spinnerdown);
				textSalesVolume.setTextColor(getResources().getColor(R.color.color_333333));
				textViewIsSelf.setTextColor(getResources().getColor(R.color.color_333333));
				imgSalesVolum.setBackgroundResource(R.mipmap.down_bef);
				textPrice.setTextColor(getResources().getColor(R.color.color_333333));
				imgPrice.setBackgroundResource(R.mipmap.up_bef);
				textBrand.setTextColor(getResources().getColor(R.color.color_333333));
				imgBrand.setBackgroundResource(R.mipmap.spinnerdown);

				// Closing the open sort list works like closing the brand list, but the reload
				// first checks the network.
				if (listViewSort.getVisibility() == View.VISIBLE&& showTag.equals("sort")){
					imgSort.setBackgroundResource(R.mipmap.spinnerdown);
					listViewSort.setVisibility(View.GONE);
					textSort.setTextColor(getResources().getColor(R.color.color_333333));

					if(NetIsOK(GoodsListActivity.this)){
						textSort.setText(goodListConditionUtils.comment);
						commentValue=null;
						seqValue=null;
						priceValue=null;
						barndsValue=null;
						is_self_Value="";
						keyword=null;
						curreantPage = 1;
						clearGoodsGridViewAdapterData();//清理智能代表的数据
						getData();
					}else {
						toastMessage("当前网络不可用,请稍后重试");
					}

				} else {
					flagSales = true;
					flagPrice = true;
					try {
						textSort.setTextColor(getResources().getColor(R.color.title_wc));
						listViewSort.setEnabled(true);
						showTag = "sort";
						if (listNames != null) {
							listNames.clear();
						}
						// The labels come from the "value" array of comment_list. listCode is not
						// refilled because onItemClick maps sort choices by their label text.
						for (int i = 0; i < analyzeJsonToArray(jsonObject, "value").length; i++) {
							listNames.add(analyzeJsonToArray(jsonObject, "value")[i]);
						}
						listViewSort.setVisibility(View.VISIBLE);
						listViewSort.setLayoutAnimation(lac);
						lac.start();
						sortAdapter.setPosition(sortPosition);
						sortAdapter.setStrNames(listNames);
						sortAdapter.notifyDataSetChanged();
						imgSort.setBackgroundResource(R.mipmap.spinnerup);
					}catch (Exception e){

					}
				}
				break;
			case R.id.textView_is_self://点击是否合约
				ifKeyBroad = false;
				//将其他的选择条件置为初始值，颜色，图标，隐藏列表
				textViewIsSelf.setTextColor(getResources().getColor(R.color.color_333333));
				textViewIsSelf.setText("全部");
				imgIsSelf.setBackgroundResource(R.mipmap.spinnerdown);
				textSalesVolume.setTextColor(getResources().getColor(R.color.color_333333));
				imgSalesVolum.setBackgroundResource(R.mipmap.down_bef);
				textBrand.setTextColor(getResources().getColor(R.color.color_333333));
				imgBrand.setBackgroundResource(R.mipmap.spinnerdown);
				textPrice.setTextColor(getResources().getColor(R.color.color_333333));
				imgPrice.setBackgroundResource(R.mipmap.up_bef);
				textSort.setTextColor(getResources().getColor(R.color.color_333333));
				imgSort.setBackgroundResource(R.mipmap.spinnerdown);


				textSort.setText(goodListConditionUtils.comment);
				//如果列表是打开的且打开的是是否合约条件列表那么点击之后就执行收回和查询数据
				if (listViewSort.getVisibility() == View.VISIBLE&& showTag.equals("is_self")) {
					textBrand.setText(barndsBean.getBrands());
					imgBrand.setBackgroundResource(R.mipmap.spinnerdown);
					listViewSort.setVisibility(View.GONE);
					textBrand.setTextColor(getResources().getColor(R.color.color_333333));

					commentValue=null;
					seqValue=null;
					priceValue=null;
					barndsValue=null;
					is_self_Value="";
					curreantPage = 1;
					keyword=null;
					clearGoodsGridViewAdapterData();//清理智能代表的数据
					getData();

				} else {
					flagSales = true;
					flagPrice = true;
					if(barndsBean.getData()!=null){
						textViewIsSelf.setTextColor(getResources().getColor(R.color.title_wc));
						listViewSort.setEnabled(true);
						showTag = "is_self";//标示 选择所打开的列表
						if (listNames != null) {
							listNames.clear();
						}
						if(listCode != null)
						{
							listCode.clear();
						}
						//开启与否的数据
						List<String> listTemp = new ArrayList<>();
						listTemp.add("全部");
						listTemp.add("合约");
						listTemp.add("非合约");

						List<String> listTempCode = new ArrayList<>();
						listTempCode.add("");
						listTempCode.add("1");
						listTempCode.add("0");
						for (int i = 0; i < listTemp.size(); i++) {
							listNames.add(listTemp.get(i));
							listCode.add(listTempCode.get(i));
						}
						listViewSort.setVisibility(View.VISIBLE);
						listViewSort.setLayoutAnimation(lac);
						lac.start();
						sortAdapter.setPosition(is_self_possion);
						sortAdapter.setStrNames(listNames);
						sortAdapter.notifyDataSetChanged();
						imgIsSelf.setBackgroundResource(R.mipmap.spinnerup);
					}else {
						listViewSort.setVisibility(View.GONE);
						listViewSort.setEnabled(false);
						toastMessage("没有数据");
					}
				}
				break;
		}
	}
	//列表的条件点击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//综合的点击
		if(showTag.equals("sort")){
			sortPosition = position;
			sortAdapter.setPosition(position);
			textSort.setText(listNames.get(position));
			imgSort.setBackgroundResource(R.mipmap.spinnerdown);
			if(NetIsOK(GoodsListActivity.this)){
				String sortString = textSort.getText().toString();
				// The label picks commentValue: "综合" or any unknown label gives "", "新品" gives
				// "news", and "评论" gives "comment".
				if(sortString.equals("综合")){
					commentValue = "";
				}else if (sortString.equals("新品")) {
					commentValue = "news";
				}else if(sortString.equals("评论")){
					commentValue = "comment";
				}else {
					commentValue = "";
				}
				seqValue=null;
				priceValue=null;
				barndsValue=null;
				curreantPage = 1;
				keyword=null;
				is_self_Value="";
				clearGoodsGridViewAdapterData();//清理智能代表的数据
				getData();
			}else {
				toastMessage("当前网络不可用,请稍后重试");
			}
			//是否合约
		}else if(showTag.equals("is_self")){
			is_self_possion = position;
			sortAdapter.setPosition(position);
			textViewIsSelf.setText(listNames.get(position));
			imgIsSelf.setBackgroundResource(R.mipmap.spinnerdown);

			seqValue=null;
			priceValue=null;
			barndsValue=null;
			commentValue=null;
			curreantPage = 1;
			keyword=null;
			// The row index picks the code from listCode; for example, row 1 gives "1", which
			// means contract goods only.
			is_self_Value=listCode.get(position);
			clearGoodsGridViewAdapterData();//清理智能代表的数据
			getData();
		}
		//品牌的点击
		else{//品牌点击

				brandPosition = position;
				sortAdapter.setPosition(position);
				textBrand.setText(listNames.get(position));
				imgBrand.setBackgroundResource(R.mipmap.spinnerdown);

			seqValue=null;
			priceValue=null;
			// For brands, listCode holds the brand id at the chosen row, so that id becomes the
			// only condition.
			barndsValue=listCode.get(position);
			commentValue=null;
			curreantPage = 1;
			keyword=null;
			is_self_Value="";
			clearGoodsGridViewAdapterData();//清理智能代表的数据
			getData();

		}//if结束
		// Every branch ends by redrawing the highlight and closing the dropdown.
		sortAdapter.notifyDataSetChanged();
		listViewSort.setVisibility(View.GONE);
		listViewSort.setEnabled(false);
	}
	
	/**
	 * 获取点击综合 销量 价格 品牌的数据
	 */
	private void getCondition(int column_id, int page) {
		
		Call<GoodsListConditionUtils> calls = application.apiService.queryCondition(column_id, page);
		
		Callback<GoodsListConditionUtils> mCallBack = new Callback<GoodsListConditionUtils>() {

			@Override
			public void onResponse(Call<GoodsListConditionUtils> call,
					Response<GoodsListConditionUtils> response) {
				if (response.isSuccessful() && response.errorBody() == null) {
					if (response.body() != null) {
						try {
						goodListConditionUtils = response.body();
						Log.i(TAG,"onResponse_abc "+goodListConditionUtils.brands.toString());
						jsonObject = goodListConditionUtils.comment_list;
						// brands is parsed with Gson, while comment_list is kept as raw JSON for
						// the sort dropdown.
						barndsBean = gson.fromJson(goodListConditionUtils.brands, GoodsListConditionBrandsBean.class);
						initTextData(goodListConditionUtils.comment,goodListConditionUtils.seq,goodListConditionUtils.price,barndsBean.getBrands());
						getData();
						} catch (Exception e) {
							toastMessage("数据获取失败,请稍候重试");
						}
}

				}
			}


			@Override
			public void onFailure(Call<GoodsListConditionUtils> call,	Throwable t) {
				toastMessage("当前网络不可用,请稍后重试");
			}};
			calls.enqueue(mCallBack);
	}
	/**
	 * Sets the header labels from the server values and fixes the contract label to "全部". It then
	 * enables the same controls that initButton does.
	 */
	private void initTextData(String comment,String seq,String price,String brands){
		textSort.setText(comment);
		textSalesVolume.setText(seq);
		textPrice.setText(price);
		textBrand.setText(brands);
		textViewIsSelf.setText("全部");

		textSort.setEnabled(true);
		textSalesVolume.setEnabled(true);
		textPrice.setEnabled(true);
		textBrand.setEnabled(true);
		textViewIsSelf.setEnabled(true);
		relativePrice.setEnabled(true);
		relativeSalesVolum.setEnabled(true);
	}

	/**
	 * 按条件查询商品列表
	 */

	private void getGoodsDetailHasCondition(int column_id, int page,String brands, String seq, String price,String comment,String keyword,String is_self) {
		Call<GoodsDetailListUtils> calls	= application.apiService.queryDetailList(column_id, page,brands, seq, price, comment,keyword,is_self);
		Log.i(TAG,"参数:column_id---- "+column_id);
		Log.i(TAG,"参数:page---- "+page);
		Log.i(TAG,"参数:brands---- "+brands);
		Log.i(TAG,"参数:seq---- "+seq);
		Log.i(TAG,"参数:price---- "+price);
		Log.i(TAG,"参数:comment---- "+comment);
		Log.i(TAG,"参数:keyword---- "+keyword);
		Log.i(TAG,"参数:is_self_Value---- "+is_self);
		calls.enqueue(new Callback<GoodsDetailListUtils>() {

			@Override
			public void onResponse(Call<GoodsDetailListUtils> call,Response<GoodsDetailListUtils> response) {
				if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
						GoodsDetailListUtils goodsDetailListUtils;
						goodsDetailListUtils = response.body();
						// The goods field of the reply is turned back into a string and parsed
						// into GoodsDetailListBean.
						listDetailBean = gson.fromJson(goodsDetailListUtils.goods.toString(), GoodsDetailListBean.class);
						Log.i(TAG,"999999" + goodsDetailListUtils.goods.toString());
						// Only result 200 counts as data. Any other result steps the page back, so
						// a later onGetMore asks for the same page again.
						if (listDetailBean.getResult() == 200) {

							Log.i(TAG,"listDetailBean.size(): ----" + listDetailBean.getData().size());
							// These are refreshed from each reply, so the onGetMore check always
							// uses the latest totals.
							totalRows = listDetailBean.getTotal_rows();
							pageSize = listDetailBean.getPage_size();

							// Filter changes empty the adapter list and reset the page to 1 before
							// calling getData. Appending page 1 therefore shows only the new
							// results.
							if (ifFirstGetData) {
								ifFirstGetData=false;
								goodsGridViewAdapter = new GoodsGridViewAdapter(
										GoodsListActivity.this, application,listDetailBean);
								goodsGridViewAdapter.notifyDataSetChanged();
								mGridView.setAdapter(goodsGridViewAdapter);
							} else {
								goodsGridViewAdapter.addData(listDetailBean);
								goodsGridViewAdapter.notifyDataSetChanged();
							}

						} else {
							// The page is stepped back only above 1; for example, a rejected page
							// 3 leaves the counter at 2.
							if (curreantPage > 1) {
								curreantPage--;
							}
							toastMessage("没有对应的商品");
						}

				} else {
					if (curreantPage > 1) {
						curreantPage--;
					}
					toastMessage("商品查询失败,请稍候重试");
				}
				//让所有的筛选条件重新可用
				initButton();
				//通过键盘搜索来的商品 键盘收回
				if(ifKeyBroad){
					ifKeyBroad = false;
					dimssKeyBroad();
				}
				// Ends both the pull-down and the load-more indicators, whichever one started the
				// request.
				mGridView.refreshComplete();
				mGridView.getMoreComplete();
			}

			@Override
			public void onFailure(Call<GoodsDetailListUtils> call, Throwable t) {
				if (curreantPage > 1) {
					curreantPage--;
				}
				toastMessage("商品查询失败,请稍候重试");
				//让所有的筛选条件重新可用
				initButton();
				//通过键盘搜索来的商品 键盘收回
				if(ifKeyBroad){
					ifKeyBroad = false;
					dimssKeyBroad();
				}
				// The adapter is null until the first successful reply.
				if (goodsGridViewAdapter != null) {
					goodsGridViewAdapter.notifyDataSetChanged();
				}
				mGridView.refreshComplete();
				mGridView.getMoreComplete();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//清空适配器所用的集合并通知数据变化
		clearGoodsGridViewAdapterData();
	}
	/**
	 * Empties the adapter's list in place and redraws it, so the grid stays blank until the next
	 * reply appends data.
	 */
	private void clearGoodsGridViewAdapterData(){
		//清空商品列表的数据
		if(goodsGridViewAdapter.listGoodsGridViewData !=null)
		{
			goodsGridViewAdapter.listGoodsGridViewData.clear();
		}
		if (goodsGridViewAdapter != null) {
			goodsGridViewAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Disables the headers, then queries with the current field values. Callers must set
	 * curreantPage and the conditions before calling it.
	 */
	private void getData(){
		clearButton();//给所有的筛选条件不可用
		getGoodsDetailHasCondition(column_id, curreantPage, barndsValue, seqValue, priceValue, commentValue,keyword,is_self_Value);

	}
}
