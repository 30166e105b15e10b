/*
 * Store home screen: a header filled from the queryShop response (cover image, logo and name),
 * plus two tab radio groups whose buttons come in pairs and switch among four fragments that are
 * created lazily. onCreate colors the status bar, locks portrait, reads storeId, shows the main
 * fragment and then requests the store data. On each scroll event, the screen positions of the
 * in-content tab group (tvdong) and the second tab bar (tvjing) are compared, and the second bar
 * is shown once the first reaches it. Choosing a non-main tab collapses the header via hidImgView,
 * and the main tab restores it via showImgView. Two buttons open the category screen and the intro
 * screen with the same storeId.
 */
package com.lanvevo.wentoubao.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.jpush.MapUtils;
import com.lanvevo.wentoubao.receiver.HomeWatcherReceiver;
import com.lanvevo.wentoubao.shopFragment.ShopAllGoodsFragment;
import com.lanvevo.wentoubao.shopFragment.ShopHotFragment;
import com.lanvevo.wentoubao.shopFragment.ShopMainFragment;
import com.lanvevo.wentoubao.shopFragment.ShopNewFragment;
import com.lanvevo.wentoubao.utils.ShopUtils;
import com.lanvevo.wentoubao.utils.SystemBarTintManager;
import com.lanvevo.wentoubao.utils.Utils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 店铺（信息）
 */
@SuppressLint("NewApi")
public class ShopInfoActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener {
    private Gson gson = new Gson();
    private ScrollView sv;
    private RadioButton rb_allGoods, rb_allGoodss;
    private RadioButton rb_hotGood, rb_hotGoods;
    private RadioButton rb_news, rb_newss;
    private RadioButton rb_main, rb_mains;
    private FragmentTransaction transaction;
    /**
     * Fragment manager that showFragment opens a new transaction on for every tab switch.
     */
    private FragmentManager fm;
    /**
     * Each of the four tab fragments stays null until its tab is first shown; showFragment then
     * creates it once and only hides or shows it afterwards.
     */
    private ShopHotFragment shopHotFragment;//热销
    private ShopNewFragment shopNewFragment;//新品
    private ShopMainFragment shopMainFragment;//首页
    private ShopAllGoodsFragment shopAllGoodsFragment;//全部宝贝
    private ImageView imgBack;
    private ImageView shop_title_img, shop_user_img, shop_totop_img;
    private TextView shopName, textTitleName;
    private RadioGroup tvdong, radioShopGroups;
    private RelativeLayout activityShopInfoContent1, shop_q_rl;
    private LinearLayout tvjing, linearLayoutHoney, title_linear;
    private RelativeLayout relativeImg;
    private Button honeyClassfi, shopMessage;
    /**
     * Reused buffers for getLocationOnScreen; index 1 holds the on-screen y coordinate that
     * onScrollChange compares.
     */
    private int[] location = new int[2];
    private int[] location2 = new int[2];
    /**
     * Store id from the launching intent, "" if absent; it is used for the header request and
     * passed to both screens opened from onClick.
     */
    private String storeId;
    private ImageView glass_img;
    /**
     * Both fields are set to the same application object in onCreate.
     */
    private MyApplication application, myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info);
        application = (MyApplication) getApplication();
        application.addGoodsListActivity(this);
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 21 and above, the translucent flag set here is cleared again by
            // setStatusBarColor below, so the solid theme color is what ends up showing.
            setTranslucentStatus(true);
        }
        // The tint manager colors the status bar area with the theme color on every API level that
        // reaches this line.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);//顶部状态栏
        tintManager.setStatusBarTintResource(R.color.theme_color);//顶部状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            setStatusBarColor(ShopInfoActivity.this, getResources().getColor(R.color.theme_color));
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fm = getFragmentManager();
        transaction = getFragmentManager().beginTransaction();
        myApplication = (MyApplication) getApplication();
        storeId = getIntent().getExtras().getString("storeId", "");
        initview();
        // initview must run before initJsonData, because the response callback writes into
        // shop_title_img, shop_user_img and shopName; the main tab is shown before the network
        // request so content appears without waiting for it.
        showFragment(1);//加载fragment
        initJsonData(storeId);
    }

    /**
     * 状态栏改色
     *
     * @param activity
     * @param color
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(Activity activity, int color) {
        // Clears the translucent flag, lets the window draw the bar background in the given color
        // and resets system UI flags to 0. It then turns off fitsSystemWindows on the root content
        // child and requests insets again so its padding is recomputed.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.getDecorView().setSystemUiVisibility(0);
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    /**
     * Initial state: the shop_q_rl strip and title_linear are hidden, the plain "店铺" title is
     * shown, and the second tab bar tvjing starts hidden until scrolling reveals it.
     */
    private void initview() {
        glass_img = (ImageView) findViewById(R.id.glass_img);
        glass_img.setOnClickListener(this);
        shop_q_rl = (RelativeLayout) findViewById(R.id.shop_q_rl);
        shop_q_rl.setVisibility(View.GONE);
        honeyClassfi = (Button) findViewById(R.id.honeyClassfi);
        shopMessage = (Button) findViewById(R.id.shopMessage);
        honeyClassfi.setOnClickListener(this);
        shopMessage.setOnClickListener(this);
        title_linear = (LinearLayout) findViewById(R.id.title_linear);
        title_linear.setVisibility(View.GONE);
        textTitleName = (TextView) findViewById(R.id.textTitleName);
        textTitleName.setVisibility(View.VISIBLE);
        textTitleName.setText("店铺");
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activityShopInfoContent1 = (RelativeLayout) findViewById(R.id.activityShopInfoContent1);
        shopName = (TextView) findViewById(R.id.shopName);
        linearLayoutHoney = (LinearLayout) findViewById(R.id.linearLayoutHoney);
        tvdong = (RadioGroup) findViewById(R.id.radioShopGroupDong);
        radioShopGroups = (RadioGroup) findViewById(R.id.radioShopGroups);
        tvdong.setOnCheckedChangeListener(this);
        radioShopGroups.setOnCheckedChangeListener(this);
        tvjing = (LinearLayout) findViewById(R.id.linearLayoutJing);
        relativeImg = (RelativeLayout) findViewById(R.id.relativeImg);
        shop_title_img = (ImageView) findViewById(R.id.shop_title_img);
        shop_user_img = (ImageView) findViewById(R.id.shop_user_img);
        shop_totop_img = (ImageView) findViewById(R.id.shop_totop_img);
        // Returns the scroll view to its origin and hides the second tab bar at once; later scroll
        // checks decide its visibility again.
        shop_totop_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sv.scrollTo(0, 0);
                tvjing.setVisibility(View.GONE);
            }
        });
        rb_main = (RadioButton) findViewById(R.id.rb_main);
        rb_allGoods = (RadioButton) findViewById(R.id.rb_allGoods);
        rb_hotGood = (RadioButton) findViewById(R.id.rb_hotGood);
        rb_news = (RadioButton) findViewById(R.id.rb_news);
        rb_mains = (RadioButton) findViewById(R.id.rb_mains);
        rb_allGoodss = (RadioButton) findViewById(R.id.rb_allGoodss);
        rb_hotGoods = (RadioButton) findViewById(R.id.rb_hotGoods);
        rb_newss = (RadioButton) findViewById(R.id.rb_newss);
        sv = (ScrollView) findViewById(R.id.myScrollView);
        tvjing.setVisibility(View.GONE);
        // The observer reports no offsets, so the current scroll values are passed as both new and
        // old ones; onScrollChange does not use them.
        sv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                onScrollChange(sv, sv.getScrollX(), sv.getScrollY(), sv.getScrollX(), sv.getScrollY());
            }
        });
    }

    /**
     * Each scroll event creates a handler on the UI thread and posts a message 5 ms later, so
     * positions are read after the scroll has been laid out. Example: tvdong at y 180 and tvjing
     * at y 200 gives 180 <= 200, so tvjing is shown; tvdong at y 420 hides it again.
     */
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                tvdong.getLocationOnScreen(location);
                tvjing.getLocationOnScreen(location2);
                if (location[1] <= location2[1]) {
                    tvjing.setVisibility(View.VISIBLE);
                } else {
                    tvjing.setVisibility(View.GONE);
                }
            }
        };
        handler.sendMessageDelayed(handler.obtainMessage(0, view), 5);
    }

    /**
     * Only a successful response with result 200 updates the header; image paths from the response
     * are appended to a fixed image host prefix, and failures leave the header blank without a
     * message.
     */
    private void initJsonData(String storeId) {
        myApplication.apiService.queryShop(storeId)
                .enqueue(new Callback<ShopUtils>() {
                    @Override
                    public void onResponse(Call<ShopUtils> call, Response<ShopUtils> response) {
                        if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                            if (response.body().result == 200) {
                                ShopUtils utils = response.body();
                                ImageLoader.getInstance().displayImage("http://img.example/" + utils.pic, shop_title_img, myApplication.options);
                                ImageLoader.getInstance().displayImage("http://img.example/" + utils.logo, shop_user_img, myApplication.options);
                                shopName.setText(utils.name);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ShopUtils> call, Throwable throwable) {

                    }
                });
    }

    /**
     * Each tab has a twin button in the other group.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checking the partner button fires this listener again from the other group. The partner
        // case then checks a button that is already checked, which fires nothing more, so one tap
        // runs showFragment twice. The second run finds the fragment already created and only
        // shows it again.
        switch (checkedId) {
            case R.id.rb_allGoods: {
                rb_allGoodss.setChecked(true);
                showFragment(2);
                hidImgView();
                break;
            }
            case R.id.rb_allGoodss: {
                rb_allGoods.setChecked(true);
                showFragment(2);
                hidImgView();
                break;
            }
            case R.id.rb_hotGood: {
                rb_hotGoods.setChecked(true);
                showFragment(3);
                hidImgView();
                break;
            }
            case R.id.rb_hotGoods: {
                rb_hotGood.setChecked(true);
                showFragment(3);
                hidImgView();
                break;
            }
            // Only the main tab restores the header; the other three tabs collapse it with
            // hidImgView.
            case R.id.rb_main: {
                rb_mains.setChecked(true);
                showFragment(1);
                showImgView();
                break;
            }
            case R.id.rb_mains: {
                rb_main.setChecked(true);
                showFragment(1);
                showImgView();
                break;
            }
            case R.id.rb_news: {
                rb_newss.setChecked(true);
                showFragment(4);
                hidImgView();
                break;
            }
            case R.id.rb_newss: {
                rb_news.setChecked(true);
                showFragment(4);
                hidImgView();
                break;
            }
        }
    }

    /**
     * 加载fragment
     */
    public void showFragment(int index) {
        // A new transaction is used on each call. It first hides every fragment that exists, then
        // shows or adds the requested one, so at most one tab fragment is visible afterwards. An
        // index outside 1 to 4 just hides them all.
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 1: {
                if (shopMainFragment != null) {
                    transaction.show(shopMainFragment);
                } else {
                    shopMainFragment = new ShopMainFragment();
                    // The main fragment lives in fl_shopContent, while the other three tabs share
                    // the fl_shopContents container.
                    transaction.add(R.id.fl_shopContent, shopMainFragment);
                }
                break;
            }
            case 2: {
                if (shopAllGoodsFragment != null) {
                    transaction.show(shopAllGoodsFragment);
                } else {
                    shopAllGoodsFragment = new ShopAllGoodsFragment();
                    transaction.add(R.id.fl_shopContents, shopAllGoodsFragment);
                }
                break;
            }
            case 3: {
                if (shopHotFragment != null) {
                    transaction.show(shopHotFragment);
                } else {
                    shopHotFragment = new ShopHotFragment();
                    transaction.add(R.id.fl_shopContents, shopHotFragment);
                }
                break;
            }
            case 4: {
                if (shopNewFragment != null) {
                    transaction.show(shopNewFragment);
                } else {
                    shopNewFragment = new ShopNewFragment();
                    transaction.add(R.id.fl_shopContents, shopNewFragment);
                }
                break;
            }
            default:
                break;
        }
        // The commit is asynchronous, so the fragment change appears on a later frame rather than
        // during this call.
        transaction.commit();
    }

    /**
     * 隐藏Fragment
     */
    public void hideFragments(FragmentTransaction transaction) {
        // Fragments that were never created are skipped, since hide needs an existing fragment.
        if (shopMainFragment != null) {
            transaction.hide(shopMainFragment);
        }
        if (shopAllGoodsFragment != null) {
            transaction.hide(shopAllGoodsFragment);
        }
        if (shopHotFragment != null) {
            transaction.hide(shopHotFragment);
        }
        if (shopNewFragment != null) {
            transaction.hide(shopNewFragment);
        }
    }

    /**
     * 隐藏标题中的图片
     */
    private void hidImgView() {
        // Collapses the header and the button row, shows the second tab bar and the alternate
        // title bar, and hides the text title; the scroll check can hide tvjing again afterwards.
        activityShopInfoContent1.setVisibility(View.GONE);
        activityShopInfoContent1.setEnabled(false);
        tvjing.setVisibility(View.VISIBLE);
        tvdong.setEnabled(true);
        linearLayoutHoney.setVisibility(View.GONE);
        linearLayoutHoney.setEnabled(false);
        title_linear.setVisibility(View.VISIBLE);
        textTitleName.setVisibility(View.GONE);
    }

    /**
     * 显示标题中的图片
     */
    private void showImgView() {
        // Reverses hidImgView. tvjing becomes INVISIBLE rather than GONE, so it keeps its layout
        // space while hidden.
        activityShopInfoContent1.setVisibility(View.VISIBLE);
        activityShopInfoContent1.setEnabled(true);
        tvjing.setVisibility(View.INVISIBLE);
        tvdong.setEnabled(false);
        linearLayoutHoney.setVisibility(View.VISIBLE);
        linearLayoutHoney.setEnabled(true);
        title_linear.setVisibility(View.GONE);
        textTitleName.setVisibility(View.VISIBLE);
        textTitleName.setText("店铺");
    }

    @Override
    public void onClick(View v) {
        // Both targets receive the same storeId extra that this screen was opened with.
        switch (v.getId()) {
            case R.id.honeyClassfi:
                Intent intent = new Intent(ShopInfoActivity.this, ShopGoodsClassifyActivity.class);
                intent.putExtra("storeId", storeId);
                startActivity(intent);
                break;
            case R.id.shopMessage:
                Intent intentIntr = new Intent(ShopInfoActivity.this, ShopIntrActivity.class);
                intentIntr.putExtra("storeId", storeId);
                startActivity(intentIntr);
                break;
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the call, so each time it is set it triggers at most one
        // statLoc, from whichever screen resumes first.
        if (Utils.ifStartLocation) {
            Utils.ifStartLocation = false;
            MapUtils.statLoc();
        }
        HomeWatcherReceiver.registerHomeKeyReceiver(this);
    }
}
