/*
 * Builds a shopping home screen from one location-aware home request and keeps it refreshed.
 * onCreateView inflates the layout and initView looks up its widgets; lazyLoad then decides
 * whether to call initJsonData, which picks a user token or anonymous mode and calls initJson. On
 * a result of 200, initJson hands the same HomeUtils body to a chain of section builders, each of
 * which parses its own field with the shared Gson and shows or hides its block. Some sections also
 * write shared state: the seckill arrays that onClick reads, and the bannerImg flags that
 * initHomeBanner reads last. The top slider is a ViewPager with a near-endless page count,
 * position-modulo image lookup, page dots and a Handler-driven auto-roll; pull-to-refresh
 * re-enters initJsonData and ends in refreshData.
 */
package com.lanvevo.wentoubao.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.AboutActivity;
import com.lanvevo.wentoubao.activity.AssetDetailsForQRcodeActivity;
import com.lanvevo.wentoubao.activity.GoodsListActivity;
import com.lanvevo.wentoubao.activity.GroupBuyingActivity;
import com.lanvevo.wentoubao.activity.HomeActivityActivity;
import com.lanvevo.wentoubao.activity.HomeSerchActivity;
import com.lanvevo.wentoubao.activity.OneKillActivity;
import com.lanvevo.wentoubao.activity.ShopInfoActivity;
import com.lanvevo.wentoubao.adapter.HomeActivityListViewAdapter;
import com.lanvevo.wentoubao.adapter.HomeBottomGridViewAdapter;
import com.lanvevo.wentoubao.adapter.HomeGroupBuyingGridViewAdapter;
import com.lanvevo.wentoubao.adapter.HomeHotBrandsGridViewAdapter;
import com.lanvevo.wentoubao.adapter.HomeHotBrandsGridViewAdapterOther;
import com.lanvevo.wentoubao.adapter.HomeHotBrandsGridViewAdapter_putong;
import com.lanvevo.wentoubao.adapter.HomeMainFragmentActionGridAdapter;
import com.lanvevo.wentoubao.adapter.RecommendShopGridViewAdapter;
import com.lanvevo.wentoubao.base.BaseFragment;
import com.lanvevo.wentoubao.base.UserToken;
import com.lanvevo.wentoubao.bean.HomeActionBean;
import com.lanvevo.wentoubao.bean.HomeFourWapBannerBean;
import com.lanvevo.wentoubao.bean.HomeGoodsLikeBean;
import com.lanvevo.wentoubao.bean.HomeGroupBean;
import com.lanvevo.wentoubao.bean.HomeKillsBean;
import com.lanvevo.wentoubao.bean.HomeOtherStoreDataBean;
import com.lanvevo.wentoubao.bean.HomeRecommendBean;
import com.lanvevo.wentoubao.bean.HomeRecommendSelfBean;
import com.lanvevo.wentoubao.bean.HomeRecommendSelfBeanOther;
import com.lanvevo.wentoubao.bean.HomeStoreBean;
import com.lanvevo.wentoubao.bean.HomeStoreRecommendBean;
import com.lanvevo.wentoubao.bean.HomeThreeWapBannerBean;
import com.lanvevo.wentoubao.bean.HomeTwoWapBannerBean;
import com.lanvevo.wentoubao.bean.HomeWapBannerBean;
import com.lanvevo.wentoubao.bean.HomeWapSlideBean;
import com.lanvevo.wentoubao.info.HomeActionInfo;
import com.lanvevo.wentoubao.info.HomeFourWapBannerInfo;
import com.lanvevo.wentoubao.info.HomeGoodsLikeInfo;
import com.lanvevo.wentoubao.info.HomeGroupInfo;
import com.lanvevo.wentoubao.info.HomeKillsInfo;
import com.lanvevo.wentoubao.info.HomeRecommendInfo;
import com.lanvevo.wentoubao.info.HomeStoreInfo;
import com.lanvevo.wentoubao.info.HomeStoreRecommendContentInfo;
import com.lanvevo.wentoubao.info.HomeThreeWapBannerInfo;
import com.lanvevo.wentoubao.info.HomeTwoWapBannerInfo;
import com.lanvevo.wentoubao.info.HomeWapBannerInfo;
import com.lanvevo.wentoubao.info.HomeWapSlideInfo;
import com.lanvevo.wentoubao.jpush.MapUtils;
import com.lanvevo.wentoubao.utils.DisplayUtil;
import com.lanvevo.wentoubao.utils.HomeOtherStoreUtils;
import com.lanvevo.wentoubao.utils.HomeUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.widget.CycleViewPager;
import com.lanvevo.wentoubao.widget.ShopCartRefreshableView;
import com.lanvevo.wentoubao.zxing.app.CaptureActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own pull-to-refresh listener (onRefresh), click listener for the search icon, scan
 * icon, shop header and seckill tiles (onClick), and page listener for the slider dots
 * (onPageSelected).
 */
public class HomePageMainFragment extends BaseFragment implements ShopCartRefreshableView.RefreshListener, View.OnClickListener, ViewPager.OnPageChangeListener {
    private Context context;
    private View view;
    private AnimationDrawable homeLoadDraw;
    private GridView actionGv;
    /**
     * One Gson instance parses every section; each section arrives as a field of HomeUtils and is
     * turned back into JSON text with toString before parsing.
     */
    private Gson actionGson = new Gson();
    private RelativeLayout home_mainRelative;
    private RelativeLayout home_mainq;
    private RelativeLayout shopcart_guess_txt;
    private LinearLayout homeRecommendShop;
    private GridView bottomGridView;
    private GridView mGroupBuyingGridView;
    private EditText editTextView;
    private ShopCartRefreshableView mRefreshableView;
    private ImageView ShopShopIv01, ShopShopIv02, ShopShopIv03, ShopShopIv04, secKill01, secKill02, secKill03, secKill04, timeUpShopIv01, timeUpShopIv02, timeUpShopIv03, timeUpShopIv04, glass_img, advertisement_img01, advertisement_img02, advertisement_img03, advertisement_img04;
    private TextView ShopShopTv01, ShopShopTv02, ShopShopTv03, ShopShopTv04, ShopShopMoyBef01, ShopShopMoyBef04, ShopShopMoyAft01, ShopShopMoyAft02, ShopShopMoyAft03, ShopShopMoyAft04, timeUpShopTv01, timeUpShopTv02, timeUpShopTv03, timeUpShopTv04, timeUpShopMoyBef01, timeUpShopMoyBef04, timeUpShopMoyAft01, timeUpShopMoyAft04;
    private TextView textShopName, textDay, textHour, textMinute;
    private RelativeLayout ShopShopRe01, ShopShopRe02, ShopShopRe03, ShopShopRe04, timeUpShopRe01, timeUpShopRe02, timeUpShopRe03, timeUpShopRe04;
    private ImageView[] wapBannerImgs;
    private ScrollView mScrollView;
    private ImageView scrollToTop;
    private LinearLayout hometimeUprelative, miaosha,tuangou, shop_rl, homehotrelative,homehotrelative_self,homehotrelative_other;
    private LinearLayout homeShoprelative, kill_rl;
    private RelativeLayout relativeShop;
    private ImageView saoyisao;
    //图文模块点击事件回调
    private OnButtonClick onButtonClick;
    private View view_tuijiandianpu, view_tuijiandianpuSecond, shop_view1, view_banner01, view_banner02, view_banner03, view_banner04, view_tuangou;
    private View view_tuangouSecond,Viewshop,viewActivity;
    private View uLike;
    private GridView hotGridView,hotGridView_other,hotGridView_self;
    private ScrollView home_scrollview;
    //热卖推荐
    private View view_rementuijian,view_rementuijian_other,view_rementuijian_self, view_rementuijiansecond,view_rementuijiansecond_other,view_rementuijiansecond_self,view_miaosha;
    /**
     * Request code for the scanner; onActivityResult matches it to read the scan extras.
     */
    private static final int REQUEST_QRCODE = 1;
    private ListView home_activity_listview;

    /**
     * Bound by ButterKnife only at the end of onCreateView, so this field is null while initView
     * and lazyLoad run, and it is hidden right after binding.
     */
    @Bind(R.id.daojishi)
    RelativeLayout daojishi;

    private GridView recommendShopGridView;

    //主框架 广告
    private FrameLayout fragmentFLVP;
    /**
     * Set true in onCreateView just before lazyLoad, so lazyLoad's first call from there always
     * sees a prepared view.
     */
    private boolean isPrepared;

    /**
     * Fragments are recreated through their public no-argument constructor, so state arrives
     * through fields and lifecycle calls rather than constructor parameters.
     */
    public HomePageMainFragment() {
    }

    /**
     * The order matters: initView must run before lazyLoad because lazyLoad and the loaders use
     * mScrollView, home_mainRelative and the section widgets. ButterKnife binds last, so daojishi
     * is only usable after that. mAutoRollRunnable exists only once a slider has been built, so
     * the roll restarts here only when the fragment view is created again after an earlier load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        mContext = getActivity();
        // The inflated hierarchy is kept in a field and reused on later onCreateView calls, so
        // widgets found by initView keep their previous state.
        if (view == null) {
            view = inflater.inflate(R.layout.home_main, container, false);
        }
        initView();
        isPrepared = true;
        // On the first creation this usually starts the home request; see lazyLoad for the cases
        // where it returns without loading.
        lazyLoad();
        if (mAutoRollRunnable != null) {
            startRoll();
        }
        ButterKnife.bind(this, view);
        daojishi.setVisibility(View.GONE);
        return view;


    }

    // 分段输出过长的日志
    public static void i(String tag, String msg) {
        // Splits long messages into pieces of 2001 minus the tag length. With the 20-character tag
        // "HomePageMainFragment", each piece is 1981 characters, so a 5000-character message logs
        // 1981, 1981 and then the remaining 1038.
        int maxLength = 2001 - tag.length();
        // Each pass logs the first maxLength characters and keeps the rest; the loop stops once
        // the remainder fits, and the line after it logs that remainder, which can be empty when
        // the length is an exact multiple.
        for (; msg.length() > maxLength; msg = msg.substring(maxLength)) {
            Log.i(tag, msg.substring(0, maxLength));
        }
        Log.i(tag, msg);
    }

    private String TAG = "HomePageMainFragment";

    /**
     * Sends the home query with the given token and user id, or null for both in anonymous mode,
     * plus the longitude, latitude, province and city held statically in MapUtils. The callback
     * then fills every section or reports a failure through refreshData.
     */
    private void initJson(String userToken, String userId) {
        Call<HomeUtils> homeUtilsCall = application.apiService.queryHome(userToken, userId, String.valueOf(MapUtils.longitude), String.valueOf(MapUtils.latitude), MapUtils.locprovince, MapUtils.loccity);
        Log.i(TAG, "参数: ----" + userId);
        Log.i(TAG, "参数 ----" + String.valueOf(MapUtils.longitude));
        Log.i(TAG, "参数 ----" + String.valueOf(MapUtils.latitude));
        Log.i(TAG, "参数 ----" + MapUtils.locprovince);
        Log.i(TAG, "参数 ----" + MapUtils.loccity);
        homeUtilsCall.enqueue(new Callback<HomeUtils>() {
            @Override
            public void onResponse(Call<HomeUtils> call, Response<HomeUtils> response) {
                // A usable reply needs a 2xx status, no error body and a parsed body; anything
                // else falls to the failure toast.
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    try {
                        // The body is serialized back to JSON only for logging, through the
                        // chunking i method, because a whole home payload can exceed one log line.
                        String json = new Gson().toJson(response.body());
                        i(TAG, "首页数据: ----" + json);
                        HomeUtils homeutils = response.body();
                        if (homeutils.result == 200) {
                            // The builders run in sequence inside one try, so an exception in any
                            // of them (for example a null section field or an empty data list)
                            // skips every builder after it and ends in the failure message.
                            // initHomeBanner comes last because it reads the bannerImg flags that
                            // initHomeShop, initHomeGroup, initHomeKill and the hot-goods builders
                            // set first.
                            initHomeActivity(homeutils);
                            //焦点图
                            initWapSlide(homeutils);
                            //栏目
                            initHomeAction(homeutils);
                            initHomeShop(homeutils);
                            //猜你喜欢
                            initHomeGoodsLike(homeutils);
                            //推荐商品
                            initHotGoods(homeutils);
                            initHotGoods_self(homeutils);
                            initHotGoods_self_other(homeutils);

                            //拼团
                            initHomeGroup(homeutils);
                            //秒杀
                            initHomeKill(homeutils);
                            // Starts a second, independent request for nearby stores; its reply
                            // arrives later and only touches the recommended-store views.
                            initHomeOtherStroeJson();
                            //广告
                            initHomeBanner(homeutils);

                            // refreshState is false only until the first successful load. That
                            // load therefore only ends a pull in progress instead of calling
                            // refreshData, and every later success reports "更新成功".
                            if (refreshState) {
                                refreshData("更新成功");
                            } else {
                                mRefreshableView.finishRefresh();
                            }
                            refreshState = true;
                        } else {
                            // These two result codes make the fragment drop its stored user info
                            // through clearUserToken and repeat the whole request through
                            // initJsonData; any other non-200 result just reports failure.
                            if (homeutils.result == Utils.str261 || homeutils.result == Utils.str262) {
                                //清除原先保存的信息，并且重新请求
                                clearUserToken();
                                initJsonData();
                            } else {
                                refreshData("数据刷新失败,请稍候重试");
                            }
                        }
                    } catch (Exception e) {
                        // Parse or view errors from any section builder end here, so the
                        // pull-to-refresh spinner is still closed by refreshData.
                        Log.i("maint-----e---", e.toString());
                        refreshData("数据刷新失败,请稍候重试");
                    }

                } else {
                    refreshData("数据刷新失败,请稍候重试");
                }
            }

            @Override
            public void onFailure(Call<HomeUtils> call, Throwable t) {
                // Network errors and conversion failures both arrive here and end the refresh with
                // the same failure text.
                Log.i("maint-----tt---", t.toString());
                refreshData("数据刷新失败,请稍候重试");
            }
        });


    }

    /**
     * Requests the nearby-store list with location only, no token. On result 200 the store adapter
     * is built while homeRecommendShop and the grid stay GONE and only view_tuijiandianpuSecond is
     * shown; on any other result, a null body or a failure, that divider is hidden as well.
     */
    private void initHomeOtherStroeJson() {
        Call<HomeOtherStoreUtils<List<HomeOtherStoreDataBean>>> homeOtherStoreUtilsCall = application.apiService.homeOtherStore(String.valueOf(MapUtils.longitude), String.valueOf(MapUtils.latitude), MapUtils.locprovince, MapUtils.loccity);
        homeOtherStoreUtilsCall.enqueue(new Callback<HomeOtherStoreUtils<List<HomeOtherStoreDataBean>>>() {
            @Override
            public void onResponse(Call<HomeOtherStoreUtils<List<HomeOtherStoreDataBean>>> call, Response<HomeOtherStoreUtils<List<HomeOtherStoreDataBean>>> response) {
                // Retrofit leaves body() null for non-2xx replies, so the null check also covers
                // HTTP errors.
                HomeOtherStoreUtils<List<HomeOtherStoreDataBean>> body = response.body();
                if (body != null && body.result == 200) {
                    homeRecommendShop.setVisibility(View.GONE);
                    recommendShopGridView.setVisibility(View.GONE);
                    view_tuijiandianpu.setVisibility(View.GONE);
                    view_tuijiandianpuSecond.setVisibility(View.VISIBLE);
                    List<HomeOtherStoreDataBean> data = body.data;
                    initRecommendShop(data);
                } else {
                    view_tuijiandianpuSecond.setVisibility(View.GONE);
                    homeRecommendShop.setVisibility(View.GONE);
                    recommendShopGridView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<HomeOtherStoreUtils<List<HomeOtherStoreDataBean>>> call, Throwable t) {
                view_tuijiandianpuSecond.setVisibility(View.GONE);
                homeRecommendShop.setVisibility(View.GONE);
                recommendShopGridView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Attaches a store adapter to the grid and routes its two callbacks: a tap on a store opens
     * ShopInfoActivity through toActivity with key "storeId", and a tap on one of its goods goes
     * to toGoodsInfo with the store id, goods code and cg id.
     */
    private void initRecommendShop(final List<HomeOtherStoreDataBean> data) {
        RecommendShopGridViewAdapter adapter = new RecommendShopGridViewAdapter(getActivity(), data, getActivity().getApplication());
        recommendShopGridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setRecommendClik(new RecommendShopGridViewAdapter.RecommendClickInterface() {
            @Override
            public void recommendToShop(String storeId) {
                //跳转店铺 ShopInfoActivity
                toActivity(ShopInfoActivity.class, "storeId", storeId);
            }

            @Override
            public void recommendToGoodsInfo(String storeId, String code, String cgId) {
                toGoodsInfo(storeId, code, cgId);
            }
        });
    }

    /**
     * Parses store_recommend into activity rows, each with an advert and a list of goods. A result
     * of 200 shows the list and its divider; anything else hides both. store_recommend must be
     * present, since toString on a null field throws and initJson's catch then ends the whole
     * load.
     */
    private void initHomeActivity(HomeUtils homeUtils) {
        HomeStoreRecommendBean homeStoreRecommendBean = actionGson.fromJson(homeUtils.store_recommend.toString(), HomeStoreRecommendBean.class);
        if (homeStoreRecommendBean.result == 200) {
            home_activity_listview.setVisibility(View.VISIBLE);
            viewActivity.setVisibility(View.VISIBLE);
            final List<HomeStoreRecommendContentInfo> content = homeStoreRecommendBean.content;
            HomeActivityListViewAdapter adapter = new HomeActivityListViewAdapter(getActivity(), content, getActivity().getApplication());
            home_activity_listview.setAdapter(adapter);
            // A title tap opens HomeActivityActivity for a result with the row's id under
            // "activityId"; onActivityResult later forwards any returned url_r to the host's
            // onButtonClick.
            adapter.setTitleClick(new HomeActivityListViewAdapter.TitleClickInterface() {
                @Override
                public void titleClick(int i, String storeId) {
                    Intent intent = new Intent(getActivity(), HomeActivityActivity.class);
                    Bundle budle = new Bundle();
                    budle.putString("activityId", storeId);
                    intent.putExtras(budle);
                    startActivityForResult(intent, myRequestCode);
                }
            });
            // The adapter reports taps as row i and goods index j, which index straight into
            // content and the row's data list captured above.
            adapter.setImgClick(new HomeActivityListViewAdapter.ImgClickInterface() {
                @Override
                public void imgClick(int i, int j) {

                    toGoodsInfo(content.get(i).getData().get(j).getStore_id(), content.get(i).getData().get(j).getCode(), content.get(i).getData().get(j).getCg_id());
                }

                @Override
                public void bannerGo(int i) {


                    // The advert type decides the target: "1" opens a goods list for the column id
                    // in url_r, "2" opens goods details with url_r as the goods code, "3" opens an
                    // activity page for a result, and "4" opens AboutActivity with url_r under
                    // "wbState". Other values do nothing, and a null type throws in the string
                    // switch.
                    String adv_type = content.get(i).getAdv().getAdv_type();
                    String url_r = content.get(i).getAdv().getUrl_r();
                    switch (adv_type) {
                        case "1":
                            toActivity(GoodsListActivity.class, "column_id", content.get(i).getAdv().getUrl_r());
                            break;
                        case "2":

                            String store_id = content.get(i).getAdv().getStore_id();
                            String cg_id = content.get(i).getAdv().getCg_id();
                            String code = url_r;
                            toGoodsInfo(store_id, code, cg_id);
                            break;
                        case "3":
                            Intent intent = new Intent(getActivity(), HomeActivityActivity.class);
                            Bundle budle = new Bundle();
                            budle.putString("activityId", url_r);
                            intent.putExtras(budle);
                            startActivityForResult(intent, myRequestCode);
                            break;
                        case "4":
                            toActivity(AboutActivity.class, "wbState", url_r);
                            break;
                    }
                }

            });
        } else {
            home_activity_listview.setVisibility(View.GONE);
            viewActivity.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the four advert slots the same way: a slot shows only when its field is present and
     * not the text "null" or empty, its parsed result is 200 and its bannerImg flag is true;
     * otherwise both the image and its divider are hidden. Only the first entry of each data list
     * is used. bannerImg01 is set to false by initHomeShop, so with the shown builders the first
     * slot is hidden.
     */
    private void initHomeBanner(HomeUtils homeUtils) {

        HomeWapBannerBean homeWapBannerBean = null;
        HomeTwoWapBannerBean homeTwoWapBannerBean = null;
        HomeThreeWapBannerBean homeThreeWapBannerBean = null;
        HomeFourWapBannerBean homeFourWapBannerBean = null;
        // A field that serializes to the text "null" is treated like a missing one; the trim
        // catches padded "null" text, while the empty check is on the untrimmed text.
        if (homeUtils.wapbanner != null && homeUtils.wapbanner.toString() != null && !homeUtils.wapbanner.toString().trim().equals("null") && !homeUtils.wapbanner.toString().equals("")) {

            homeWapBannerBean = actionGson.fromJson(homeUtils.wapbanner.toString(), HomeWapBannerBean.class);
            if (homeWapBannerBean.getResult() == 200 && bannerImg01) {
                final List<HomeWapBannerInfo> wapBannerInfoList = homeWapBannerBean.getData();
                advertisement_img01.setVisibility(View.VISIBLE);
                view_banner01.setVisibility(View.VISIBLE);
                // The image URL is the fixed image host prefix plus the entry's img path. An empty
                // data list makes get(0) throw, which initJson's catch turns into the failure
                // message.
                ImageLoader.getInstance().displayImage(("http://images.example/" + wapBannerInfoList.get(0).getImg()), advertisement_img01, application.optionsBanner);
                Log.e("首页广告----------", "" + wapBannerInfoList.get(0).getImg());
                String adv_type = wapBannerInfoList.get(0).getAdv_type();
                String url_r = wapBannerInfoList.get(0).getUrl_r();
                String storeId = wapBannerInfoList.get(0).getStore_id();
                String cg_id = wapBannerInfoList.get(0).getCg_id();
                // The click target is bound from the same first entry that supplied the image, so
                // image and destination always match.
                goToShow(advertisement_img01, adv_type, url_r, storeId, cg_id);
            } else {
                view_banner01.setVisibility(View.GONE);
                advertisement_img01.setVisibility(View.GONE);
            }
        } else {
            view_banner01.setVisibility(View.GONE);
            advertisement_img01.setVisibility(View.GONE);
        }
        // Slot two depends on bannerImg02, which initHomeGroup sets true only when the group-buy
        // section parsed with result 200.
        if (homeUtils.wapbanner_two != null && homeUtils.wapbanner_two.toString() != null && !homeUtils.wapbanner_two.toString().trim().equals("null") && !homeUtils.wapbanner_two.toString().equals("")) {
            homeTwoWapBannerBean = actionGson.fromJson(homeUtils.wapbanner_two.toString(), HomeTwoWapBannerBean.class);
            if (homeTwoWapBannerBean.getResult() == 200 && bannerImg02) {
                final List<HomeTwoWapBannerInfo> wapBannerInfoList = homeTwoWapBannerBean.getData();
                advertisement_img02.setVisibility(View.VISIBLE);
                view_banner02.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(("http://images.example/" + wapBannerInfoList.get(0).getImg()), advertisement_img02, application.optionsBanner);
                String adv_type = wapBannerInfoList.get(0).getAdv_type();
                String url_r = wapBannerInfoList.get(0).getUrl_r();
                String storeId = wapBannerInfoList.get(0).getStore_id();
                String cg_id = wapBannerInfoList.get(0).getCg_id();
                goToShow(advertisement_img02, adv_type, url_r, storeId, cg_id);
            } else {
                view_banner02.setVisibility(View.GONE);
                advertisement_img02.setVisibility(View.GONE);
            }
        } else {
            view_banner02.setVisibility(View.GONE);
            advertisement_img02.setVisibility(View.GONE);
        }
        // Slot three depends on bannerImg03, which initHomeKill sets true only when the seckill
        // section parsed with result 200.
        if (homeUtils.wapbanner_three != null && homeUtils.wapbanner_three.toString() != null && !homeUtils.wapbanner_three.toString().trim().equals("null") && !homeUtils.wapbanner_three.toString().equals("")) {
            homeThreeWapBannerBean = actionGson.fromJson(homeUtils.wapbanner_three.toString(), HomeThreeWapBannerBean.class);
            if (homeThreeWapBannerBean.getResult() == 200 && bannerImg03) {
                final List<HomeThreeWapBannerInfo> wapBannerInfoList = homeThreeWapBannerBean.getData();
                advertisement_img03.setVisibility(View.VISIBLE);
                view_banner03.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(("http://images.example/" + wapBannerInfoList.get(0).getImg()), advertisement_img03, application.optionsBanner);
                String adv_type = wapBannerInfoList.get(0).getAdv_type();
                String url_r = wapBannerInfoList.get(0).getUrl_r();
                String storeId = wapBannerInfoList.get(0).getStore_id();
                String cg_id = wapBannerInfoList.get(0).getCg_id();
                goToShow(advertisement_img03, adv_type, url_r, storeId, cg_id);
            } else {
                view_banner03.setVisibility(View.GONE);
                advertisement_img03.setVisibility(View.GONE);
            }
        } else {
            view_banner03.setVisibility(View.GONE);
            advertisement_img03.setVisibility(View.GONE);
        }
        // Slot four depends on bannerImg04, which turns true once any of the three hot-goods grids
        // loads; those builders run only on a 200 reply, so within this flow they never set it
        // back to false.
        if (homeUtils.wapbanner_four != null && homeUtils.wapbanner_four.toString() != null && !homeUtils.wapbanner_four.toString().trim().equals("null") && !homeUtils.wapbanner_four.toString().equals("")) {
            homeFourWapBannerBean = actionGson.fromJson(homeUtils.wapbanner_four.toString(), HomeFourWapBannerBean.class);
            if (homeFourWapBannerBean.getResult() == 200 && bannerImg04) {
                advertisement_img04.setVisibility(View.VISIBLE);
                view_banner04.setVisibility(View.VISIBLE);
                final List<HomeFourWapBannerInfo> wapBannerInfoList = homeFourWapBannerBean.getData();
                ImageLoader.getInstance().displayImage(("http://images.example/" + wapBannerInfoList.get(0).getImg()), advertisement_img04, application.optionsBanner);
                String adv_type = wapBannerInfoList.get(0).getAdv_type();
                String url_r = wapBannerInfoList.get(0).getUrl_r();
                String storeId = wapBannerInfoList.get(0).getStore_id();
                String cg_id = wapBannerInfoList.get(0).getCg_id();
                goToShow(advertisement_img04, adv_type, url_r, storeId, cg_id);
            } else {
                advertisement_img04.setVisibility(View.GONE);
                view_banner04.setVisibility(View.GONE);
            }
        } else {
            advertisement_img04.setVisibility(View.GONE);
            view_banner04.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a tap handler that uses the captured advert fields, with the same type mapping as the
     * activity list adverts except that type "3" opens HomeActivityActivity without waiting for a
     * result. An unknown type leaves the tap without effect, and a null adv_type throws when the
     * image is tapped.
     */
    private void goToShow(final ImageView imageView, final String adv_type, final String url, final String store_id, final String cg_id) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adv_type.equals("1")) {
                    toActivity(GoodsListActivity.class, "column_id", url);
                    Log.i("clickUrl---", url);
                } else if (adv_type.equals("2")) {
                    toGoodsInfo(store_id, url, cg_id);
                } else if (adv_type.equals("3")) {
                    toActivity(HomeActivityActivity.class, "activityId", url);
                } else if (adv_type.equals("4")) {
                    toActivity(AboutActivity.class, "wbState", url);
                }
            }
        });
    }


    /**
     * Created by initData when a slider is built; it carries the auto-roll posts and is replaced
     * each time the slider is rebuilt.
     */
    private Handler mHandler = null;
    /**
     * Request code for HomeActivityActivity launches; onActivityResult forwards their returned
     * url_r to onButtonClick.
     */
    final private int myRequestCode = 101;
    private boolean bannerImg01 = false;

    /**
     * Parses the store section, then hides the whole shop block with its header and dividers,
     * clears the shop name and resets the four shop tiles. The parse still needs a non-null store
     * field, otherwise initJson's catch ends the load here.
     */
    private void initHomeShop(HomeUtils homeUtils) {

        //店铺推荐
        HomeStoreBean homeStoreBean = actionGson.fromJson(homeUtils.store.toString(), HomeStoreBean.class);

        // Resetting this flag here keeps advert slot one hidden in initHomeBanner, which runs
        // later in the same load.
        bannerImg01 = false;
        Viewshop.setVisibility(View.GONE);
        relativeShop.setVisibility(View.GONE);
        homeShoprelative.setVisibility(View.GONE);
        shop_rl.setVisibility(View.GONE);
        shop_view1.setVisibility(View.GONE);
        textShopName.setText("");
        clearShopState();

    }

    private void homeShopState(ImageView[] homeShopImgs, TextView[] homeShopTv, TextView[] homeShopPriceOld, TextView[] homeShopPriceRea, RelativeLayout[] homeShopRelative, List<HomeStoreInfo> info) {
        clearShopState();
        if (info != null && !info.isEmpty()) {
            for (int i = 0; i < info.size(); i++) {
                ImageLoader.getInstance().displayImage(("http://images.example/" + info.get(i).getImage()), homeShopImgs[i], application.options);
                homeShopPriceRea[i].setText("￥ " + info.get(i).getPrice());
                shopCode[i] = info.get(i).getCode();
                killcgid[i] = info.get(i).getCg_id();
                homeShopRelative[i].setEnabled(true);
                homeShopRelative[i].setOnClickListener(this);
            }
        }
        switch (info.size()) {
            case 1:
                homeShopTv[0].setText(info.get(0).getTitle());
                homeShopPriceOld[0].setText("￥ " + info.get(0).getOprice());
                homeShopImgs[1].setBackgroundResource(R.mipmap.morentu3);
                homeShopImgs[2].setBackgroundResource(R.mipmap.morentu3);
                homeShopImgs[3].setBackgroundResource(R.mipmap.morentu3);
                break;
            case 2:
                homeShopTv[0].setText(info.get(0).getTitle());
                homeShopPriceOld[0].setText("￥ " + info.get(0).getOprice());
                homeShopImgs[2].setBackgroundResource(R.mipmap.morentu3);
                homeShopImgs[3].setBackgroundResource(R.mipmap.morentu3);
                break;
            case 3:
                homeShopTv[0].setText(info.get(0).getTitle());
                homeShopPriceOld[0].setText("￥ " + info.get(0).getOprice());
                homeShopImgs[3].setBackgroundResource(R.mipmap.morentu3);
                break;
            case 4:
                homeShopTv[0].setText(info.get(0).getTitle());
                homeShopTv[3].setText(info.get(3).getTitle());
                homeShopPriceOld[0].setText("￥ " + info.get(0).getOprice());
                homeShopPriceOld[1].setText("￥ " + info.get(3).getOprice());
                break;
        }
    }

    /**
     * Blanks the four shop tiles and disables their containers; a disabled view does not deliver
     * clicks, so onClick sees no ShopShopRe taps until a tile is enabled again. ShopShopMoyAft02
     * and 03 were looked up with the ShopShopTv02 and 03 ids, so those two lines clear the same
     * widgets a second time.
     */
    private void clearShopState() {
        ShopShopIv01.setImageBitmap(null);
        ShopShopIv02.setImageBitmap(null);
        ShopShopIv03.setImageBitmap(null);
        ShopShopIv04.setImageBitmap(null);
        ShopShopTv01.setText("");
        ShopShopTv02.setText("");
        ShopShopTv03.setText("");
        ShopShopTv04.setText("");
        ShopShopMoyBef01.setText("");
        ShopShopMoyBef04.setText("");
        ShopShopMoyAft01.setText("");
        ShopShopMoyAft02.setText("");
        ShopShopMoyAft03.setText("");
        ShopShopMoyAft04.setText("");
        ShopShopRe02.setEnabled(false);
        ShopShopRe03.setEnabled(false);
        ShopShopRe04.setEnabled(false);
        ShopShopRe01.setEnabled(false);
    }
    private boolean bannerImg04 = false;
    private boolean bannerImg03 = false;

    /**
     * Fills the four seckill tiles from activity_seckill. homeTvOldPriceNew pairs tile 1 and 4
     * with their after-price views but tiles 2 and 3 with their title views, so those two tiles
     * show only the goods price. Tiles 1 and 4 also get a name and a struck-through original
     * price; for example, with four items tile 4 shows info[3]'s name, its price struck through
     * and its goods price.
     */
    private void initHomeKill(HomeUtils homeUtils) {
        //秒杀信息
        if (homeUtils.activity_seckill != null && homeUtils.activity_seckill.toString() != null && !homeUtils.activity_seckill.toString().equals("null") && !homeUtils.activity_seckill.toString().trim().equals("")) {
            HomeKillsBean homeKillsInfo = actionGson.fromJson(homeUtils.activity_seckill.toString(), HomeKillsBean.class);
            // A 200 result marks the section as loaded for advert slot three and shows the header,
            // divider and tile row before the branch on list size.
            if (homeKillsInfo.getResult() == 200) {
                bannerImg03 = true;
                hometimeUprelative.setVisibility(View.VISIBLE);
                view_miaosha.setVisibility(View.VISIBLE);
                kill_rl.setVisibility(View.VISIBLE);
                List<HomeKillsInfo> info = homeKillsInfo.getData();
                ImageView[] homeImgs = {timeUpShopIv01, timeUpShopIv02, timeUpShopIv03, timeUpShopIv04};
                TextView[] homeTvOldPriceNew = {timeUpShopMoyAft01, timeUpShopTv02, timeUpShopTv03, timeUpShopMoyAft04};

                // These arrays are sized to the list, and tiles past info.size() are disabled
                // below to keep onClick within bounds. killcgid is shared with the shop tiles and
                // replaced on each load. A list with more than 4 items matches no branch and
                // leaves the tiles as they were; an empty list disables all four tiles.
                killCode = new String[info.size()];
                killcgid = new String[info.size()];
                killStoreId = new String[info.size()];
                // Four items fill every tile, show every label and enable all four containers,
                // with this fragment as their click listener.
                if (info.size() == 4) {
                    for (int i = 0; i < info.size(); i++) {
                        ImageLoader.getInstance().displayImage(("http://images.example/" + info.get(i).getImages()), homeImgs[i], application.options);
                        homeTvOldPriceNew[i].setText("￥ " + info.get(i).getGoods_price());
                        // The goods code is nested one level deeper than the store id and cg id,
                        // inside the item's code object.
                        String code = info.get(i).getCode().getCode();
                        String cgId = info.get(i).getCg_id();
                        Log.i(TAG, "initHomeKill: " + cgId);
                        killcgid[i] = cgId;
                        String store_id = info.get(i).getStore_id();

                        killStoreId[i] = store_id;
                        killCode[i] = code;
                    }
                    timeUpShopTv01.setVisibility(View.VISIBLE);
                    timeUpShopTv02.setVisibility(View.VISIBLE);
                    timeUpShopTv03.setVisibility(View.VISIBLE);
                    timeUpShopTv04.setVisibility(View.VISIBLE);
                    timeUpShopMoyBef01.setVisibility(View.VISIBLE);
                    timeUpShopMoyBef04.setVisibility(View.VISIBLE);
                    homeTvOldPriceNew[0].setVisibility(View.VISIBLE);
                    homeTvOldPriceNew[1].setVisibility(View.VISIBLE);
                    homeTvOldPriceNew[2].setVisibility(View.VISIBLE);
                    homeTvOldPriceNew[3].setVisibility(View.VISIBLE);
                    homeImgs[0].setVisibility(View.VISIBLE);
                    homeImgs[1].setVisibility(View.VISIBLE);
                    homeImgs[2].setVisibility(View.VISIBLE);
                    homeImgs[3].setVisibility(View.VISIBLE);
                    // The secKill overlay images are hidden in every branch, so none of them show
                    // after a load.
                    secKill01.setVisibility(View.GONE);
                    secKill02.setVisibility(View.GONE);
                    secKill04.setVisibility(View.GONE);
                    secKill03.setVisibility(View.GONE);
                    timeUpShopTv01.setText(info.get(0).getGoods_name());
                    timeUpShopTv04.setText(info.get(3).getGoods_name());
                    timeUpShopMoyBef01.setText("￥ " + info.get(0).getPrice());
                    timeUpShopMoyBef04.setText("￥ " + info.get(3).getPrice());

                    timeUpShopRe01.setEnabled(true);
                    timeUpShopRe02.setEnabled(true);
                    timeUpShopRe03.setEnabled(true);
                    timeUpShopRe04.setEnabled(true);
                    timeUpShopRe01.setOnClickListener(this);
                    timeUpShopRe02.setOnClickListener(this);
                    timeUpShopRe03.setOnClickListener(this);
                    timeUpShopRe04.setOnClickListener(this);
                } else if (info.size() == 3) {
                    for (int i = 0; i < info.size(); i++) {
                        ImageLoader.getInstance().displayImage(("http://images.example/" + info.get(i).getImages()), homeImgs[i], application.options);
                        homeTvOldPriceNew[i].setText("￥ " + info.get(i).getGoods_price());
                        String code = info.get(i).getCode().getCode();
                        String store_id = info.get(i).getStore_id();
                        killStoreId[i] = store_id;
                        killCode[i] = code;
                        String cgId = info.get(i).getCg_id();
                        killcgid[i] = cgId;
                    }

                    timeUpShopTv01.setText(info.get(0).getGoods_name());
                    timeUpShopMoyBef01.setText("￥ " + info.get(0).getPrice());
                    timeUpShopTv01.setVisibility(View.VISIBLE);
                    timeUpShopTv02.setVisibility(View.VISIBLE);
                    timeUpShopTv03.setVisibility(View.VISIBLE);
                    timeUpShopTv04.setVisibility(View.GONE);
                    timeUpShopMoyBef01.setVisibility(View.VISIBLE);
                    timeUpShopMoyBef04.setVisibility(View.GONE);
                    homeTvOldPriceNew[0].setVisibility(View.VISIBLE);
                    homeTvOldPriceNew[1].setVisibility(View.VISIBLE);
                    homeTvOldPriceNew[2].setVisibility(View.VISIBLE);
                    homeTvOldPriceNew[3].setVisibility(View.GONE);
                    homeImgs[0].setVisibility(View.VISIBLE);
                    homeImgs[1].setVisibility(View.VISIBLE);
                    homeImgs[2].setVisibility(View.VISIBLE);
                    homeImgs[3].setVisibility(View.GONE);
                    secKill01.setVisibility(View.GONE);
                    secKill02.setVisibility(View.GONE);
                    secKill04.setVisibility(View.GONE);
                    secKill03.setVisibility(View.GONE);
                    timeUpShopRe04.setBackgroundResource(R.mipmap.bigkill);
                    timeUpShopRe01.setEnabled(true);
                    timeUpShopRe02.setEnabled(true);
                    timeUpShopRe03.setEnabled(true);
                    timeUpShopRe04.setEnabled(false);
                    timeUpShopRe01.setOnClickListener(this);
                    timeUpShopRe02.setOnClickListener(this);
                    timeUpShopRe03.setOnClickListener(this);

                } else if (info.size() == 2) {
                    for (int i = 0; i < info.size(); i++) {
                        ImageLoader.getInstance().displayImage(("http://images.example/" + info.get(i).getImages()), homeImgs[i], application.options);
                        homeTvOldPriceNew[i].setText("￥ " + info.get(i).getGoods_price());
                        String code = info.get(i).getCode().getCode();
                        String store_id = info.get(i).getStore_id();
                        killStoreId[i] = store_id;
                        killCode[i] = code;
                        String cgId = info.get(i).getCg_id();
                        killcgid[i] = cgId;
                    }

                    timeUpShopTv01.setText(info.get(0).getGoods_name());
                    timeUpShopMoyBef01.setText("￥ " + info.get(0).getPrice());
                    timeUpShopTv01.setVisibility(View.VISIBLE);
                    timeUpShopTv02.setVisibility(View.VISIBLE);
                    timeUpShopTv03.setVisibility(View.GONE);
                    timeUpShopTv04.setVisibility(View.GONE);
                    timeUpShopMoyBef01.setVisibility(View.VISIBLE);
                    timeUpShopMoyBef04.setVisibility(View.GONE);
                    homeTvOldPriceNew[0].setVisibility(View.VISIBLE);
                    homeTvOldPriceNew[1].setVisibility(View.VISIBLE);
                    homeTvOldPriceNew[2].setVisibility(View.GONE);
                    homeTvOldPriceNew[3].setVisibility(View.GONE);
                    homeImgs[0].setVisibility(View.VISIBLE);
                    homeImgs[1].setVisibility(View.VISIBLE);
                    homeImgs[2].setVisibility(View.GONE);
                    homeImgs[3].setVisibility(View.GONE);
                    secKill01.setVisibility(View.GONE);
                    secKill02.setVisibility(View.GONE);
                    secKill04.setVisibility(View.GONE);
                    secKill03.setVisibility(View.GONE);
                    timeUpShopRe04.setBackgroundResource(R.mipmap.bigkill);
                    timeUpShopRe03.setBackgroundResource(R.mipmap.skill);
                    timeUpShopRe01.setEnabled(true);
                    timeUpShopRe02.setEnabled(true);
                    timeUpShopRe03.setEnabled(false);
                    timeUpShopRe04.setEnabled(false);
                    timeUpShopRe01.setOnClickListener(this);
                    timeUpShopRe02.setOnClickListener(this);

                } else if (info.size() == 1) {
                    kill_rl.setVisibility(View.VISIBLE);
                    for (int i = 0; i < info.size(); i++) {
                        ImageLoader.getInstance().displayImage(("http://images.example/" + info.get(i).getImages()), homeImgs[i], application.options);
                        homeTvOldPriceNew[i].setText("￥ " + info.get(i).getGoods_price());
                        String code = info.get(i).getCode().getCode();
                        String store_id = info.get(i).getStore_id();
                        killStoreId[i] = store_id;
                        killCode[i] = code;
                        String cgId = info.get(i).getCg_id();
                        killcgid[i] = cgId;
                    }
                    timeUpShopTv01.setText(info.get(0).getGoods_name());
                    timeUpShopMoyBef01.setText("￥ " + info.get(0).getPrice());
                    timeUpShopTv01.setVisibility(View.VISIBLE);
                    timeUpShopTv04.setVisibility(View.GONE);
                    timeUpShopTv03.setVisibility(View.GONE);
                    timeUpShopTv02.setVisibility(View.GONE);
                    timeUpShopMoyBef01.setVisibility(View.VISIBLE);
                    timeUpShopMoyBef04.setVisibility(View.GONE);
                    homeTvOldPriceNew[0].setVisibility(View.VISIBLE);
                    homeTvOldPriceNew[3].setVisibility(View.GONE);
                    homeTvOldPriceNew[2].setVisibility(View.GONE);
                    homeTvOldPriceNew[1].setVisibility(View.GONE);
                    homeImgs[0].setVisibility(View.VISIBLE);
                    homeImgs[3].setVisibility(View.GONE);
                    homeImgs[2].setVisibility(View.GONE);
                    homeImgs[1].setVisibility(View.GONE);
                    secKill01.setVisibility(View.GONE);
                    secKill02.setVisibility(View.GONE);
                    secKill03.setVisibility(View.GONE);
                    secKill04.setVisibility(View.GONE);
                    timeUpShopRe04.setBackgroundResource(R.mipmap.bigkill);
                    timeUpShopRe03.setBackgroundResource(R.mipmap.skill);
                    timeUpShopRe02.setBackgroundResource(R.mipmap.skill);
                    timeUpShopRe01.setEnabled(true);
                    timeUpShopRe02.setEnabled(false);
                    timeUpShopRe03.setEnabled(false);
                    timeUpShopRe04.setEnabled(false);
                    timeUpShopRe01.setOnClickListener(this);
                } else if (info.isEmpty()) {
                    timeUpShopRe01.setEnabled(false);
                    timeUpShopRe02.setEnabled(false);
                    timeUpShopRe03.setEnabled(false);
                    timeUpShopRe04.setEnabled(false);
                }


            } else {
                bannerImg03 = false;
                hometimeUprelative.setVisibility(View.GONE);
                view_miaosha.setVisibility(View.GONE);
                kill_rl.setVisibility(View.GONE);
                ImageView[] homeImgs = {timeUpShopIv01, timeUpShopIv02, timeUpShopIv03, timeUpShopIv04};
                TextView[] homeTvOldPriceNew = {timeUpShopMoyAft01, timeUpShopTv02, timeUpShopTv03, timeUpShopMoyAft04};
                timeUpShopTv04.setVisibility(View.GONE);
                timeUpShopTv03.setVisibility(View.GONE);
                timeUpShopTv02.setVisibility(View.GONE);
                timeUpShopTv01.setVisibility(View.GONE);
                timeUpShopMoyBef04.setVisibility(View.GONE);
                timeUpShopMoyBef01.setVisibility(View.GONE);
                homeTvOldPriceNew[3].setVisibility(View.GONE);
                homeTvOldPriceNew[2].setVisibility(View.GONE);
                homeTvOldPriceNew[1].setVisibility(View.GONE);
                homeTvOldPriceNew[0].setVisibility(View.GONE);

                homeImgs[3].setVisibility(View.GONE);
                homeImgs[2].setVisibility(View.GONE);
                homeImgs[1].setVisibility(View.GONE);
                homeImgs[0].setVisibility(View.GONE);
                secKill04.setVisibility(View.GONE);
                secKill03.setVisibility(View.GONE);
                secKill02.setVisibility(View.GONE);
                secKill01.setVisibility(View.GONE);
                timeUpShopRe04.setBackgroundResource(R.mipmap.bigkill);
                timeUpShopRe03.setBackgroundResource(R.mipmap.skill);
                timeUpShopRe02.setBackgroundResource(R.mipmap.skill);
                timeUpShopRe01.setBackgroundResource(R.mipmap.bigkill);
                timeUpShopRe02.setEnabled(false);
                timeUpShopRe03.setEnabled(false);
                timeUpShopRe04.setEnabled(false);
                timeUpShopRe01.setEnabled(false);
            }
        } else {
            bannerImg03 = false;
            hometimeUprelative.setVisibility(View.GONE);
            kill_rl.setVisibility(View.GONE);
            view_miaosha.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the slider when wapslide is absent, its result is not 200, or it has no slides.
     * Unlike the other sections, the text "null" is not filtered here, so wapslide must be either
     * absent or parseable.
     */
    private void initWapSlide(HomeUtils homeutils) {

        if (homeutils == null || homeutils.wapslide == null) {
            fragmentFLVP.setVisibility(View.GONE);
        } else {
            // The parsed bean is also stored in the field that the slider's touch handler reads to
            // resolve taps.
            homeWapSlideBean = actionGson.fromJson(homeutils.wapslide.toString(), HomeWapSlideBean.class);

            if (homeWapSlideBean.getResult() == 200 && homeWapSlideBean.getData() != null && !homeWapSlideBean.getData().isEmpty()) {
                fragmentFLVP.setVisibility(View.VISIBLE);
                // This overload takes the parsed bean, so the call goes to the slider builder
                // rather than back into this method.
                initWapSlide(homeWapSlideBean);
            } else {
                fragmentFLVP.setVisibility(View.GONE);
            }
        }
    }

    private boolean bannerImg02 = false;

    /**
     * Parses activity_group; on result 200 it shows the group-buy grid, header and both dividers
     * and sets bannerImg02 for advert slot two. Missing text, "null" text or any other result
     * hides them and clears the flag. A grid tap opens goods details with the item's store id and
     * the code and cg id taken from its nested code object.
     */
    private void initHomeGroup(HomeUtils homeUtils) {
        //拼团
        if (homeUtils.activity_group != null && homeUtils.activity_group.toString() != null && !homeUtils.activity_group.toString().equals("null") && !homeUtils.activity_group.toString().trim().equals("")) {
            HomeGroupBean info = actionGson.fromJson(homeUtils.activity_group.toString(), HomeGroupBean.class);
            if (info.getResult() == 200) {
                bannerImg02 = true;
                mGroupBuyingGridView.setVisibility(View.VISIBLE);
                tuangou.setVisibility(View.VISIBLE);
                view_tuangou.setVisibility(View.VISIBLE);
                view_tuangouSecond.setVisibility(View.VISIBLE);
                final List<HomeGroupInfo> infoGroup = info.getData().getGoods();
                HomeGroupBuyingGridViewAdapter mGroupBuyingAdapter = new HomeGroupBuyingGridViewAdapter(getActivity(), infoGroup, application);
                mGroupBuyingGridView.setAdapter(mGroupBuyingAdapter);
                mGroupBuyingAdapter.notifyDataSetChanged();
                mGroupBuyingGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        toGoodsInfo(infoGroup.get(position).getStore_id(), infoGroup.get(position).getCode().getCode(), infoGroup.get(position).getCode().getCg_id());
                    }
                });


            } else {
                bannerImg02 = false;
                mGroupBuyingGridView.setVisibility(View.GONE);
                view_tuangouSecond.setVisibility(View.GONE);
                tuangou.setVisibility(View.GONE);
                view_tuangou.setVisibility(View.GONE);
            }
        } else {

            bannerImg02 = false;
            view_tuangouSecond.setVisibility(View.GONE);

            mGroupBuyingGridView.setVisibility(View.GONE);
            view_tuangou.setVisibility(View.GONE);
            tuangou.setVisibility(View.GONE);
        }
    }

    /**
     * Parses goods_recommend into the plain hot-goods grid. Here the section result is compared as
     * the string "200", so a null result throws inside initJson's try. On success the grid, header
     * and both dividers are shown and bannerImg04 is set; the outer branch on homeUtils.result is
     * always true in this flow, since initJson calls this only after checking for 200.
     */
    private void initHotGoods(HomeUtils homeUtils) {
        //热卖推荐
        if (homeUtils.result == 200) {
            HomeRecommendBean homeRecommendBean = actionGson.fromJson(homeUtils.goods_recommend.toString(), HomeRecommendBean.class);
            //商品推荐
            if (homeRecommendBean.getResult().equals("200")) {
                final List<HomeRecommendInfo> data = homeRecommendBean.getData();
                HomeHotBrandsGridViewAdapter_putong mHotBrandsAdapter = new HomeHotBrandsGridViewAdapter_putong(getActivity(), data, application);
                hotGridView.setAdapter(mHotBrandsAdapter);
                mHotBrandsAdapter.notifyDataSetChanged();
                hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        toGoodsInfo(data.get(position).getStore_id(), data.get(position).getCode(), data.get(position).getCg_id());
                    }
                });
                bannerImg04 = true;
                homehotrelative.setVisibility(View.VISIBLE);
                view_rementuijian.setVisibility(View.VISIBLE);
                view_rementuijiansecond.setVisibility(View.VISIBLE);
                hotGridView.setVisibility(View.VISIBLE);

            } else {
                view_rementuijiansecond.setVisibility(View.GONE);
                view_rementuijian.setVisibility(View.GONE);
                homehotrelative.setVisibility(View.GONE);
                hotGridView.setVisibility(View.GONE);
            }
        } else {
            bannerImg04 = false;
            view_rementuijian.setVisibility(View.GONE);
            view_rementuijiansecond.setVisibility(View.GONE);
            hotGridView.setVisibility(View.GONE);
            homehotrelative.setVisibility(View.GONE);
        }

    }
    /**
     * Same flow as initHotGoods for the goods_recommend_self field, with its own adapter class and
     * its own grid, header and dividers; its success also sets bannerImg04.
     */
    private void initHotGoods_self(HomeUtils homeUtils) {
        //热卖推荐

        if (homeUtils.result == 200) {
            HomeRecommendSelfBean homeRecommendSelfBean = actionGson.fromJson(homeUtils.goods_recommend_self.toString(), HomeRecommendSelfBean.class);
            //商品推荐
            if (homeRecommendSelfBean.getResult().equals("200")) {
                final List<HomeRecommendInfo> data0 = homeRecommendSelfBean.getData();
                HomeHotBrandsGridViewAdapter mHotBrandsAdapter = new HomeHotBrandsGridViewAdapter(getActivity(), data0, application);
                hotGridView_self.setAdapter(mHotBrandsAdapter);
                mHotBrandsAdapter.notifyDataSetChanged();
                hotGridView_self.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        toGoodsInfo(data0.get(position).getStore_id(), data0.get(position).getCode(), data0.get(position).getCg_id());
                    }
                });
                bannerImg04 = true;
                homehotrelative_self.setVisibility(View.VISIBLE);
                view_rementuijian_self.setVisibility(View.VISIBLE);
                view_rementuijiansecond_self.setVisibility(View.VISIBLE);
                hotGridView_self.setVisibility(View.VISIBLE);

            } else {
                view_rementuijiansecond_self.setVisibility(View.GONE);
                view_rementuijian_self.setVisibility(View.GONE);
                homehotrelative_self.setVisibility(View.GONE);
                hotGridView_self.setVisibility(View.GONE);
            }
        } else {
            bannerImg04 = false;
            view_rementuijian_self.setVisibility(View.GONE);
            view_rementuijiansecond_self.setVisibility(View.GONE);
            hotGridView_self.setVisibility(View.GONE);
            homehotrelative_self.setVisibility(View.GONE);
        }

    }
    /**
     * Same flow again for goods_recommend_self_other with another adapter and view set; whichever
     * of the three grids loads, bannerImg04 ends up true.
     */
    private void initHotGoods_self_other(HomeUtils homeUtils) {
        //热卖推荐

        if (homeUtils.result == 200) {
            HomeRecommendSelfBeanOther homeRecommendSelfBean = actionGson.fromJson(homeUtils.goods_recommend_self_other.toString(), HomeRecommendSelfBeanOther.class);
            //商品推荐
            if (homeRecommendSelfBean.getResult().equals("200")) {
                final List<HomeRecommendInfo> data = homeRecommendSelfBean.getData();
                HomeHotBrandsGridViewAdapterOther mHotBrandsAdapter = new HomeHotBrandsGridViewAdapterOther(getActivity(), data, application);
                hotGridView_other.setAdapter(mHotBrandsAdapter);
                mHotBrandsAdapter.notifyDataSetChanged();
                hotGridView_other.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        toGoodsInfo(data.get(position).getStore_id(), data.get(position).getCode(), data.get(position).getCg_id());
                    }
                });
                bannerImg04 = true;
                homehotrelative_other.setVisibility(View.VISIBLE);
                view_rementuijian_other.setVisibility(View.VISIBLE);
                view_rementuijiansecond_other.setVisibility(View.VISIBLE);
                hotGridView_other.setVisibility(View.VISIBLE);

            } else {
                view_rementuijiansecond_other.setVisibility(View.GONE);
                view_rementuijian_other.setVisibility(View.GONE);
                homehotrelative_other.setVisibility(View.GONE);
                hotGridView_other.setVisibility(View.GONE);
            }
        } else {
            bannerImg04 = false;
            view_rementuijian_other.setVisibility(View.GONE);
            view_rementuijiansecond_other.setVisibility(View.GONE);
            hotGridView_other.setVisibility(View.GONE);
            homehotrelative_other.setVisibility(View.GONE);
        }

    }

    /**
     * Parses goods_like into the bottom grid. The field counts as missing when absent, when it
     * reads "null" or when its text is empty; unlike other sections, whitespace-only text is not
     * trimmed away and goes on to the parser. On result 200 the grid, its title row and uLike are
     * shown and a tap opens goods details for that item.
     */
    private void initHomeGoodsLike(HomeUtils homeUtils) {
        //猜你喜欢
        if (homeUtils.goods_like != null && homeUtils.goods_like.toString() != null && !homeUtils.goods_like.toString().equals("null") && !homeUtils.goods_like.toString().isEmpty()) {
            HomeGoodsLikeBean homeGoodsLikeBean = actionGson.fromJson(homeUtils.goods_like.toString(), HomeGoodsLikeBean.class);
            if (homeGoodsLikeBean.getResult() == 200) {
                uLike.setVisibility(View.VISIBLE);
                bottomGridView.setVisibility(View.VISIBLE);
                shopcart_guess_txt.setVisibility(View.VISIBLE);

                final List<HomeGoodsLikeInfo> data = homeGoodsLikeBean.getData();
                Log.i(TAG, "猜你喜欢: " + data.size());
                HomeBottomGridViewAdapter mBottomAdapter = new HomeBottomGridViewAdapter(getActivity(), data, application);
                bottomGridView.setAdapter(mBottomAdapter);
                mBottomAdapter.notifyDataSetChanged();

                bottomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 跳转商品详情
                        toGoodsInfo(data.get(position).getStore_id(), data.get(position).getCode(), data.get(position).getCg_id());

                    }
                });
            } else {
                uLike.setVisibility(View.GONE);
                shopcart_guess_txt.setVisibility(View.GONE);
                bottomGridView.setVisibility(View.GONE);
            }
        } else {
            uLike.setVisibility(View.GONE);
            shopcart_guess_txt.setVisibility(View.GONE);
            bottomGridView.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the category section into the action grid. A tap inside the data range sends the
     * category id and position to the host's onButtonClick; a position past the data, which the
     * adapter may render as an extra cell, sends "more". The host must call setOnButtonClick
     * first, or a tap throws. category must be present, as toString on null throws inside
     * initJson's try.
     */
    private void initHomeAction(HomeUtils homeUtils) {
        HomeActionBean homeActionBean = actionGson.fromJson(homeUtils.category.toString(), HomeActionBean.class);
        if (homeActionBean.getResult() == 200) {
            actionGv.setVisibility(View.VISIBLE);
            final List<HomeActionInfo> data = homeActionBean.getData();
            HomeMainFragmentActionGridAdapter hmfaAdapter = new HomeMainFragmentActionGridAdapter(application, getActivity(), data, homeActionBean);
            actionGv.setAdapter(hmfaAdapter);
            hmfaAdapter.notifyDataSetChanged();
            //栏目点击监听
            actionGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position < data.size()) {

                        onButtonClick.onClick(actionGv, data.get(position).getId(), position);
                    } else {
                        onButtonClick.onClick(actionGv, "more", position);
                    }

                }
            });
        } else {
            actionGv.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every widget from the kept view and sets initial states: the store recommendation
     * block and grid start GONE, listeners go to the scan icon, shop header and search icon, and
     * the title line style is set on the struck-through price labels. mScrollView and
     * home_scrollview are found by the same id, so they point at the same ScrollView.
     */
    private void initView() {
        saoyisao = (ImageView) view.findViewById(R.id.saoyisao);
        saoyisao.setOnClickListener(this);

        uLike = view.findViewById(R.id.uLike);
        view_tuijiandianpuSecond = view.findViewById(R.id.view_tuijiandianpuSecond);
        view_tuijiandianpu = view.findViewById(R.id.view_tuijiandianpu);
        view_tuijiandianpu.setVisibility(View.GONE);
        view_rementuijiansecond = view.findViewById(R.id.view_rementuijiansecond);
        view_rementuijiansecond_self = view.findViewById(R.id.view_rementuijiansecond_self);
        view_rementuijiansecond_other = view.findViewById(R.id.view_rementuijiansecond_other);
        view_rementuijian = view.findViewById(R.id.view_rementuijian);
        view_rementuijian_self = view.findViewById(R.id.view_rementuijian_self);
        view_rementuijian_other = view.findViewById(R.id.view_rementuijian_other);
        view_banner03 = view.findViewById(R.id.view_banner03);
        view_miaosha = view.findViewById(R.id.view_miaosha);
        view_banner02 = view.findViewById(R.id.view_banner02);
        view_tuangouSecond = view.findViewById(R.id.view_tuangouSecond);
        view_tuangou = view.findViewById(R.id.view_tuangou);
        Viewshop = view.findViewById(R.id.Viewshop);
        viewActivity = view.findViewById(R.id.viewActivity);
        shopcart_guess_txt = (RelativeLayout) view.findViewById(R.id.shopcart_guess_txt);
        homeRecommendShop = (LinearLayout) view.findViewById(R.id.homeRecommendShop);
        homeRecommendShop.setVisibility(View.GONE);
        homehotrelative = (LinearLayout) view.findViewById(R.id.homehotrelative);
        homehotrelative_self = (LinearLayout) view.findViewById(R.id.homehotrelative_self);
        homehotrelative_other = (LinearLayout) view.findViewById(R.id.homehotrelative_other);
        relativeShop = (RelativeLayout) view.findViewById(R.id.relativeShop);
        //主框架 广告
        fragmentFLVP = (FrameLayout) view.findViewById(R.id.fragmentFLVP);
        view_banner04 = view.findViewById(R.id.view_banner04);
        mScrollView = (ScrollView) view.findViewById(R.id.home_scrollview);
        home_activity_listview = (ListView) view.findViewById(R.id.home_activity_listview);
        shop_view1 = view.findViewById(R.id.shop_view1);
        view_banner01 = view.findViewById(R.id.view_banner01);
        shop_rl = (LinearLayout) view.findViewById(R.id.shop_rl);
        homeShoprelative = (LinearLayout) view.findViewById(R.id.homeShoprelative);
        homeShoprelative.setOnClickListener(this);
        textShopName = (TextView) view.findViewById(R.id.textShopName);
        ShopShopRe01 = (RelativeLayout) view.findViewById(R.id.ShopShopRe01);
        ShopShopRe02 = (RelativeLayout) view.findViewById(R.id.ShopShopRe02);
        ShopShopRe03 = (RelativeLayout) view.findViewById(R.id.ShopShopRe03);
        ShopShopRe04 = (RelativeLayout) view.findViewById(R.id.ShopShopRe04);
        ShopShopIv01 = (ImageView) view.findViewById(R.id.ShopShopIv01);
        ShopShopIv02 = (ImageView) view.findViewById(R.id.ShopShopIv02);
        ShopShopIv03 = (ImageView) view.findViewById(R.id.ShopShopIv03);
        ShopShopIv04 = (ImageView) view.findViewById(R.id.ShopShopIv04);
        ShopShopTv01 = (TextView) view.findViewById(R.id.ShopShopTv01);
        ShopShopTv02 = (TextView) view.findViewById(R.id.ShopShopTv02);
        ShopShopTv03 = (TextView) view.findViewById(R.id.ShopShopTv03);
        ShopShopTv04 = (TextView) view.findViewById(R.id.ShopShopTv04);
        ShopShopMoyBef01 = (TextView) view.findViewById(R.id.ShopShopMoyBef01);
        // Strike-through is added to the paint's existing flags.
        ShopShopMoyBef01.getPaint().setFlags(ShopShopMoyBef01.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ShopShopMoyBef04 = (TextView) view.findViewById(R.id.ShopShopMoyBef04);
        ShopShopMoyBef04.getPaint().setFlags(ShopShopMoyBef04.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ShopShopMoyAft01 = (TextView) view.findViewById(R.id.ShopShopMoyAft01);
        // These two fields are bound to the title ids ShopShopTv02 and ShopShopTv03, so they share
        // widgets with ShopShopTv02 and ShopShopTv03.
        ShopShopMoyAft02 = (TextView) view.findViewById(R.id.ShopShopTv02);
        ShopShopMoyAft03 = (TextView) view.findViewById(R.id.ShopShopTv03);
        ShopShopMoyAft04 = (TextView) view.findViewById(R.id.ShopShopMoyAft04);
        glass_img = (ImageView) view.findViewById(R.id.glass_img);
        glass_img.setOnClickListener(this);
        home_mainRelative = (RelativeLayout) view.findViewById(R.id.home_mainRelative);
        home_mainq = (RelativeLayout) view.findViewById(R.id.home_mainq);
        editTextView = (EditText) view.findViewById(R.id.public_title_edit_edt);
        // Only the keyboard's search action is handled: with network and non-empty trimmed text it
        // opens HomeSerchActivity with the text under "editview"; otherwise a toast explains why.
        // Returning false leaves the editor's default handling in place.
        editTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //如果是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (NetIsOK(getActivity())) {
                        //判断输入框是否为空
                        if (!editTextView.getText().toString().trim().isEmpty()) {

                            Intent intent = new Intent(getActivity(), HomeSerchActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("editview", editTextView.getText().toString().trim());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            toastMessage("请输入您要搜索的商品");
                        }
                    } else {
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
                return false;
            }
        });
        home_scrollview = (ScrollView) view.findViewById(R.id.home_scrollview);
        actionGv = (GridView) view.findViewById(R.id.my_main_gridView);
        hometimeUprelative = (LinearLayout) view.findViewById(R.id.hometimeUprelative);
        kill_rl = (LinearLayout) view.findViewById(R.id.kill_rl);
        timeUpShopIv01 = (ImageView) view.findViewById(R.id.timeUpShopIv01);
        secKill01 = (ImageView) view.findViewById(R.id.secKill01);
        timeUpShopTv01 = (TextView) view.findViewById(R.id.timeUpShopTv01);
        timeUpShopMoyAft01 = (TextView) view.findViewById(R.id.timeUpShopMoyAft01);
        timeUpShopMoyBef01 = (TextView) view.findViewById(R.id.timeUpShopMoyBef01);
        timeUpShopRe01 = (RelativeLayout) view.findViewById(R.id.timeUpShopRe01);
        // Same strike-through as the shop prices, applied to the seckill original-price labels for
        // tiles 1 and 4.
        timeUpShopMoyBef01.getPaint().setFlags(timeUpShopMoyBef01.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        timeUpShopTv02 = (TextView) view.findViewById(R.id.timeUpShopTv02);
        timeUpShopRe02 = (RelativeLayout) view.findViewById(R.id.timeUpShopRe02);
        timeUpShopIv02 = (ImageView) view.findViewById(R.id.timeUpShopIv02);
        secKill02 = (ImageView) view.findViewById(R.id.secKill02);
        timeUpShopRe03 = (RelativeLayout) view.findViewById(R.id.timeUpShopRe03);
        timeUpShopIv03 = (ImageView) view.findViewById(R.id.timeUpShopIv03);
        secKill03 = (ImageView) view.findViewById(R.id.secKill03);
        timeUpShopTv03 = (TextView) view.findViewById(R.id.timeUpShopTv03);
        timeUpShopIv04 = (ImageView) view.findViewById(R.id.timeUpShopIv04);
        secKill04 = (ImageView) view.findViewById(R.id.secKill04);
        timeUpShopTv04 = (TextView) view.findViewById(R.id.timeUpShopTv04);
        timeUpShopMoyAft04 = (TextView) view.findViewById(R.id.timeUpShopMoyAft04);
        timeUpShopMoyBef04 = (TextView) view.findViewById(R.id.timeUpShopMoyBef04);
        timeUpShopRe04 = (RelativeLayout) view.findViewById(R.id.timeUpShopRe04);
        timeUpShopMoyBef04.getPaint().setFlags(timeUpShopMoyBef04.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        advertisement_img01 = (ImageView) view.findViewById(R.id.advertisement_img01);
        advertisement_img02 = (ImageView) view.findViewById(R.id.advertisement_img02);
        advertisement_img03 = (ImageView) view.findViewById(R.id.advertisement_img03);
        advertisement_img04 = (ImageView) view.findViewById(R.id.advertisement_img04);
        // Holds the four advert images in slot order, matching wapbanner through wapbanner_four.
        wapBannerImgs = new ImageView[]{advertisement_img01, advertisement_img02, advertisement_img03, advertisement_img04};
        mGroupBuyingGridView = (GridView) view.findViewById(R.id.group_buying_gridview);
        textDay = (TextView) view.findViewById(R.id.textDay);
        textHour = (TextView) view.findViewById(R.id.textHour);
        textMinute = (TextView) view.findViewById(R.id.textMinute);
        hotGridView = (GridView) view.findViewById(R.id.hot_brands_gridview);
        hotGridView_other = (GridView) view.findViewById(R.id.hot_brands_gridview_other);
        hotGridView_self = (GridView) view.findViewById(R.id.hot_brands_gridview_self);
        bottomGridView = (GridView) view.findViewById(R.id.home_bottom_gridview);
        scrollToTop = (ImageView) view.findViewById(R.id.scrollToTop);
        // Scrolls the shared home ScrollView straight back to the top without animation.
        scrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScrollView.scrollTo(0, 0); // 改变滚动条的位置
            }
        });
        mRefreshableView = (ShopCartRefreshableView) view.findViewById(R.id.refresh_root);
        // Pull gestures on this container call onRefresh, which starts a fresh load.
        mRefreshableView.setRefreshListener(this);
        //团购跳转至团购页面
        tuangou = (LinearLayout) view.findViewById(R.id.homerelative02);
        tuangou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), GroupBuyingActivity.class);
                startActivity(it);
            }
        });
        //秒杀跳转至秒杀页面
        miaosha = (LinearLayout) view.findViewById(R.id.hometimeUprelative);
        miaosha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), OneKillActivity.class);
                startActivity(it);
            }
        });
        recommendShopGridView = (GridView) view.findViewById(R.id.home_recommend_shop_gridview);
        recommendShopGridView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(ShopCartRefreshableView view) {
        ifToastMessage = true;
        if (NetIsOK(getActivity())) {
            initJsonData();
        } else {
            refreshData("当前网络不可用,请稍后重试");
        }
    }

    /**
     * 刷新数据后的操作
     */
    private void refreshData(String str) {
        //上下拉刷新后
        if (ifToastMessage) {
            ifToastMessage = false;
            Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
        }
        mRefreshableView.finishRefresh();
        if (mRefreshableView.homeLoadDraw != null) {
            mRefreshableView.homeLoadDraw.stop();
            mRefreshableView.homeLoadDraw.selectDrawable(0);
        }
        mScrollView.scrollTo(0, 0); // 改变滚动条的位置
    }

    /**
     * 判断刷新数据的网络状态
     */
    private boolean NetState = false;
    //控制上拉刷新
    private boolean refreshState = false;
    //刷新时是否弹出提示
    private boolean ifToastMessage = false;

    @Override
    protected void lazyLoad() {

        initUserToken();
        if (NetIsOK(getActivity())) {
            //是否刷新主页 isVisible是否更新页面数据
            if ((!isPrepared || isVisible) && !Utils.ifRefreshHomePageFragment) {
                if (NetState) {
                    NetState = false;
                    Log.i("lazyLoad----", "homePageFragment");
                    initJsonData();
                    // 改变滚动条的位置
                    mScrollView.scrollTo(0, 0);
                } else {
                    return;
                }
            } else {
                Utils.ifRefreshHomePageFragment = false;
                Log.i("lazyLoad----", "homePageFragment");
                initJsonData();
                // 改变滚动条的位置
                mScrollView.scrollTo(0, 0);
            }
        } else {
            NetState = true;
            initNoNetData();
        }
    }

    /**
     * 初始化请求数据
     */

    private void initJsonData() {
        initHasNetData();
        initUserToken();
        UserToken userToken1 = application.getUserToken();
        String usertoken = userToken1.getUserToken();
        String userid = userToken1.getUserId();
        if (loginOtherState || usertoken == null || userid == null || usertoken.isEmpty() || userid.isEmpty()) {
            initJson(null, null);
        } else {
            initJson(usertoken, userid);
        }

    }

    /**
     * 断网数据
     */
    private void initNoNetData() {


        home_mainRelative.setVisibility(View.GONE);
        home_mainq.setVisibility(View.VISIBLE);

    }

    /**
     * 有网数据
     */

    private void initHasNetData() {

        home_mainRelative.setVisibility(View.VISIBLE);
        home_mainq.setVisibility(View.GONE);
    }

    /**
     * Per-tile goods codes for the four shop tiles; onClick reads them by tile index together with
     * storeid.
     */
    private String[] shopCode;
    /**
     * Store id used by the shop header and shop tiles; while it is empty, a header tap only shows
     * a toast and shop tile taps do nothing.
     */
    private String storeid = "";
    /**
     * killCode, killStoreId and killcgid are indexed by seckill tile position 0 to 3 and are
     * replaced as a set on each seckill load; killcgid is also read for the shop tiles.
     */
    private String[] killCode;
    private String[] killStoreId;
    private String[] killcgid;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ShopShopRe01:
                if (shopCode != null && shopCode[0] != null && !shopCode[0].isEmpty()) {
                    if (storeid != null && !storeid.isEmpty()) {
                        toGoodsInfo(storeid, shopCode[0], killcgid[0]);
                    }
                }
                break;
            case R.id.ShopShopRe02:
                if (shopCode != null && shopCode[1] != null && !shopCode[1].isEmpty()) {
                    if (storeid != null && !storeid.isEmpty()) {
                        toGoodsInfo(storeid, shopCode[1], killcgid[1]);
                    }
                }
                break;
            case R.id.ShopShopRe03:
                if (shopCode != null && shopCode[2] != null && !shopCode[2].isEmpty()) {
                    if (storeid != null && !storeid.isEmpty()) {
                        toGoodsInfo(storeid, shopCode[2], killcgid[2]);
                    }
                }
                break;
            case R.id.ShopShopRe04:
                if (shopCode != null && shopCode[3] != null && !shopCode[3].isEmpty()) {
                    if (storeid != null && !storeid.isEmpty()) {
                        toGoodsInfo(storeid, shopCode[3], killcgid[3]);
                    }
                }
                break;
            case R.id.timeUpShopRe01:
                if (killCode != null && killCode[0] != null && !killCode[0].isEmpty()) {
                    if (killStoreId != null && killStoreId[0] != null && !killStoreId[0].isEmpty()) {

                        toGoodsInfo(killStoreId[0], killCode[0], killcgid[0]);
                    }
                }
                break;
            case R.id.timeUpShopRe02:
                if (killCode != null && killCode[1] != null && !killCode[1].isEmpty()) {
                    if (killStoreId != null && killStoreId[1] != null && !killStoreId[1].isEmpty()) {

                        toGoodsInfo(killStoreId[1], killCode[1], killcgid[1]);
                    }
                }
                break;
            case R.id.timeUpShopRe03:
                if (killCode != null && killCode[2] != null && !killCode[2].isEmpty()) {
                    if (killStoreId != null && killStoreId[2] != null && !killStoreId[2].isEmpty()) {

                        toGoodsInfo(killStoreId[2], killCode[2], killcgid[2]);
                    }
                }
                break;
            case R.id.timeUpShopRe04:
                if (killCode != null && killCode[3] != null && !killCode[3].isEmpty()) {
                    if (killStoreId != null && killStoreId[3] != null && !killStoreId[3].isEmpty()) {

                        toGoodsInfo(killStoreId[3], killCode[3], killcgid[3]);
                    }
                }
                break;
            //扫一扫
            case R.id.saoyisao:
                //请求扫描
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_QRCODE);
                break;
            case R.id.homeShoprelative:
                // Tapping the shop header opens the store page only when a store id is known; an
                // empty or null id gives a toast instead.
                if (storeid != null && !storeid.equals("")) {
                    toActivity(ShopInfoActivity.class, "storeId", storeid);

                } else {
                    toastMessage("暂无店铺信息");
                }
                break;
            case R.id.glass_img:
                if (NetIsOK(getActivity())) {
                    //判断输入框是否为空
                    if (!editTextView.getText().toString().trim().isEmpty()) {
                        Intent intent = new Intent(getActivity(), HomeSerchActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("editview", editTextView.getText().toString().trim());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        toastMessage("请输入您要搜索的商品");
                    }
                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                }
                break;

            default:
                break;
        }

    }

    /**
     * 定义图文路逻辑的回调接口
     */
    public interface OnButtonClick {
        void onClick(View view, String id, int position);
    }

    /**
     * Must be set before the category grid or an activity page result can fire, since both call
     * onButtonClick without a null check.
     */
    public void setOnButtonClick(OnButtonClick onButtonClick) {

        this.onButtonClick = onButtonClick;
    }

    /**
     * 轮播控件的监听事件
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener;

    private Context mContext;
    /**
     * Slide image URLs in server order; pager positions map onto them by modulo, so this list must
     * be non-empty while the adapter is in use.
     */
    private List<String> mUrlList;
    private ViewPager mViewPager;
    private LinearLayout mDotLl;
    /**
     * One indicator dot per slide, in the same order as mUrlList; onPageSelected highlights them
     * by modulo.
     */
    private List<ImageView> dotList = null;
    private MyPagereAdapter mAdapter = null;
    private AutoRollRunnable mAutoRollRunnable = null;
    /**
     * Index of the highlighted dot, kept so the next page change can reset it before highlighting
     * the new one.
     */
    private int prePosition = 0;
    /**
     * Kept for the touch handler, which looks up the tapped slide's advert fields here by the same
     * modulo index as the image.
     */
    private HomeWapSlideBean homeWapSlideBean;

    /**
     * Turns each slide into a full image URL by prefixing the image host, keeping server order,
     * then builds the slider.
     */
    private void initWapSlide(HomeWapSlideBean homeWapSlideBean) {
        this.homeWapSlideBean = homeWapSlideBean;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < homeWapSlideBean.getData().size(); i++) {
            list.add(i, "http://images.example/" + ((HomeWapSlideInfo) homeWapSlideBean.getData().get(i)).getImg());
        }
        setImgUrlData(list);
    }

    /**
     * Rebuilds the slider in a fixed order: find the pager, reset roll state and dots, register
     * the page listener, add one dot per URL with the first one highlighted, then set a new
     * adapter and start rolling. mUrlList must be non-null, since its size is read after the
     * guard. The start item, size + 10000, leaves room to swipe backward: with 3 slides it is item
     * 10003, which shows URL 10003 % 3 = 1.
     */
    public void setImgUrlData(List<String> mUrlList) {
        initViews();
        initData();
        initListener();
        this.mUrlList = mUrlList;
        if (mUrlList != null && !mUrlList.isEmpty()) {
            dotList.clear();
            mDotLl.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < mUrlList.size(); i++) {
                ImageView dotIv = new ImageView(mContext);
                if (i == 0) {
                    dotIv.setBackgroundResource(R.drawable.view_pager_select_after);
                } else {
                    dotIv.setBackgroundResource(R.drawable.view_pager_select_before);
                }
                // Every dot gets a right margin of 5 dp converted to pixels, spacing the
                // indicators evenly.
                params.setMargins(0, 0, DisplayUtil.dip2px(mContext, 5), 0);
                dotIv.setLayoutParams(params);
                mDotLl.addView(dotIv);
                dotList.add(dotIv);
            }
        }

        mAdapter = new MyPagereAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mUrlList.size() + 10000);
        // Starts the runnable that initData just created; the old one was already stopped there.
        startRoll();
    }

    private void initListener() {
        // Removing before adding keeps one registration of this fragment even though every slider
        // rebuild calls this.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Stops and drops any previous runnable before creating new ones, so its pending posts are
     * removed from the handler that still holds them; otherwise two runnables would advance the
     * pager. A new Handler, dot list and adapter follow.
     */
    private void initData() {
        if (dotList != null) {
            dotList.clear();
        }
        if (mAutoRollRunnable != null) {
            mAutoRollRunnable.stop();
            mAutoRollRunnable = null;
        }
        if (mHandler != null) {
            mHandler = null;
        }
        dotList = new ArrayList<>();
        // The new dots start with the first selected; an index into the old ones may be past
        // their end.
        prePosition = 0;
        mAutoRollRunnable = new AutoRollRunnable();
        mHandler = new Handler();
        mAdapter = new MyPagereAdapter();

    }

    /**
     * Sizes the pager to 40% of the screen width, for example 1080 px wide gives a 432 px tall
     * slider.
     */
    private void initViews() {
        mViewPager = (ViewPager) view.findViewById(R.id.vp);
        mDotLl = (LinearLayout) view.findViewById(R.id.ll_dot);
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        int mWidth = DisplayUtil.getMobileWidth(mContext);
        int mHeight = (int) (mWidth * 0.4);
        params.height = mHeight;
        mViewPager.setLayoutParams(params);
    }

    /**
     * Requires mAutoRollRunnable to exist; onCreateView and onDestroyView check it before calling,
     * and setImgUrlData calls this only after initData created one.
     */
    public void startRoll() {
        mAutoRollRunnable.start();
    }

    public void stopRoll() {
        mAutoRollRunnable.stop();
    }

    /**
     * Advances the slider one page every 3000 ms on mHandler. isRunning makes start and stop
     * idempotent, so repeated touch events do not stack posts, and run stops reposting once
     * stopped.
     */
    private class AutoRollRunnable implements Runnable {
        boolean isRunning = false;

        public void start() {
            if (!isRunning) {
                isRunning = true;
                // Any pending post is removed before scheduling, so each start leaves exactly one
                // delayed run.
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, 3000);
            }
        }

        public void stop() {
            if (isRunning) {
                mHandler.removeCallbacks(this);
                isRunning = false;
            }
        }

        @Override
        public void run() {
            if (isRunning) {
                // Moving to current + 1 on an adapter of Integer.MAX_VALUE pages never reaches an
                // end, so the roll keeps going.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                mHandler.postDelayed(this, 3000);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Maps the pager position onto the dots by modulo: with 3 dots, position 10004 highlights dot
     * 2, and the next position, 10005, resets dot 2 and highlights dot 0.
     */
    @Override
    public void onPageSelected(int position) {
        dotList.get(prePosition).setBackgroundResource(
                R.drawable.view_pager_select_before);
        dotList.get(position % dotList.size()).setBackgroundResource(
                R.drawable.view_pager_select_after);
        prePosition = position % dotList.size();
    }

    /**
     * Pager adapter that fakes an endless loop through an Integer.MAX_VALUE page count and modulo
     * indexing, recycling page ImageViews through imgCache.
     */
    private class MyPagereAdapter extends PagerAdapter {
        private List<ImageView> imgCache = new ArrayList<ImageView>();

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed pages are kept for reuse instead of being discarded, so the cache holds at
            // most the views the pager has let go of.
            if (object != null && object instanceof ImageView) {
                ImageView img = (ImageView) object;
                container.removeView(img);
                imgCache.add(img);
            }
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imgv = null;
            // Reuses a cached view when one exists; its old touch listener and image are replaced
            // below.
            if (imgCache.size() > 0) {
                imgv = imgCache.remove(0);
            } else {
                imgv = new ImageView(mContext);
            }
            imgv.setScaleType(ImageView.ScaleType.FIT_XY);
            //轮播图监听
            imgv.setOnTouchListener(new View.OnTouchListener() {

                private int downX = 0;
                private long downTime = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mAutoRollRunnable.stop();
                            downX = (int) v.getX();
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            mAutoRollRunnable.start();
                            int upX = (int) v.getX();
                            long upTime = System.currentTimeMillis();
                            if (downX == upX && ((upTime - downTime) < 500)) {
                                // Without slide data a tap only shows a toast, even though an
                                // image is on screen.
                                if (homeWapSlideBean.getData() == null || homeWapSlideBean.getData().size() == 0) {
                                    toastMessage("暂无广告");
                                } else {

                                    // The tapped page resolves to its advert by position % slide
                                    // count, the same index used to load its image. Only types "1"
                                    // (goods list by column id) and "2" (goods details) act here;
                                    // other types are ignored.
                                    String adv_type = homeWapSlideBean.getData().get(position % mUrlList.size()).getAdv_type();
                                    String url_r = homeWapSlideBean.getData().get(position % mUrlList.size()).getUrl_r();
                                    String store_id = homeWapSlideBean.getData().get(position % mUrlList.size()).getStore_id();
                                    String cg_id = homeWapSlideBean.getData().get(position % mUrlList.size()).getCg_id();

                                    if (adv_type.equals("1")) {

                                        toActivity(GoodsListActivity.class, "column_id", url_r);

                                    } else if (adv_type.equals("2")) {
                                        toGoodsInfo(store_id, url_r, cg_id);
                                    }
                                }
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            mAutoRollRunnable.start();
                            break;
                    }
                    return true;
                }
            });
            // Loads the slide for this position, showing the banner placeholder if loading fails.
            Glide.with(mContext).load(mUrlList.get(position % mUrlList.size())).error(R.mipmap.banner).into(imgv);
            container.addView(imgv);
            return imgv;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity is the whole test.
            return arg0 == arg1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAutoRollRunnable != null) {
            stopRoll();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Utils.fromClassfiToShopCar) {
            Utils.fromClassfiToShopCar = false;
            if (onToShopCrarButtonClick != null) {
                onToShopCrarButtonClick.onToShopClick();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == myRequestCode){
            if (data == null) {
                return;
            }
            onButtonClick.onClick(actionGv, data.getStringExtra("url_r"), 0);
        }

        switch (requestCode) {
            case REQUEST_QRCODE://扫描处理
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("SCAN_RESULT");
                    Log.i(TAG, "相机扫码: ----" + result);
                    toActivity(AssetDetailsForQRcodeActivity.class, "did", result);
                } else if (resultCode == 300) {
                    String result = data.getStringExtra("LOCAL_PHOTO_RESULT");
                    Log.i(TAG, "相册选取: ----" + result);
                    toActivity(AssetDetailsForQRcodeActivity.class, "did", result);
                }
                break;
            default:
                break;
        }
    }
}
