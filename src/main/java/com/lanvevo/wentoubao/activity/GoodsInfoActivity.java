/*
 * Shows one product's detail page: onCreate reads the intent extras, and getData then requests the
 * goods record, whose callback fills the image pager, price, review tab, collect state and the SKU
 * lists that the cart popup later receives. Choosing a spec in GoodsInfoPopupWindow calls back
 * into getSkyKey, which looks the key up in stock and posts an add-to-cart request to one of two
 * endpoints, picked by goods_type_id. The lower tab strip keeps a RadioGroup, a ViewPager and a
 * sliding cursor in step: two tabs when is_self is "0", three otherwise. Retrofit enqueue
 * callbacks drive all network results on the main thread, and the bottom bar stays disabled until
 * the first successful detail response sets goodsInfoBean.
 */
package com.lanvevo.wentoubao.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.GoodsInfoViewPagerAdapter;
import com.lanvevo.wentoubao.adapter.MyFragmentViewPagerAdapter;
import com.lanvevo.wentoubao.adapter.ReviewListViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.GoodsInfoBean;
import com.lanvevo.wentoubao.info.GoodsCommentImgInfo;
import com.lanvevo.wentoubao.info.GoodsCommentInfo;
import com.lanvevo.wentoubao.info.GoodsImageInfo;
import com.lanvevo.wentoubao.info.ShopCartDetailSkuListInfo;
import com.lanvevo.wentoubao.info.ShopCartDetailStockInfo;
import com.lanvevo.wentoubao.utils.AddMyCollectUitls;
import com.lanvevo.wentoubao.utils.AddShopCarUtils;
import com.lanvevo.wentoubao.utils.CodeDialog;
import com.lanvevo.wentoubao.utils.GoodsInfoUtils;
import com.lanvevo.wentoubao.utils.KitUtils;
import com.lanvevo.wentoubao.utils.ShopCarShapeNumberUtils;
import com.lanvevo.wentoubao.utils.UrlToBitmap;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.widget.GoodsInfoPopupWindow;
import com.lanvevo.wentoubao.widget.GoodsInfoShareWindow;
import com.lanvevo.wentoubao.widget.ShowImagePopupWindow;
import com.google.gson.Gson;
import com.netease.nim.uikit.LoginCallBack;
import com.netease.nim.uikit.UserLogin;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Product detail screen for the goods passed in the "cg_id" extra. Fields such as cg_id, code,
 * url_tuwen, goodsInfoBean and the share APIs are static, so they are shared by the whole class:
 * opening a second detail screen overwrites them until the first one resumes and restores its own.
 */
public class GoodsInfoActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener,
		GoodsInfoPopupWindow.SkuKeyInterface, ReviewListViewAdapter.ShowImgInterface, LoginCallBack,
		GoodsInfoShareWindow.ShareQQListener, IWeiboHandler.Response,
		CodeDialog.CodeWindowListener {
	private TextView defort;
	private TextView goodsTypeSize;
	private RelativeLayout goodinfo_money_rl;
	private ViewPager tViewPager;// 上方图片页卡
	private TextView goodinfo_pager_txt;
	private TextView goodinfo_title_txt;// 标题
	private TextView goodinfo_money_txt;// 金额
	private TextView goodinfo_old_money_txt;// 原来的钱
	private RelativeLayout goodsParameters_rl;
	private RelativeLayout goodsType_rl;
	private RadioGroup mRadioGroup;// 按钮组
	private ListView review_listview;
	private RadioButton photo_btn;// 图文详情
	private RadioButton contract_btn;// 签署合同 /契约
	private RadioButton review_btn;// 宝贝评论
	private TextView good_review_lv_txt;
	private TextView review_middlereview_txt;
	private TextView review_all_txt;
	private TextView review_badreview_txt;// 差评
	private TextView review_goodreview_txt;// 好评
	private RelativeLayout relativeLayoutShopNumber;
	private TextView review_showphoto_txt;
	private LinearLayout bottom_ll;// 底部布局
	private ScrollView goods_scrollview;
	private ViewPager bViewPager;// 页卡内容
	private ImageView img_cursor;// 动画图片
	/**
	 * Width of one tab slot in pixels, set by initDownLine to half or a third of the screen width;
	 * onPageSelected multiplies it by a tab index to get cursor positions.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Page last selected in bViewPager; onPageSelected reads it as the start slot of the cursor
	 * animation before overwriting it.
	 */
	private int currIndex = 0;// 当前页卡编号
	private int one = 0;// 单位偏移量
	/**
	 * is_self from the detail response; "0" selects the two-tab layout without the contract tab,
	 * while any other value, null included, selects the three-tab layout.
	 */
	private String isSelf;// 自营 经营
	private RelativeLayout goodinfo_collect_txt;// 收藏
	private RelativeLayout goodinfo_share_ll;// 分享
	private RelativeLayout goodinfo_shop_txt;// 店铺
	private RelativeLayout goodinfo_shopcart_txt;// 商品详情购物车
	private TextView textViewShopNumber;// 商品详情购物车数量
	private Button goodinfo_inshopcart_btn;// 加入购物车
	private ImageView imgCollect;// 图片收藏按钮
	private TextView textCollect;// 文字描述
	/**
	 * Stock records keyed by SKU key from the detail response; null when the goods has no specs,
	 * and getSkyKey then sends an empty goods_sku.
	 */
	private Map<String, ShopCartDetailStockInfo> stock;
	/**
	 * Entries of sku_list in the map's iteration order; index i here lines up with index i of
	 * childList.
	 */
	private List<Map.Entry<String, ShopCartDetailSkuListInfo>> mapList;
	/**
	 * Options of each spec group as a list, built from the group's child map so the popup can
	 * address them by position.
	 */
	private List<List<Map.Entry<String, String>>> childList;
	private RelativeLayout rl;
	private RelativeLayout relativeLayoutLoading;
	private Dialog noticeDialog;
	private RelativeLayout goodinfo_q_rl;// 网络异常布局
    /**
     * Image paths relative to the image host, appended by initTopViewPager from the detail
     * response.
     */
    private List<String> imgList = new ArrayList<String>();//上方循环显示图片的url
    private String goods_sku = "";
	/**
	 * sku_id of the chosen stock entry, sent as goods_sku by addShopCart; empty when stock is
	 * null.
	 */
	private String goods_skuValue = "";
    private GoodsInfoPopupWindow picPopupWindow;// 购物车弹窗
    private Map<String, String> addShopCartMap = new HashMap<String, String>();
    /**
     * Quantity from the popup; stays -1 until getSkyKey stores a choice.
     */
    private int goods_numValue = -1;
    /**
     * Number of top images, used as the denominator of the "n/total" counter.
     */
    private int pageSize;// 上方图片总数
    private MyFragmentViewPagerAdapter pagerAdapter;// 商品详情Fragment适配器
    public static final int PAGE_ONE = 0;// 第一屏
	public static final int PAGE_TWO = 1;// 第二屏
	public static final int PAGE_THREE = 2;// 第三屏
	/**
	 * Every key of stock, handed to the popup together with mapList and childList.
	 */
	private List<String> skuList = new ArrayList<String>();
	private boolean shopState = false;//底部按钮栏的店铺标识，为true时点击店铺直接finish()
    private boolean order = false;//为true时购物车按钮退出订单相关界面
    private int activity_max_num;// 限购数量
    private  Button btn;
    private String store_ids;//跳转到店铺页时所要传递的store_ids值
    private RelativeLayout activityRl;
    private TextView activityMoney;
    private View viewActivitySegment;
    private WebView webView;
    /**
     * Set true by getSkyKey once a spec has been chosen in the popup.
     */
    private boolean skuKeyState = false;//加入购物车时是否选择了sku
    private Button lianxi;// 联系商家
    public static String cg_id;//商品id
    public static String code;
    /**
     * Sent to queryKit as the last argument; starts as "0" and is set to "1" by any failed chat
     * attempt.
     */
    private String chatAgain = "0";
    /**
     * Passed to UserLogin.login; onResponse(int) clears it after a login result code of 0.
     */
    private boolean isFristLogin = true;
    /**
     * Seller IM account from the detail response; the contact button becomes visible only when it
     * is non-empty.
     */
    private String im_user = null;//卖家
	private String btnFlag = "";
	/**
	 * Promotion id from the goods record, or null when the record has none or it is blank.
	 */
	private String activity_id = null;//活动页面项目id
	public static String url_tuwen;
	/**
	 * Values this instance loaded; onResume copies them back into the static fields.
	 */
	private String ownCgId;
	private String ownCode;
	private String ownUrlTuwen;
	private GoodsInfoBean ownGoodsInfoBean;
	/*微博分享*/
	/** 微博分享接口实例 */
	public static IWeiboShareAPI mWeiboShareAPI;
	/*QQ分享*/
	public static Tencent mTencent;
	public static GoodsInfoBean goodsInfoBean;
	private Gson gson = new Gson();
	private String storeId;
	private String TAG = "GoodsInfoActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor(this , getResources().getColor(R.color.theme_color));
		// QQ分享
		if (mTencent == null){
			// Created only while the static instance is still null, so later detail screens reuse
			// the first instance.
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",this);//第一个为APP_ID
		}

		// 实例化微博
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        // A saved state means the activity is being recreated, so the launch intent is handed to
        // the Weibo SDK, which reports any share result to onResponse(BaseResponse).
        if (savedInstanceState != null) {
        	mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
	    }
		// Registers this screen with the application's goods-list group; the cart button later
		// calls exitGoodsListActivity on that group.
		application.addGoodsListActivity(this);
		setContentView(R.layout.activity_goods_info_new);
		// Started early because its callback looks up the badge views itself and does not rely on
		// initViews.
		get_car_number();//购物车数量
		// A missing extras bundle or a missing key both leave code as an empty string.
		if (getIntent().getExtras() != null&&getIntent().getExtras().getString("code","")!=null) {
			code = getIntent().getExtras().getString("code","");
			Log.i("code","code----"+code);
		}else {
			code = "";
		}
		if (getIntent().getExtras()!=null&&getIntent().getExtras().getString("cg_id","")!=null){
			cg_id = getIntent().getExtras().getString("cg_id","");//商品id
			Log.i("cg_id","cg_id----"+cg_id);
		}else {
			cg_id = "";
		}
		// Snapshot of this screen's own ids taken right after reading the extras.
		ownCode = code;
		ownCgId = cg_id;
		// Only the presence of the "state" extra matters, not its value; it makes the shop button
		// finish this screen instead of opening the shop.
		if (getIntent().getExtras()!=null&&getIntent().getExtras().getString("state")!=null){
			shopState = true;//店铺入口 true
		}else{
			shopState = false;
		}
		// Presence of the "order" extra makes the cart button close the order screens instead of
		// the goods-list screens.
		if (getIntent().getExtras()!=null&&getIntent().getExtras().getString("order")!=null){
			order = true;
		}else{
			order = false;
		}
		// storeId is sent along with cg_id in the detail request, empty when absent.
		if (getIntent().getExtras()!=null&&getIntent().getExtras().getString("storeId","")!=null){
			storeId = getIntent().getExtras().getString("storeId","");
		}else {
			storeId="";
		}
		// initViews must come before getData: the detail callback writes into the views it looks
		// up, and the buttons it disables stay that way until the callback enables them.
		initViews();
		setMyTitle("商品详情");
		setMyBtnBack();// 设置返回监听
		// 数据请求
		if (NetIsOK(this)) {
			goodinfo_q_rl.setVisibility(RelativeLayout.GONE);
			bottom_ll.setVisibility(RelativeLayout.VISIBLE);
			goods_scrollview.setVisibility(View.VISIBLE);
			// Loads userId and userToken so getData can decide whether to send them.
			initUserToken();
			getData();//商品详情接口
		} else {
			goodinfo_q_rl.setVisibility(RelativeLayout.VISIBLE);
			bottom_ll.setVisibility(RelativeLayout.GONE);
			goods_scrollview.setVisibility(View.GONE);
		}
	}

	/**
	 * 下方滑块
	 */
	private void initDownLine(String isSelf) {
		// Builds a one-pixel-high cursor bitmap no wider than one tab slot. Example: on a 1080 px
		// screen with isSelf "0", offset is 540, so a 300 px wide drawable is used at 300 px while
		// an 800 px wide one is cropped to 540. This method also wires the RadioGroup and is the
		// only place bViewPager is looked up, so the detail callback must call it before setting
		// the pager adapter.
		img_cursor = (ImageView) findViewById(R.id.img_cursor);
		DisplayMetrics dm = new DisplayMetrics();// 获取分辨率
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		Bitmap bmpTabLine = BitmapFactory.decodeResource(getResources(),
				R.drawable.xxxxxx2);// 动画默认图片
		Matrix matrix = new Matrix();
		if ("0".equals(isSelf)) {// 自营
			offset = screenW / 2;// 动画图片偏移量
			if (offset > bmpTabLine.getWidth()) {
				int width = bmpTabLine.getWidth();
				int height = 1;
				Bitmap bmpTabLine2 = Bitmap.createBitmap(bmpTabLine, 0, 0,
						width, height);
				img_cursor.setImageBitmap(bmpTabLine2);
			} else {
				int width = offset;
				int height = 1;
				Bitmap bmpTabLine2 = Bitmap.createBitmap(bmpTabLine, 0, 0,
						width, height);
				img_cursor.setImageBitmap(bmpTabLine2);
			}
		} else {// 经营
			// Three tabs: a 1080 px screen gives offset 360, so the cursor sits at 0, 360 or 720.
			offset = screenW / 3;// 动画图片偏移量
			if (offset > bmpTabLine.getWidth()) {
				int width = bmpTabLine.getWidth();
				int height = 1;
				Bitmap bmpTabLine2 = Bitmap.createBitmap(bmpTabLine, 0, 0,
						width, height);
				img_cursor.setImageBitmap(bmpTabLine2);
			} else {
				int width = offset;
				int height = 1;
				Bitmap bmpTabLine2 = Bitmap.createBitmap(bmpTabLine, 0, 0,
						width, height);
				img_cursor.setImageBitmap(bmpTabLine2);
			}
		}
		img_cursor.setImageMatrix(matrix);
		matrix.postTranslate(0, 0);
		mRadioGroup = (RadioGroup) findViewById(R.id.goodinfo_radioGroup);// 按钮布局
		photo_btn = (RadioButton) findViewById(R.id.photo_btn);// 图文详情
		review_btn = (RadioButton) findViewById(R.id.review_btn);// 宝贝评论
		mRadioGroup.setOnCheckedChangeListener(this);// 设置按钮监听
		bViewPager = (ViewPager) findViewById(R.id.goodinfo_bottom_viewpager);// 获取视图
		// Checking the first button goes through onCheckedChanged, which points bViewPager at
		// PAGE_ONE.
		photo_btn.setChecked(true);// 第一个按钮选中
	}

	/*
	 * 用于QQ空间的分享
	 */
	public void shareOnlyImageOnQZone() {
		// Reads goodsInfoBean and its first image, so it depends on the detail response having
		// arrived; the share button checks ownGoodsInfoBean before opening the share window.
		final Bundle userBundle = new Bundle();
		userBundle.putInt("req_type", 1);// 分享类型
		userBundle.putString("title", "优品汇");
		userBundle.putString("summary", goodsInfoBean.getGoods().getTitle());
		userBundle.putString("targetUrl", "http://www.shop.example/download/");
		ArrayList<String> imgUrlList = new ArrayList<String>();
		imgUrlList.add("http://img.shop.example/"
				+ ((GoodsImageInfo) goodsInfoBean.getGoods().getImages().get(0)).getImage());
		userBundle.putStringArrayList("imageUrl", imgUrlList);
		userBundle.putInt("cflag", 1);
		doShareToQQ(userBundle);
	}

	/*
	 * 用于分享给QQ好友
	 */
	public void shareOnlyImageOnQQ() {
		// Same content as the QZone share, except imageUrl is a single string instead of a list
		// and appName is added.
		final Bundle userBundle = new Bundle();
		userBundle.putInt("req_type", 1);// 分享类型
		userBundle.putString("title", "优品汇");
		userBundle.putString("summary", goodsInfoBean.getGoods().getTitle());
		userBundle.putString("targetUrl", "http://www.shop.example/download/");
		userBundle.putString("imageUrl", "http://img.shop.example/"
				+ ((GoodsImageInfo) goodsInfoBean.getGoods().getImages().get(0)).getImage());
		userBundle.putString("appName", "优品汇");
		userBundle.putInt("cflag", 2);
		doShareToQQ(userBundle);
	}

	/**
	 * QQ分享
	 * @param params
	 */
	private void doShareToQQ(final Bundle params) {
		// QQ分享要在主线程做
		ThreadManager.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				// The null check skips sharing when no Tencent instance exists; results arrive at
				// qqShareListener.
				if (null != mTencent) {
					mTencent.shareToQQ(GoodsInfoActivity.this, params, qqShareListener);
				}
			}
		});
	}
	/**
	 * Shared by doShareToQQ and onActivityResult; each outcome only shows a toast.
	 */
	IUiListener qqShareListener = new IUiListener()
	{
		@Override public void onCancel()
		{
			Toast.makeText(GoodsInfoActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
		}
		@Override public void onComplete(Object response)
		{
			Toast.makeText(GoodsInfoActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
		}
		@Override public void onError(UiError uiError)
		{
			Toast.makeText(GoodsInfoActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if  (null != mTencent)
		{
			// Hands every activity result to the QQ SDK so it can report share outcomes to
			// qqShareListener.
			Tencent.onActivityResultData(requestCode, resultCode , data , qqShareListener);
		}
	}

	/**
	 * 获取购物车数量
	 */
	private void get_car_number() {
		// Result 200 updates the badge and any other result shows the server's message; HTTP
		// errors and network failures are only logged.
		MyApplication.apiService.getShopCarShapeNumber(userToken, userId).enqueue(new retrofit2.Callback<ShopCarShapeNumberUtils>() {
			@Override
			public void onResponse(Call<ShopCarShapeNumberUtils> call, Response<ShopCarShapeNumberUtils> response) {
				if (response.isSuccessful()&&response.errorBody()==null) {
					if (response.body()!=null){
						if (response.body().result==200){
							setShopShapeVisiable(response.body().cartcount);
						}else {
							toastMessage(response.body().usermessge);
						}
					}
				}
			}

			@Override
			public void onFailure(Call<ShopCarShapeNumberUtils> call, Throwable throwable) {
				Log.i("number---", "getcarNumber----" + throwable.toString());
			}
		});
	}

	/**
	 * shop标识显示
	 * @param number
	 */
	private void setShopShapeVisiable(int number) {
		// Caches the count in the "SHOP_SUM" preferences before updating the badge. Example: 0
		// hides the badge, 7 shows "7", and 100 or more shows "...".
		SharedPreferences shopSP = getSharedPreferences("SHOP_SUM", MODE_PRIVATE);
		shopSP.edit().putInt("SHOP_SUM",number).commit();
		relativeLayoutShopNumber = (RelativeLayout) findViewById(R.id.relativeShape);
		textViewShopNumber = (TextView) findViewById(R.id.textNumber);
		relativeLayoutShopNumber.setVisibility(View.VISIBLE);
		textViewShopNumber.setVisibility(View.VISIBLE);
		if (number>=100){
			textViewShopNumber.setText("...");
			relativeLayoutShopNumber.setVisibility(View.VISIBLE);
		}else if (number==0){
			relativeLayoutShopNumber.setVisibility(View.GONE);
		}else {
			textViewShopNumber.setText(number+"");
			relativeLayoutShopNumber.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取商品详情数据
	 */
	private void getData() {
		// Credentials are sent only when both are non-empty and loginOtherState is false;
		// otherwise the goods is requested with empty user id and token.
		if ( !loginOtherState &&userId != null&&userToken!=null&&!userId.isEmpty() && !userToken.isEmpty()) {
			initJsonDatas(cg_id,storeId,userId,userToken);
		}else {
			initJsonDatas(cg_id,storeId,"","");
		}
	}

	/**
	 * Requests the detail record; only result 200 fills the screen, while HTTP errors, empty
	 * bodies and onFailure leave it with disabled buttons and no content.
	 */
	private void initJsonDatas(String cg_id,String storeId,String user_id,String userToken) {
		MyApplication.apiService.queryGoodsInfo(cg_id,storeId,user_id,userToken).enqueue(new retrofit2.Callback<GoodsInfoUtils>() {
			@Override
			public void onResponse(Call<GoodsInfoUtils> call, Response<GoodsInfoUtils> response) {
				if (response.isSuccessful()&&response.errorBody()==null&&response.body()!=null){
					if (response.body().result==200){
						GoodsInfoUtils info = response.body();
						Log.i("activityData----",info.data.toString());
						// data is turned back into text and parsed by Gson into the shared
						// goodsInfoBean.
						goodsInfoBean = gson.fromJson(info.data.toString(), GoodsInfoBean.class);
						Log.i(TAG, "onResponse: 999" + goodsInfoBean.getGoods().getContent_phone());
						url_tuwen = goodsInfoBean.getGoods().getContent_phone();
						// Kept per instance so onResume can restore the statics after another
						// detail screen replaces them.
						ownGoodsInfoBean = goodsInfoBean;
						ownUrlTuwen = url_tuwen;

						isSelf = goodsInfoBean.getGoods().getIs_self();
						// Self-run goods ("0") hide the contract tab, leaving the photo and review
						// tabs.
						if ("0".equals(isSelf)) {
							contract_btn.setVisibility(RadioButton.GONE);
						}
						// Must run before setAdapter below, because initDownLine is where
						// bViewPager is looked up.
						initDownLine(isSelf);
						pagerAdapter = new MyFragmentViewPagerAdapter(
								getSupportFragmentManager(), isSelf,goodsInfoBean.getGoods().getId());
						bViewPager.setAdapter(pagerAdapter);
						bViewPager.setCurrentItem(PAGE_ONE);// 设置第一屏
						bViewPager.addOnPageChangeListener(GoodsInfoActivity.this);// 设置监听
						try {
							// activity_id is kept only when the activity block and its id exist
							// and the id is not blank; an exception from these getters leaves
							// activity_id unchanged.
							if (goodsInfoBean.getGoods().getActivity()!=null&&goodsInfoBean.getGoods().getActivity().getActivity_id()!=null &&!goodsInfoBean.getGoods().getActivity().getActivity_id().toString().trim().isEmpty()) {
								activity_id = goodsInfoBean.getGoods().getActivity().getActivity_id();
							}else {
								activity_id=null;
							}
						} catch (Exception e) {

						}
						// The bottom bar is enabled only now, once goodsInfoBean is set, since
						// initViews left these controls disabled.
						goodinfo_inshopcart_btn.setBackgroundColor(Color.parseColor("#DB392E"));
						goodinfo_inshopcart_btn.setEnabled(true);
						goodinfo_collect_txt.setEnabled(true);
						goodinfo_shop_txt.setEnabled(true);
						lianxi.setEnabled(true);
						im_user = goodsInfoBean.getGoods().getIm_user();
						if (im_user != null&& !im_user.isEmpty()) {
							lianxi.setVisibility(View.VISIBLE);
						}
						initCollectBtnState(goodsInfoBean);
						initTopViewPager();
						activity_max_num = goodsInfoBean.getGoods().getActivity_max_num();
						store_ids = goodsInfoBean.getGoods().getStore_ids();
						goodinfo_title_txt.setText(goodsInfoBean.getGoods().getTitle());
						String money = String.valueOf(setFloatTwoZero(goodsInfoBean.getGoods().getPrice()));
						goodinfo_money_txt.setText(money);
						goodinfo_old_money_txt.setText("¥"+ setFloatTwoZero(goodsInfoBean.getGoods().getOprice()));
						setReviewFragmentView();
						Map<String, ShopCartDetailSkuListInfo> sku_list = goodsInfoBean.getGoods().getSku_list();
						mapList = new ArrayList<Map.Entry<String, ShopCartDetailSkuListInfo>>();
						childList = new ArrayList<List<Map.Entry<String, String>>>();
						// A null sku_list leaves mapList empty, so the popup gets no spec groups.
						if (sku_list!=null){
							for(Map.Entry<String, ShopCartDetailSkuListInfo> entry : sku_list.entrySet()){
								mapList.add(entry);
							}
						}
						// Flattens each group's child map so that childList.get(i) holds the
						// options of mapList.get(i).
						for (int i = 0; i < mapList.size(); i++) {
							Map<String,String> child = mapList.get(i).getValue().getChild();
							Set<Map.Entry<String, String>> set = child.entrySet();
							ArrayList<Map.Entry<String,String>> list = new ArrayList<Map.Entry<String, String>>(set);
							childList.add(list);
						}
						stock = goodsInfoBean.getGoods().getStock();
						// With stock present every key goes into skuList for the popup; without it
						// the spec row prompts for a selection. Both branches make the spec row
						// open the popup.
						if (stock != null){
							goodsType_rl.setOnClickListener(GoodsInfoActivity.this);// 规格属性
							for(String key:stock.keySet()){//获取sku集合中的key
								skuList.add(key);
							}
						}else {
							goodsTypeSize.setText("请选择商品属性");
							goodsType_rl.setOnClickListener(GoodsInfoActivity.this);
						}
						// The review tab label carries the total comment count.
						review_btn.setText("宝贝评价("+goodsInfoBean.getComment_count()+")");
					}else if (response.body().result==Utils.str261 || response.body().result==Utils.str262){
						clearUserToken();
						getData();
					}else if(response.body().result==202){
						final AlertDialog.Builder builder = new AlertDialog.Builder(GoodsInfoActivity.this);
						builder.setTitle("温馨提示");
						builder.setMessage("此商品已下架或"+response.body().usermessge);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										finish();
									}
								});
						noticeDialog = builder.create();
						noticeDialog.show();
						noticeDialog.setCanceledOnTouchOutside(false);
						noticeDialog.setCancelable(false);
					}
				}
			}

			@Override
			public void onFailure(Call<GoodsInfoUtils> call, Throwable throwable) {
				Log.i("wzm", "onFailure: 444"+ throwable.toString());
			}
		});

	}

	//设置收藏按钮状态
	private void initCollectBtnState(GoodsInfoBean infoBean) {
		// A collect_id of "1" shows the collected state; any other value shows the uncollected
		// one.
		if (infoBean.getGoods().getCollect_id().equals("1")){
			collectBtnShow(true);
		}else {
			collectBtnShow(false);
		}
	}

	private void initTopViewPager() {// 显示上面的广告图片
		// pageSize is 0 when images is null; the counter then reads "1/0", since getCurrentItem()
		// is 0, and no adapter is set on tViewPager.
		pageSize = goodsInfoBean.getGoods().getImages() != null ? goodsInfoBean.getGoods().getImages().size() : 0;
		goodinfo_pager_txt.setText((tViewPager.getCurrentItem()+1) + "/" + pageSize);
		if (goodsInfoBean.getGoods().getImages()!=null && goodsInfoBean.getGoods().getImages().size()>0) {
			for (int i = 0; i < goodsInfoBean.getGoods().getImages().size(); i++) {
				String string = ((GoodsImageInfo) goodsInfoBean.getGoods().getImages().get(i)).getImage();
				imgList.add(string);
			}
			initViewPager(imgList);
		}
	}

	private void setReviewFragmentView() {//宝贝评论布局
		// Returns early when any review view is missing, so the counts are written only when all
		// seven views exist.
		if (review_all_txt == null||review_goodreview_txt == null||review_middlereview_txt == null||review_badreview_txt == null
				||review_showphoto_txt == null||good_review_lv_txt == null||review_listview == null){
			return;
		}
		review_all_txt.setOnClickListener(this);
		review_all_txt.setText("全部评价(" + goodsInfoBean.getComment_count()+")  (查看全部评论)");
		review_goodreview_txt.setText("好评(" + goodsInfoBean.getComment_goodcount() + ")");
		review_middlereview_txt.setText("中评(" + goodsInfoBean.getComment_incount()+ ")");
		review_badreview_txt.setText("差评(" + goodsInfoBean.getComment_Badcount() + ")");
		review_showphoto_txt.setText("晒图("+ goodsInfoBean.getComment_imagescount() + ")");
		good_review_lv_txt.setText("好评率" + goodsInfoBean.getComment_ratecount()+ "%");
		// The adapter gets goodsInfoBean for its rows, and setShowImg routes image taps back to
		// showImg.
		ReviewListViewAdapter adapter = new ReviewListViewAdapter(GoodsInfoActivity.this, goodsInfoBean,this.getApplication());
		review_listview.setAdapter(adapter);
		adapter.setShowImg(GoodsInfoActivity.this);
	}

	/**
	 * Inflates one ImageView per path and has ImageLoader fill each asynchronously from the image
	 * host; the adapter receives the list before the images arrive.
	 */
	private void initViewPager(List<String> topViewList) {
		LayoutInflater inflater = LayoutInflater.from(this);
		ArrayList<ImageView> pageImgList = new ArrayList<ImageView>();
		// 循环相应的个数
		for (int i = 0; i < topViewList.size(); i++) {
			pageImgList.add((ImageView) inflater.inflate(
					R.layout.item_goodsinfo_top_viewpager, null));
            ImageLoader.getInstance().displayImage("http://img.shop.example/"+topViewList.get(i), pageImgList.get(i), MyApplication.options);
		}
		GoodsInfoViewPagerAdapter adapter = new GoodsInfoViewPagerAdapter(pageImgList);
		tViewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initViews() {
		imgCollect = (ImageView) findViewById(R.id.imgCollect);
		textCollect = (TextView) findViewById(R.id.textCollect);
		lianxi = (Button) findViewById(R.id.button);
		// Hidden and disabled until the detail response supplies a non-empty im_user.
		lianxi.setVisibility(View.GONE);//默认隐藏
		rl = (RelativeLayout) findViewById(R.id.relativeLayout);// 主界面
		relativeLayoutLoading = (RelativeLayout) findViewById(R.id.relativeLayoutLoading);// 加载界面
        lianxi.setEnabled(false);
        lianxi.setOnClickListener(this);
		goodinfo_q_rl = (RelativeLayout) findViewById(R.id.goods_info_q_rl);// 网络异常
		bottom_ll = (LinearLayout) findViewById(R.id.bottom_ll);// 底部布局
		goods_scrollview = (ScrollView) findViewById(R.id.goods_scrollview);// scrollview布局
		goodinfo_collect_txt = (RelativeLayout) findViewById(R.id.goodinfo_collect_txt);// 收藏
		goodinfo_shop_txt = (RelativeLayout) findViewById(R.id.goodinfo_shop_txt);// 店铺
		goodinfo_shopcart_txt = (RelativeLayout) findViewById(R.id.goodinfo_shopcart_txt);// 商品详情购物车
		goodinfo_inshopcart_btn = (Button) findViewById(R.id.goodinfo_inshopcart_btn);// 加入购物车
		goodinfo_inshopcart_btn.setBackgroundColor(Color.parseColor("#DB392E"));
		imgCollect.setBackgroundResource(R.mipmap.has_no_collect);
		textCollect.setTextColor(getResources().getColor(R.color.color_666666));
		textCollect.setText("收藏");
		// The cart, collect and shop controls start disabled; the detail callback enables them
		// once goodsInfoBean is set.
		goodinfo_inshopcart_btn.setEnabled(false);
		goodinfo_collect_txt.setEnabled(false);
		goodinfo_shop_txt.setEnabled(false);
		// Sets Utils.fromClassfiToShopCar and asks the application to close either the order
		// screens or the goods-list screens, depending on the "order" extra; this listener starts
		// no activity itself.
		goodinfo_shopcart_txt.setOnClickListener(new View.OnClickListener() { //购物车

			@Override
			public void onClick(View v) {
				Utils.fromClassfiToShopCar = true;
			if(order){
				application.exitOrderActivity();
			}else{
				application.exitGoodsListActivity();
			}
			}
		});//跳转到购物车;

		goodinfo_collect_txt.setOnClickListener(this);// 商品详情收藏
		goodinfo_shop_txt.setOnClickListener(this);// 商品详情店铺点击事件
		goodinfo_inshopcart_btn.setOnClickListener(this);// 商品详情加入购物车
		goodsParameters_rl = (RelativeLayout) findViewById(R.id.goodsParameters_rl);// 规格参数
		goodsParameters_rl.setOnClickListener(this);
		goodinfo_money_rl = (RelativeLayout) findViewById(R.id.goodinfo_money_rl);// 金额，商品已选规格大小
		// (在此RelativeLayout内)
		goodinfo_title_txt = (TextView) findViewById(R.id.goodinfo_title_txt);// 标题
		goodinfo_money_txt = (TextView) findViewById(R.id.goodinfo_money_txt);// 金额
		defort = (TextView) findViewById(R.id.defort);//默认TextView
		goodinfo_old_money_txt = (TextView) findViewById(R.id.goodinfo_old_money_txt);// 原来的钱
		// OR-ing keeps the paint's existing flags while adding strike-through.
		goodinfo_old_money_txt.getPaint().setFlags(goodinfo_old_money_txt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//原价的中间一根横线
		goodinfo_pager_txt = (TextView) findViewById(R.id.goodinfo_pager_txt);// 页数基数
		goodsTypeSize = (TextView) findViewById(R.id.goodsTypeSize);// 商品已选规格大小
		goodsType_rl = (RelativeLayout) findViewById(R.id.goodsType_rl);// 商品规格布局，弹出popupwindow
		tViewPager = (ViewPager) findViewById(R.id.goods_top_viewpager); // 上方广告页面
		// Updates the counter only when the state equals 2, which is
		// ViewPager.SCROLL_STATE_SETTLING. Example: settling on the third of five images shows
		// "3/5".
		tViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			int type = 2;
			@Override
			public void onPageSelected(int position) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == type) {
					goodinfo_pager_txt.setText((tViewPager.getCurrentItem()+1) + "/" + pageSize);
				}
			}
		});

		// 分享
		goodinfo_share_ll = (RelativeLayout) findViewById(R.id.goodinfo_share_ll);
		goodinfo_share_ll.setOnClickListener(this);
		goodinfo_share_ll.setOnClickListener(this);
		// Looked up here because the detail callback hides it for self-run goods.
		contract_btn = (RadioButton) findViewById(R.id.contract_btn);
	}

	/**
	 * Opens the spec and quantity popup with the lists built by the detail callback; the popup
	 * reports the choice through getSkyKey.
	 */
	private void initPupWindow(View v) throws JSONException {
		picPopupWindow = new GoodsInfoPopupWindow(GoodsInfoActivity.this, getWindow(), application, goodsInfoBean,mapList,childList,skuList);
		picPopupWindow.setSkuKey(GoodsInfoActivity.this);
		picPopupWindow.showAtLocation(v,Gravity.BOTTOM, 0, 0);
	}
	private void initShareWindow(View v) {
		GoodsInfoShareWindow shareWindow = new GoodsInfoShareWindow(GoodsInfoActivity.this, getWindow(), goodsInfoBean,"");
		// Registers this activity as the window's ShareQQListener, whose callbacks below start the
		// QQ, QZone and Weibo shares.
		shareWindow.shareQQfriend(this);
		shareWindow.showAtLocation(v,Gravity.BOTTOM, 0, 0);
	}

	/**
	 * RadioGroup点击事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps buttons to pages by layout: with two tabs the review tab is page 1, and with three
		// it is page 2, after the contract page.
		if ("0".equals(isSelf)) {
			switch (checkedId) {
			case R.id.photo_btn:
				bViewPager.setCurrentItem(PAGE_ONE);
				break;

			case R.id.review_btn:
				bViewPager.setCurrentItem(PAGE_TWO);
				break;
			}
		} else {
			switch (checkedId) {
			case R.id.photo_btn:
				bViewPager.setCurrentItem(PAGE_ONE);
				break;
			case R.id.contract_btn:
				bViewPager.setCurrentItem(PAGE_TWO);
				break;
			case R.id.review_btn:
				bViewPager.setCurrentItem(PAGE_THREE);
				break;
			}
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onPageSelected(int position) {
		// The cursor slides from currIndex * offset to position * offset. Example with three tabs
		// and offset 360: moving from page 2 to page 0 animates from 720 to 0. In the two-tab
		// layout, colors and animation change only when arriving from the other page.
		Animation animation = null;
		if ("0".equals(isSelf)) {
			switch (position) {
			case PAGE_ONE:
				if (currIndex == 1) {
					photo_btn.setTextColor(getResources().getColor(R.color.red));
					review_btn.setTextColor(getResources().getColor(R.color.black));
					animation = new TranslateAnimation(offset,0, 0, 0);
				}
				break;
			case PAGE_TWO:
				if (currIndex == 0) {
					photo_btn.setTextColor(getResources().getColor(R.color.black));
					review_btn.setTextColor(getResources().getColor(R.color.red));
					animation = new TranslateAnimation(0, offset, 0, 0);
				}
				break;
			default:
				break;
			}
		} else {
			switch (position) {
			case PAGE_ONE:
				photo_btn.setTextColor(getResources().getColor(R.color.red));
				contract_btn.setTextColor(getResources().getColor(R.color.black));
				review_btn.setTextColor(getResources().getColor(R.color.black));
				if (currIndex == 1) {
					animation = new TranslateAnimation(offset,0,0,0);
				}
				if (currIndex == PAGE_THREE) {
					animation = new TranslateAnimation(offset * 2,0, 0, 0);
				}
				break;
			case PAGE_TWO:
				photo_btn.setTextColor(getResources().getColor(R.color.black));
				contract_btn.setTextColor(getResources().getColor(R.color.red));
				review_btn.setTextColor(getResources().getColor(R.color.black));
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, offset,0, 0);
				}
				if (currIndex == PAGE_THREE) {
					animation = new TranslateAnimation(offset * 2,offset, 0, 0);
				}
				break;
			case PAGE_THREE:
				photo_btn.setTextColor(getResources().getColor(R.color.black));
				contract_btn.setTextColor(getResources().getColor(R.color.black));
				review_btn.setTextColor(getResources().getColor(R.color.red));
				if (currIndex == 1) {
					animation = new TranslateAnimation(offset, offset * 2,0, 0);
				}
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, offset * 2, 0, 0);
				}
				break;
			default:
				break;
			}
		}
		// Updated before the animation starts, so the next selection starts from this page.
		currIndex = position;
		Log.i("GoodsInfoActivity", "position: ----" + position);

		// When no branch built an animation, for example when the same page is selected again,
		// animation is null; the exception is caught and logged, and the cursor keeps its last
		// position.
		try {
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			img_cursor.startAnimation(animation);
		} catch (Exception e) {
			Log.i("GoodsInfoActivity", "onPageSelected:=== animation--null"
					+ e);
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// While the pager settles after a swipe, the matching button is checked. That fires
		// onCheckedChanged, which selects the page the pager is already on.
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			if ("0".equals(isSelf)) {
				switch (bViewPager.getCurrentItem()) {
				case PAGE_ONE:
					photo_btn.setChecked(true);
					break;
				case PAGE_TWO:
					review_btn.setChecked(true);
					break;
				}

			} else {

				switch (bViewPager.getCurrentItem()) {
				case PAGE_ONE:
					photo_btn.setChecked(true);
					break;
				case PAGE_TWO:
					contract_btn.setChecked(true);
					break;
				case PAGE_THREE:
					review_btn.setChecked(true);
					break;
				}
			}
		}

	}

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Needs a network and a non-empty id and token; passes the current chatAgain, which is
			// "1" after an earlier failed attempt, or opens login with userState "other".
			case R.id.button: //联系商家
				if (NetIsOK(GoodsInfoActivity.this)){
					initUserToken();
					if (userId != null&& userToken != null&& !userId.isEmpty()&& !userToken.isEmpty()) {
						getData(userId, userToken,userTel, chatAgain);
					} else {
						toActivity(LogInActivity.class, "userState", "other");
					}
				}else{
					toastMessage("当前网络不可用,请稍后重试");
				}
				break;
			// getLoginState true sends the user to login first; otherwise the request goes out and
			// the server's reply message decides which state the button shows.
			case R.id.goodinfo_collect_txt://收藏点击事件
				initUserToken();
				if (NetIsOK(GoodsInfoActivity.this)) {
					if (getLoginState()) {
						goLogin();
					}else if (userId!=null&&userToken!=null&&!userId.isEmpty()&&!userToken.isEmpty()){
						// 请求服务器，正确后显示界面
						addCollectJson(userId, userToken, cg_id);
					}else {
						toastMessage("需要登陆后才能收藏商品哦!");
					}
				} else {
					toastMessage("当前网络不可用,请稍后重试");
				}
				break;
			// Only opens after a successful detail response has set ownGoodsInfoBean.
			case R.id.goodinfo_share_ll:
				if (ownGoodsInfoBean != null) {
					initShareWindow(v);
				}
				break;
			// When the screen was opened with the "state" extra it just finishes; otherwise it
			// opens ShopInfoActivity with store_ids, or toasts when store_ids is null.
			case R.id.goodinfo_shop_txt:
				if (!shopState) {
					if (store_ids != null){
						toActivity(ShopInfoActivity.class, "storeId", store_ids);
					}else {
						toastMessage("无法查看店铺");
					}
				}else {
					finish();
				}
			break;
			// Only opens the popup after the network and login checks; the cart request itself is
			// sent later from getSkyKey.
			case R.id.goodinfo_inshopcart_btn:
				initUserToken();
				if (NetIsOK(GoodsInfoActivity.this)) {
					if (getLoginState()) {
						goLogin();
					}else if (userId!=null&&userToken!=null&&!userId.isEmpty()&&!userToken.isEmpty()) {
						try {
							initPupWindow(v);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						toastMessage("登陆后才能添加购物车哦!");
						 toActivity(LogInActivity.class, "userState", "addshopcart");
					}
				} else {
					toastMessage("当前网络不可用,请稍后重试");
				}
				break;
			// The same cg_id is sent under both rec_id and goods_id.
			case R.id.goodsParameters_rl://规格参数布局点击事件
				Intent intent = new Intent(this,GoodsParametersActivity.class);
				intent.putExtra("rec_id",cg_id);
				intent.putExtra("goods_id",cg_id);
				startActivity(intent);
				break;
			// No login check here; getSkyKey checks login after a spec is chosen.
			case R.id.goodsType_rl:
				try {
					initPupWindow(v);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case R.id.review_all_txt://全部评论
				Intent intent1 = new Intent(this, AllReviewActivity.class);
				intent1.putExtra("cg_id",cg_id);
				startActivity(intent1);
				break;
			// Skips both a null activity_id and the literal text "null".
			case R.id.goodinfo_activity_title_txt:
				if (activity_id != null && !activity_id.equals("null")) {
					Intent intentActivity = new Intent(GoodsInfoActivity.this, HomeActivityActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("activityId", activity_id);
					intentActivity.putExtras(bundle);
					startActivity(intentActivity);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the cart request with empty lng and lat, goods_num from goods_numValue and goods_sku
	 * from the chosen sku_id.
	 */
	private void addShopCart(Button btn,String flag){
		Log.i("number---","addShopCar");
		Map<String, String> addShopcartMap = new HashMap<String, String>();
		addShopcartMap.put("token", userToken);
		addShopcartMap.put("userid", userId);
		addShopcartMap.put("lng", "");
		addShopcartMap.put("lat", "");
		addShopcartMap.put("goods_id", cg_id);
		Log.i("goodsNumber----", goods_numValue+"");
		addShopcartMap.put("goods_num", goods_numValue+"");
		addShopcartMap.put("goods_sku", goods_skuValue);

		// goods_type_id "1" goes to baozangDH and any other value to addShopCar; both callbacks
		// handle results the same way.
		if ("1".equals(goodsInfoBean.getGoods().getGoods_type_id())) {
			addShopCartJsonBZ(addShopcartMap,btn,flag);
		} else {
			addShopCartJson(addShopcartMap,btn,flag);
		}
	}

	/**
	 * 加入购物车回调
	 * @param skuKey 已选规格
	 * @param goodsNum 已选商品数量
	 */
	@Override
	public void getSkyKey(String skuKey, int goodsNum, Button btn2) {
		// Stores the popup's choice and shows the stock price and spec text, then sends the cart
		// request if the user is logged in and online. When stock is non-null, skuKey must be one
		// of its keys, because stock.get(skuKey) is dereferenced three times.
		this.btn = btn2;
		goods_sku = skuKey;
		goods_numValue = goodsNum;
		if (stock!=null) {
			float sPrice = stock.get(skuKey).getPrice();
			goodinfo_money_txt.setText(setFloatTwoZero(sPrice));
			goods_skuValue = stock.get(skuKey).getSku_id();
		    String sku_str = stock.get(skuKey).getSku_str();
			goodsTypeSize.setText("已选择: " + sku_str +"  "+ goods_numValue + "件商品");
		}else {
			goods_skuValue = "";
			goodsTypeSize.setText("已选择" + goods_numValue + "件商品");
		}
		initUserToken();
		skuKeyState = true;//用于判断用户是不是选过规格
		if (userId != null && userToken != null && !userId.isEmpty()
				&& !userToken.isEmpty()) {
			if (NetIsOK(this)) {
				addShopCart(btn2,"");
				// The success callbacks fetch the count again, because this request can finish
				// before the add request does.
				get_car_number();//购物车数量
			} else {
				toastMessage("当前网络不可用,请稍后重试");
				btn2.setEnabled(true);
				btn2.setText("确定");
				btn2.setBackgroundColor(getResources().getColor(R.color.title_wc));
				picPopupWindow.dismiss();
			}
		} else {
			// When logged out, btn2 is reset to the enabled confirm state, the popup closes and
			// the login screen opens with userState "addshopcart".
			btn2.setEnabled(true);
			btn2.setText("确定");
			btn2.setBackgroundColor(getResources().getColor(R.color.title_wc));
			toastMessage("登陆后才能添加购物车哦!");
			toActivity(LogInActivity.class, "userState", "addshopcart");
			picPopupWindow.dismiss();
		}
	}

	/*********************************************
	 * 添加购物车接口（goods_type_id为1的商品）
	 */
	private void addShopCartJsonBZ(Map<String, String> addShopcartMap, final Button btn, final String flag) {
		// Every outcome closes the popup and re-enables btn. On success the button text depends on
		// flag ("" gives the confirm label); on failure it always gets the confirm label.
		MyApplication.apiService.baozangDH(addShopcartMap).enqueue(new retrofit2.Callback<AddShopCarUtils>() {
			@Override
			public void onResponse(Call<AddShopCarUtils> call, Response<AddShopCarUtils> response) {
				if (response.isSuccessful()&&response.errorBody()==null) {
					if (response.body()!=null){
						AddShopCarUtils info = response.body();
						if (info.result == 200) {
							// Success raises the refresh flags read elsewhere and refreshes the
							// badge here.
							Utils.ifRefreshMyMain = true;
							Utils.ifRefreshShopCart = true;
							toastMessage(info.usermessge);
							get_car_number();
							if (picPopupWindow != null) {
								picPopupWindow.dismiss();
							}
							if (btn != null) {
								if (flag.equals("")) {
									btn.setText("确定");
								}else {
									btn.setText("加入购物车");
								}
								btn.setEnabled(true);
								btn.setBackgroundColor(getResources().getColor(R.color.title_wc));
							}
						}else {
							if (picPopupWindow != null) {
								picPopupWindow.dismiss();
							}
							if (btn != null) {
								btn.setEnabled(true);
								btn.setText("确定");
								btn.setBackgroundColor(getResources().getColor(R.color.title_wc));
							}
							toastMessage(info.usermessge);
						}
					}else {
						if (picPopupWindow != null) {
							picPopupWindow.dismiss();
						}
						if (btn != null) {
							btn.setEnabled(true);
							btn.setText("确定");
							btn.setBackgroundColor(getResources().getColor(R.color.title_wc));
						}
						toastMessage("加入购物车失败,请稍候重试");
					}
				}else {
					if (picPopupWindow != null) {
						picPopupWindow.dismiss();
					}
					if (btn != null) {
						btn.setEnabled(true);
						btn.setText("确定");
						btn.setBackgroundColor(getResources().getColor(R.color.title_wc));
					}
					toastMessage("加入购物车失败,请稍候重试");
				}
			}

			@Override
			public void onFailure(Call<AddShopCarUtils> call, Throwable throwable) {
				// A network failure restores the popup and button without any toast.
				if (picPopupWindow != null) {
					picPopupWindow.dismiss();
				}
				if (btn != null) {
					btn.setEnabled(true);
					btn.setText("确定");
					btn.setBackgroundColor(getResources().getColor(R.color.title_wc));
				}
			}
		});
	}


	/*********************************************
	 * 	普通添加购物车接口
	 */
	private void addShopCartJson(Map<String, String> addShopcartMap, final Button btn, final String flag) {
		// Same handling as addShopCartJsonBZ but on the addShopCar endpoint: a non-200 result
		// toasts the server message, an HTTP error or empty body a generic failure, and onFailure
		// shows nothing.
		MyApplication.apiService.addShopCar(addShopcartMap).enqueue(new retrofit2.Callback<AddShopCarUtils>() {
			@Override
			public void onResponse(Call<AddShopCarUtils> call, Response<AddShopCarUtils> response) {
				if (response.isSuccessful() && response.errorBody() == null) {
					if (response.body()!=null){
						AddShopCarUtils addShopCarUtils = response.body();
						if (addShopCarUtils.result == 200){
							Utils.ifRefreshMyMain = true;
							Utils.ifRefreshShopCart = true;
							toastMessage(addShopCarUtils.usermessge);
							get_car_number();
							if (picPopupWindow != null) {
								picPopupWindow.dismiss();
							}
							if (btn != null) {
								if (flag.equals("")) {
									btn.setText("确定");
								}else {
									btn.setText("加入购物车");
								}
								btn.setEnabled(true);
								btn.setBackgroundColor(getResources().getColor(R.color.title_wc));
							}
						}else {
							if (picPopupWindow != null) {
								picPopupWindow.dismiss();
							}
							if (btn != null) {
								btn.setEnabled(true);
								btn.setText("确定");
								btn.setBackgroundColor(getResources().getColor(R.color.title_wc));
							}
							toastMessage(addShopCarUtils.usermessge);
						}
					}else {
						if (picPopupWindow != null) {
							picPopupWindow.dismiss();
						}
						if (btn != null) {
							btn.setEnabled(true);
							btn.setText("确定");
							btn.setBackgroundColor(getResources().getColor(R.color.title_wc));
						}
						toastMessage("加入购物车失败,请稍候重试");
					}
				} else {
					if (picPopupWindow != null) {
						picPopupWindow.dismiss();
					}
					if (btn != null) {
						btn.setEnabled(true);
						btn.setText("确定");
						btn.setBackgroundColor(getResources().getColor(R.color.title_wc));
					}
					toastMessage("加入购物车失败,请稍候重试");
				}
			}

			@Override
			public void onFailure(Call<AddShopCarUtils> call, Throwable throwable) {
				if (picPopupWindow != null) {
					picPopupWindow.dismiss();
				}
				if (btn != null) {
					btn.setEnabled(true);
					btn.setText("确定");
					btn.setBackgroundColor(getResources().getColor(R.color.title_wc));
				}
			}
		});
	}

	//收藏接口
	private void addCollectJson(String userId, String userToken, String cg_id) {
		// Result 200 picks the button state by exact match on usermessge; another 200 message
		// leaves the button as it is but is still shown. Utils.str261 or Utils.str262 sends the
		// user to login, and onFailure does nothing.
		MyApplication.apiService.queryAddCollect(userId, userToken, cg_id).enqueue(new retrofit2.Callback<AddMyCollectUitls>() {
			@Override
			public void onResponse(Call<AddMyCollectUitls> call, Response<AddMyCollectUitls> response) {
				if (response.isSuccessful()&&response.errorBody()==null) {
					if (response.body()!=null){
						AddMyCollectUitls collectUitls = response.body();
						if (collectUitls.result == 200) {
							if (collectUitls.usermessge.equals("已取消收藏")) {
								collectBtnShow(false);
							} else if (collectUitls.usermessge.equals("收藏成功")) {
								collectBtnShow(true);
							}
							toastMessage(collectUitls.usermessge);
						} else if (collectUitls.result == Utils.str261 || collectUitls.result == Utils.str262) {
							goLogin();
						}
						else {// 其他错误码
							toastMessage(collectUitls.usermessge);
						}
					}else {
						toastMessage("收藏失败,请稍候重试");
					}
				}else {
					toastMessage("收藏失败,请稍候重试");
				}
			}

			@Override
			public void onFailure(Call<AddMyCollectUitls> call, Throwable throwable) {

			}
		});
	}

	/**
	 * true shows the collected icon, color and label; false restores the defaults set in
	 * initViews.
	 */
	private void collectBtnShow(boolean isSuccess){//收藏按钮方法 true，代表已收藏
		if (isSuccess){
			imgCollect.setBackgroundResource(R.mipmap.shoucang_cheng);
			textCollect.setTextColor(getResources().getColor(R.color.title_wc));
			textCollect.setText("已收藏");
		}else {
			imgCollect.setBackgroundResource(R.mipmap.has_no_collect);
			textCollect.setTextColor(getResources().getColor(R.color.color_666666));
			textCollect.setText("收藏");
		}
	}

	@Override
	public void showImg(int goodsCommentIndex, int imgUrlIndex, View v) {
		// Called by ReviewListViewAdapter with a comment index and an image index within that
		// comment; both must be in range of goodsInfoBean's lists.
		String url = ((GoodsCommentImgInfo) ((GoodsCommentInfo) goodsInfoBean.getComment().get(goodsCommentIndex))
				.getImages().get(imgUrlIndex)).getImage();
		initPupWindow(v, url);
	}

	private void initPupWindow(View v, String url) {
		// This local picPopupWindow shadows the field, so the cart popup that the cart callbacks
		// dismiss is unaffected.
		ShowImagePopupWindow picPopupWindow = new ShowImagePopupWindow(
				GoodsInfoActivity.this, getWindow(), application, url);
		picPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * 联系商家异步联网提交
	 * 
	 * @param userId
	 * @param userToken
	 * @param userTel
	 */
	private void getData(final String userId, final String userToken,String userTel,final String chatAgain) {
		// Starts a chat with the seller. It shows the loading overlay, fetches IM credentials,
		// logs in through UserLogin and stores the account and token in the "NIM" preferences. Any
		// failure sets chatAgain to "1", which the next attempt sends to the server. The overlay
		// is hidden by onResponse(int), by a failed request or by onResume.
		initLoading();
		MyApplication.apiService.queryKit(userId, userToken,userTel,chatAgain).enqueue(new retrofit2.Callback<KitUtils>() {
			@Override
			public void onResponse(Call<KitUtils> call, Response<KitUtils> response) {
				try {
					if (response.isSuccessful()&&response.errorBody()==null&&response.body()!=null){
						// The result arrives as a string, so 200 is compared as text.
						if(response.body().getResult().equals(String.valueOf(200))){
							response.body().getAccount();
							response.body().getAppkey();
							response.body().getAppsecret();
							response.body().getToken();
							String account = response.body().getAccount();
							String token = response.body().getToken();

							// Both account and token must be non-null; UserLogin reports back
							// through onResponse(int), which hides the loading overlay.
							if (account!=null&&token!=null){
								new UserLogin().login(GoodsInfoActivity.this,account,token,im_user,GoodsInfoActivity.this, isFristLogin);
								// The credentials are stored after login has been started, under
								// the keys "nimacount" and "nimtoken".
								getSharedPreferences("NIM", MODE_PRIVATE).edit().putString("nimacount",account).putString("nimtoken", token).commit();
							}else {
								initDimsLoading();
								toastMessage("账号或密码为空");
							}
						}else if (response.body().getResult().equals(String.valueOf(Utils.str261))||response.body().getResult().equals(String.valueOf(Utils.str262))){
							// The overlay is not hidden on this path; onResume hides it when the
							// user returns from login.
							goLogin();
						}else {
							GoodsInfoActivity.this.chatAgain = "1";
							initDimsLoading();
							toastMessage("发起聊天失败,请检查网络或稍后重试");
						}
					}else {
						GoodsInfoActivity.this.chatAgain = "1";
						initDimsLoading();
						toastMessage("发起聊天失败,请检查网络或稍后重试");
					}
				}catch (Exception e){
					GoodsInfoActivity.this.chatAgain = "1";
					initDimsLoading();
					toastMessage("发起聊天失败,请检查网络或稍后重试");
				}
			}

			@Override
			public void onFailure(Call<KitUtils> call, Throwable error) {
				GoodsInfoActivity.this.chatAgain = "1";
				initDimsLoading();
				toastMessage("发起聊天失败,请检查网络或稍后重试");
			}
		});
	}
	private void initLoading() {
		rl.setVisibility(View.GONE);
		relativeLayoutLoading.setVisibility(View.VISIBLE);
	}
	@Override
	public void onResponse(int code) {
		initDimsLoading();
			if (code == 0) {
				isFristLogin=false;
			} else {
				toastMessage("联系卖家失败,请稍候重试");
			}
		Log.i("Account", "status" + code);
	}

	private void initDimsLoading() {
		rl.setVisibility(View.VISIBLE);
		relativeLayoutLoading.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores this instance's values into the statics in case another detail screen replaced
		// them.
		cg_id = ownCgId;
		code = ownCode;
		goodsInfoBean = ownGoodsInfoBean;
		url_tuwen = ownUrlTuwen;
		// Also hides the chat loading overlay left by an attempt that moved to another screen.
		initDimsLoading();
	}
	/*
	 * 分享相关
	 */
	@Override
	public void setShareQQFriend() {
		shareOnlyImageOnQQ();
	}
	@Override
	public void setShareQQZone() {
		shareOnlyImageOnQZone();
	}
	@Override
	public void setShareXLWeibo() {
		// sendMultiMessage builds the webpage card and the attached image from hasWebpage and
		// hasImage.
		sendMultiMessage(true, true, true, false, false, false);
	}

	/**
	 * 创建文本消息对象。
	 *
	 * @return 文本消息对象。
	 */
	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		// Text is the goods title alone.
		textObject.text = goodsInfoBean.getGoods().getTitle();
		return textObject;
	}
	/**
	 * 创建图片消息对象。
	 *
	 * @return 图片消息对象。
	 */
	private ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();
		BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		imageObject.setImageObject(UrlToBitmap.getLocalOrNetBitmap("http://img.shop.example/"
				+ ((GoodsImageInfo) goodsInfoBean.getGoods().getImages().get(0)).getImage()));
		return imageObject;
	}

	/**
	 * 创建多媒体（网页）消息对象。
	 *
	 * @return 多媒体（网页）消息对象。
	 */
	private WebpageObject getWebpageObj() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = "优品汇";
		mediaObject.description = goodsInfoBean.getGoods().getTitle();
		// The thumbnail is the launcher icon, not a goods image.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		mediaObject.setThumbImage(bmp);
		mediaObject.actionUrl = "http://www.shop.example/download/";
		mediaObject.defaultText = goodsInfoBean.getGoods().getTitle();
		return mediaObject;
	}
	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * @param hasText    分享的内容是否有文本
	 * @param hasImage   分享的内容是否有图片
	 * @param hasWebpage 分享的内容是否有网页
	 * @param hasMusic   分享的内容是否有音乐
	 * @param hasVideo   分享的内容是否有视频
	 * @param hasVoice   分享的内容是否有声音
	 */
	private void sendMultiMessage(final boolean hasText, final boolean hasImage, final boolean hasWebpage,
								  final boolean hasMusic, final boolean hasVideo, final boolean hasVoice) {
		// Runs on a new thread because the first goods image is loaded through UrlToBitmap from an
		// http URL. That image is scaled to 240x240 and used as both the webpage thumbnail and the
		// attached image.
		new Thread(new Runnable() {
			@Override
			public void run() {
				WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
				Bitmap bmp = UrlToBitmap.getLocalOrNetBitmap("http://img.shop.example/"
						+ ((GoodsImageInfo) goodsInfoBean.getGoods().getImages().get(0)).getImage());
				Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmp,240, 240, true);
				if (hasWebpage) {
					WebpageObject mediaObject = new WebpageObject();
					mediaObject.identify = Utility.generateGUID();
					mediaObject.title = "我在优品汇看到一个好商品\n"+goodsInfoBean.getGoods().getTitle();
					mediaObject.description = goodsInfoBean.getGoods().getTitle();
					mediaObject.setThumbImage(resizedBitmap);
					mediaObject.actionUrl = "http://www.shop.example/download/";
					mediaObject.defaultText = goodsInfoBean.getGoods().getTitle();
					weiboMessage.mediaObject = mediaObject;

				}
				if (hasImage) {
					ImageObject imageObject = new ImageObject();
					imageObject.setImageObject(resizedBitmap);
					weiboMessage.imageObject = imageObject;
				}
					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					// The current time in milliseconds tags the request as its transaction id.
					request.transaction = String.valueOf(System.currentTimeMillis());
					request.multiMessage = weiboMessage;
					mWeiboShareAPI.sendRequest(GoodsInfoActivity.this, request);//发送到微博
				}
		}).start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
	// 来接收微博客户端返回的数据
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}
	/**
	 * 微博客户端返回数据的回调函数
	 * @param baseResp    微博客户端返回的数据
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes other than 0, 1 and 2 show nothing.
		switch (baseResp.errCode) {
		case 0:// 成功
			Toast.makeText(this, "Share to Weibo Success！", Toast.LENGTH_LONG).show();
			break;
		case 1:// 取消
			Toast.makeText(this, "Share is Canceled！", Toast.LENGTH_LONG).show();
			break;
		case 2:// 失败
			Toast.makeText(this, "Share to Weibo Failure！" + "Error Message: " + baseResp.errMsg, Toast.LENGTH_LONG).show();
		break;
		default:
			break;
		}
	}

	@Override
	public void closeDialog() {
		// Closing the code dialog finishes this screen.
		finish();
	}

	@Override
	public void commiteSuccess(Dialog dialog) {
		// Only the dialog passed in is dismissed, with a success toast.
		dialog.dismiss();
		toastMessage("验证成功");
	}

	@Override
	public void commiteFail() {
		// The dialog stays open so the code can be entered again.
		toastMessage("验证失败,请重新输入");
	}
}
