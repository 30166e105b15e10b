/*
 * Shows one promotion page whose id arrives as the "activityId" extra. When the network is up,
 * page 1 of that activity is requested, and the reply fills a header (name, image carousel and,
 * for type "7", a coupon entry) plus a list built from the reply's info map. Taps on the carousel,
 * on the list's ads or on a list column lead to a goods list, goods details, another activity
 * page, the About page or the column's goods grid. Type "8" shows a code dialog that must be
 * passed, and closing it closes the page. The carousel auto-plays only between onResume and
 * onStop.
 */
package com.lanvevo.wentoubao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.ActivityAlListViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.HomeActivityDataBean;
import com.lanvevo.wentoubao.info.HomeActivityAdvBanner;
import com.lanvevo.wentoubao.info.HomeActivityInfo;
import com.lanvevo.wentoubao.utils.CodeDialog;
import com.lanvevo.wentoubao.utils.DisplayUtil;
import com.lanvevo.wentoubao.utils.HomeActivityUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页的滑动列表
 * 
 */
public class HomeActivityActivity extends BaseActivity implements XBanner.XBannerAdapter, CodeDialog.CodeWindowListener{

	private ListView mListView;//
	private XBanner banner;//
	private TextView headerText;//
	private RelativeLayout takeCoupon;//
	private RelativeLayout relative;//
	private View headerView;//
	private View headerRightView;//
	private MyApplication myApplication;//
	/**
	 * Filled by initBanner and read by loadBanner by page index, so it must hold the same order as
	 * the carousel data.
	 */
	private List<String> imgesUrl;//
	private Gson gson = new Gson();//
	private String activityId;
	private int requstCode = 101;//

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_activity);
		application.addGoodsListActivity(this);
		// getString falls back to "" when the key is absent, but the extras Bundle itself must be
		// present.
		activityId = getIntent().getExtras().getString("activityId", "");
		initViews();
		// Without network only a toast appears; no request is retried later, so the list stays
		// empty.
		if (NetIsOK(HomeActivityActivity.this)) {
			initJson(activityId,  1);
		} else {
			toastMessage("当前网络不可用,请稍后重试");
		}
	}

	/**
	 * controls
	 */
	private void initViews() {
		setMyBtnBack();
		setMyTitle("活动");
		myApplication = (MyApplication) getApplication();
		mListView = (ListView) findViewById(R.id.activity_listview);
		// Inflated with no parent; it is attached to the list only in initAdapter, once data has
		// arrived.
		headerView = LayoutInflater.from(HomeActivityActivity.this).inflate(R.layout.header_xbanner_activity, null);
		banner = (XBanner) headerView.findViewById(R.id.myXbanner);
		headerText = (TextView) headerView.findViewById(R.id.header_txt);
		takeCoupon = (RelativeLayout) headerView.findViewById(R.id.header_take_coupon_rl);
		headerRightView = (View) headerView.findViewById(R.id.header_right_view);
		relative = (RelativeLayout) headerView.findViewById(R.id.relative);
	}

	/**
	 * 初始化适配器
	 * @param bannerBen
	 */
	private void initAdapter(HomeActivityDataBean bannerBen) {
		// Uses the id from the reply for column links, while the coupon click below uses the
		// activityId field read from the intent.
		final String activity_id = bannerBen.getActivity_id();
		headerText.setText(bannerBen.getActivity_name());
		setMyTitle(bannerBen.getActivity_name());
		initBanner(bannerBen.getAdv_banner());
		// Only type "7" shows the three coupon views and wires the click; any other type hides
		// them.
		if(bannerBen.getActivity_type().equals("7")){//优惠券领取活动
			headerRightView.setVisibility(View.VISIBLE);
			takeCoupon.setVisibility(View.VISIBLE);
			relative.setVisibility(View.VISIBLE);
			takeCoupon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Refreshes userId/userToken first; both must be non-empty to open the coupon
					// page, otherwise the login page opens with userState "other".
					initUserToken();
					if (userId != null && userToken != null && !userId.isEmpty() && !userToken.isEmpty()) {
						toActivity(ActivityCouponActivity.class, "activityId" ,activityId);
					}else{//前往登录界面
						toActivity(LogInActivity.class, "userState" ,"other");
					}
				}
			});
		}else{
			takeCoupon.setVisibility(View.GONE);
			headerRightView.setVisibility(View.GONE);
			relative.setVisibility(View.GONE);
		}
		Map<String, HomeActivityInfo> info = bannerBen.getInfo();
		final List<HomeActivityInfo> infoList = new ArrayList<HomeActivityInfo>();
		final List<String> columnList = new ArrayList<String>();
		// Both lists are filled in the same pass and the map's iteration order, so index i in
		// infoList and columnList describes the same entry; gotoActivityInfo depends on this.
		for (Map.Entry<String, HomeActivityInfo> value1 : info.entrySet()) {// 遍历
			infoList.add(value1.getValue());
			columnList.add(value1.getKey());
		}
		ActivityAlListViewAdapter adapter = new ActivityAlListViewAdapter(HomeActivityActivity.this, infoList, getApplication());
		// The header is added before setAdapter, the order that ListView needs on older Android
		// versions.
		mListView.addHeaderView(headerView);
		mListView.setAdapter(adapter);
		adapter.goToGoodsInfo(new ActivityAlListViewAdapter.GoToGoodsInterface() {
			
			@Override
			public void gotoGoods(int groupPositon, int index, String code, String storeId, String cgId) {
				toGoodsInfo(storeId, code, cgId);
			}

			@Override
			public void gotoBanner(int bannerPosition) {
				// bannerPosition indexes infoList, so this reads the ad belonging to that list
				// row.
				String adv_type = infoList.get(bannerPosition).getAdv().getAdv_type();//跳转类型
				String url_r = infoList.get(bannerPosition).getAdv().getUrl_r();//跳转代码
				// "1" opens a goods list with url_r as column_id, "2" opens goods details, "3"
				// opens this page again for activity url_r, "4" opens About with url_r as wbState;
				// any other type does nothing.
				switch (adv_type) {
				case "1":
					Intent intent =new Intent(HomeActivityActivity.this, GoodsListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("column_id", url_r);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case "2":
					String store_id = infoList.get(bannerPosition).getAdv().getStore_id();
					toGoodsInfo(store_id,url_r,infoList.get(bannerPosition).getAdv().getCg_id());
					break;
				case "3":
					toActivity(HomeActivityActivity.class, "activityId" ,url_r);
					break;
				case "4":
					toActivity(AboutActivity.class, "wbState" ,url_r);
					break;
				}
			}

			@Override
			public void gotoActivityInfo(int infoPosition) {
				String column = columnList.get(infoPosition);//栏目ID
				// For example, activity_id "12" and column "5" give "12|5", which
				// HomeActivityListActivity splits on the pipe.
				toActivity(HomeActivityListActivity.class, "id", activity_id + "|" + column);//以管道隔开代码
			}
		});
	}

	/**
	 * banner展示
	 */
	private void initBanner(final List<HomeActivityAdvBanner> adv_banner) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Integer math divides before multiplying: a 1080-px width gives 1080/5=216, times 2 = 432
		// px.
		params.height = DisplayUtil.getMobileWidth(this) / 5 * 2;// 高度为屏幕宽的40%
		banner.setLayoutParams(params);
		// Same type dispatch as gotoBanner, but over the carousel's own ad list.
		banner.setOnItemClickListener(new XBanner.OnItemClickListener() {

			@Override
			public void onItemClick(XBanner banner, int bannerPosition) {
				String adv_type = adv_banner.get(bannerPosition).getAdv_type();//跳转类型
				String url_r = adv_banner.get(bannerPosition).getUrl_r();//跳转代码
				switch (adv_type) {
				case "1":
					Intent intent =new Intent(HomeActivityActivity.this, GoodsListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("column_id", url_r);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case "2":
					String store_id = adv_banner.get(bannerPosition).getStore_id();
					toGoodsInfo(store_id,url_r,adv_banner.get(bannerPosition).getCg_id());
					break;
				case "3":
					toActivity(HomeActivityActivity.class, "activityId" ,url_r);
					break;
				case "4":
					toActivity(AboutActivity.class, "wbState" ,url_r);
					break;
				}
			}
		});
		imgesUrl = new ArrayList<String>();
		for (int i = 0; i < adv_banner.size(); i++) {
			imgesUrl.add(adv_banner.get(i).getImg());
		}
		// No tip texts are passed; setmAdapter(this) makes the carousel call loadBanner for each
		// page.
		banner.setData(imgesUrl, null);
		banner.setmAdapter(this);
	}

	@Override
	public void loadBanner(XBanner banner, View view, int position) {
		// Stored image paths are relative, so they are joined to a fixed base URL and drawn with
		// the app's shared display options.
		ImageLoader.getInstance().displayImage("http://oss.example/" + imgesUrl.get(position), (ImageView) view, myApplication.options);
	}
	
	/**
	 * 解析json数据
	 */
	private void initJson(String activityId ,int page) {
		// Retrofit runs the call asynchronously and delivers the callback on the main thread, so
		// views can be touched inside it.
		application.apiService.queryHomeActiviy(activityId,page).enqueue(new Callback<HomeActivityUtils>() {

			@Override
			public void onResponse(Call<HomeActivityUtils> call, Response<HomeActivityUtils> response) {
				// Only an HTTP success with result 200 and non-null data builds the page; every
				// other outcome is silently ignored.
				if (response.isSuccessful() && response.errorBody()==null) {
					HomeActivityUtils body = response.body();//json 主体
					if (body.result == 200 && body.data!=null) {
						// data is turned back into JSON text with toString and parsed again into
						// the typed bean.
						HomeActivityDataBean bannerBen = gson.fromJson(body.data.toString(), HomeActivityDataBean.class);//banner基本信息
						initAdapter(bannerBen);
						// Type "8" needs a code check; the dialog gets the expected ver_code and
						// reports back through the three CodeWindowListener methods below.
						if (bannerBen.getActivity_type().equals("8")) {
							CodeDialog.showCodeDialog(HomeActivityActivity.this,HomeActivityActivity.this,bannerBen.getVer_code());
						}
					}
				}
			}

			@Override
			public void onFailure(Call<HomeActivityUtils> call, Throwable t) {
			}
		});
	}

	protected void onResume() {
		super.onResume();
		banner.startAutoPlay();
	}

	protected void onStop() {
		super.onStop();
		banner.stopAutoPlay();
	}

	@Override
	public void closeDialog() {
		// Leaving the code dialog ends the page, so the content is not left open without a passed
		// check.
		finish();
	}

	@Override
	public void commiteSuccess(Dialog codeDialog) {
		// Only success dismisses the dialog; commiteFail leaves it open for another try.
		codeDialog.dismiss();
		toastMessage("验证成功");
	}

	@Override
	public void commiteFail() {
		toastMessage("验证失败,请重新输入");
	}
	
}
