/*
 * Hosts the app's four main tabs (home, classify, shop cart, me) as fragments in one container.
 * showFragment hides every fragment created so far, then shows the chosen one or creates and adds
 * it on first use, and records the tab number for the back key. onCreate sets up preferences,
 * location, the status bar and the tab buttons, then starts the version check and opens the home
 * tab. On API 23 and up the version check waits until both storage permission flags are stored as
 * true, which onRequestPermissionsResult does before calling getVersion. getVersion compares the
 * installed version code with the server's and builds an UpdateManager when the server's is
 * higher.
 */
package com.lanvevo.wentoubao.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.bean.ClassifyActionBean;
import com.lanvevo.wentoubao.fragment.ClassifyFragment;
import com.lanvevo.wentoubao.fragment.HomePageMainFragment;
import com.lanvevo.wentoubao.fragment.MyMainFragment;
import com.lanvevo.wentoubao.fragment.ShopCartFragment;
import com.lanvevo.wentoubao.jpush.MapUtils;
import com.lanvevo.wentoubao.receiver.HomeWatcherReceiver;
import com.lanvevo.wentoubao.utils.ActivityCollector;
import com.lanvevo.wentoubao.utils.PermissionsUtil;
import com.lanvevo.wentoubao.utils.SystemBarTintManager;
import com.lanvevo.wentoubao.utils.UpVersionLoadUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.widget.UpdateManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainEntry extends FragmentActivity implements View.OnClickListener {
    private SharedPreferences.Editor userCheckVersion;

    /**
     * Static preferences file "checkVersion", holding the flag0 and flag1 booleans that gate the
     * version check.
     */
    public static SharedPreferences spUserVersion;

    /**
     * Editor for spUserVersion, used to store the permission flags.
     */
    private SharedPreferences.Editor editor;
    private UpdateManager mUpdateManager;
    /**
     * When true, showFragment(2) keeps the category id already set in actionBean instead of
     * resetting it to "null".
     */
    private boolean idState = false;
    private HomePageMainFragment homePageMainFragment;
    private ShopCartFragment shopCartFragment;
    private ClassifyFragment classifyFragment;
    private MyMainFragment myMainFragment;
    private RadioButton rb_home;
    private RadioButton rb_classfy;
    private RadioButton rb_me;
    private RadioButton rb_ShopCar;
    private FragmentTransaction transaction;
    private MyApplication application;
    private RelativeLayout relativeShopCar;
    /**
     * Carries the category id chosen on the home tab over to the classify tab.
     */
    private ClassifyActionBean actionBean;
    private FragmentManager fm;
    /**
     * Current tab number, 1 to 4, as set by showFragment; the back key uses it to decide between
     * going home and exiting.
     */
    private int fragmetnPosition;
    private RelativeLayout relativeLayoutShopNumber;
    private TextView textViewShopNumber;
    private RelativeLayout relativeShape;
    /**
     * Time of the last back press on the home tab; it starts at 0, so the first press always shows
     * the exit hint.
     */
    private long mExitTime = 0;

    /**
     * Whether read (flag0) and write (flag1) storage access were recorded as granted.
     */
    private boolean flag0 = false;
    private boolean flag1=false;

    /**
     * Reset to true on exit; it is not read anywhere in this class.
     */
    private static boolean ifGetUserVersionMessage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main_entry);
        Log.i("MainEntry", "onCreate----: MainEntry");

        // Created before initCheckVersion runs, because that method and onRequestPermissionsResult
        // both use spUserVersion and editor.
        spUserVersion = getSharedPreferences("checkVersion", Context.MODE_PRIVATE);
        editor = spUserVersion.edit();

        //定位初始化
        MapUtils.instanceLocClient(this).start();

        application = (MyApplication) getApplication();
        application.addFragments(this);
        ActivityCollector.addActivity(this);
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);/** 竖屏设置*/
        actionBean = new ClassifyActionBean();
        fm = getFragmentManager();
        // Order matters: initView must assign the radio buttons before showFragment dereferences
        // them inside initFragment.
        initView();
        initCheckVersion();
        initFragment();

    }
    /*
    * 获取apk版本更新信息
    *
    * */
private void getVersion(){
    // Asks the server for update info (argument 1); a failed request and any non-200 result are
    // ignored, so no update prompt appears.
    MyApplication.apiService.queryUpData(1).enqueue(new Callback<UpVersionLoadUtils>() {
        @Override
        public void onResponse(Call<UpVersionLoadUtils> call, Response<UpVersionLoadUtils> response) {
            if (response.isSuccessful() && response.errorBody() == null) {
                if (response.body() != null) {
                    UpVersionLoadUtils upVersionLoadUtils = response.body();
                    if (upVersionLoadUtils.result == 200) {
                        try {
                            // Example: installed code 5 and server version_code "6" gives 5 < 6,
                            // so an UpdateManager is built with the server's URL, type and name. A
                            // non-numeric code throws inside the try and is ignored.
                            int clientVersionCode = getVersionCode(MainEntry.this);
                            int serviceVersionCode = Integer.valueOf(upVersionLoadUtils.getData().getVersion_code());
                            if (clientVersionCode < serviceVersionCode) {
                                mUpdateManager = new UpdateManager(MainEntry.this,upVersionLoadUtils.getData().getUpgrade_url(),upVersionLoadUtils.getData().getType(),upVersionLoadUtils.getData().getVersion_name(),application);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

        }

        @Override
        public void onFailure(Call<UpVersionLoadUtils> call, Throwable t) {

        }
    });
}

    @Override
    protected void onResume() {
        super.onResume();
        // One-shot flag: it is cleared before location starts, so later resumes do not restart
        // location until something sets it again.
        if (Utils.ifStartLocation) {
            Utils.ifStartLocation = false;
            //开启定位
            MapUtils.statLoc();
        }
        //注册HOME键监听
        HomeWatcherReceiver.registerHomeKeyReceiver(this);
        // Refreshes the cart badge on every resume, so changes made in other screens show up when
        // returning here.
        setShopShapeVisiable();
        // Paired with JPushInterface.onPause in onPause.
        JPushInterface.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止定位
        if (MapUtils.getmLocationClient() != null) {
            MapUtils.getmLocationClient().stop();
        }

    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 处理存储权限申请的结果
     **/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // r0 and r1 record whether READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE both appear in
        // this result; only then are grants checked one by one.
        boolean r0 = false;
        boolean r1 = false;
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                r0 = true;
            }
            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                r1 = true;
            }
        }
        // Flags are only ever written as true here. Example: [READ, WRITE] with [GRANTED, DENIED]
        // sets flag0, leaves flag1 false, and skips the version check.
        if (r0 && r1) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    flag0 = true;
                    editor.putBoolean("flag0", flag0);
                    editor.commit();
                } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    flag1 = true;
                    editor.putBoolean("flag1",flag1);
                    editor.commit();

                }
                if (flag0 && flag1) {
                    break;
                }
            }
        } else {
            // Any result that lacks either storage permission marks both flags as granted, so the
            // version check can go ahead.
            flag0= true;
            flag1= true;
            editor.putBoolean("flag0", true);
            editor.putBoolean("flag1", true);
            editor.commit();
        }
        if (flag0 && flag1) {

            // A version query needs both flags and an active, connected network.
            if (NetIsOK(this)) {
                getVersion();

            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    private void initFragment() {
        // Assigned but not used; showFragment opens its own transaction.
        transaction = getFragmentManager().beginTransaction();
        // Must run before the listener setters below, because it creates homePageMainFragment,
        // which they dereference.
        showFragment(1);
        // 导航类购物跳转处理
        homePageMainFragment.setOnButtonClick(new HomePageMainFragment.OnButtonClick() {
            @Override
            public void onClick(View v, String id, int position) {
                // idState is set around showFragment(2) so the id just stored in actionBean
                // survives, then cleared so plain tab switches reset it.
                idState = true;
                Utils.ifFromHomeToClassfy = true;
                Utils.fromClassify = true;
                MainEntry.this.rb_ShopCar.setChecked(false);
                MainEntry.this.rb_classfy.setChecked(true);
                MainEntry.this.rb_home.setChecked(false);
                MainEntry.this.rb_me.setChecked(false);
                actionBean.setId(id);
                showFragment(2);
                idState = false;
            }
        });
        // 首页购物车回调
        homePageMainFragment.setShopCrarButtonClick(new BaseFragment.OnToShopCrarButtonClick() {
            @Override
            public void onToShopClick() {
                rb_ShopCar.setChecked(true);
                rb_classfy.setChecked(false);
                rb_home.setChecked(false);
                rb_me.setChecked(false);
                showFragment(3);
            }
        });
    }

    private void initView() {
        relativeShopCar = (RelativeLayout) findViewById(R.id.relativeShopCar);
        relativeShape = (RelativeLayout) findViewById(R.id.relativeShape);
        rb_home = (RadioButton) findViewById(R.id.rb_home);
        rb_classfy = (RadioButton) findViewById(R.id.rb_classfy);
        rb_ShopCar = (RadioButton) findViewById(R.id.rb_ShopCar);
        rb_me = (RadioButton) findViewById(R.id.rb_me);

        rb_home.setOnClickListener(this);
        rb_classfy.setOnClickListener(this);
        rb_ShopCar.setOnClickListener(this);
        rb_me.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Each tab button checks itself, unchecks the other three, and shows its fragment;
        // showFragment(1) also sets the buttons again for the home tab.
        switch (v.getId()) {
            case R.id.rb_home:
                rb_home.setChecked(true);
                rb_classfy.setChecked(false);
                rb_ShopCar.setChecked(false);
                rb_me.setChecked(false);
                showFragment(1);
                break;
            case R.id.rb_classfy:
                rb_classfy.setChecked(true);
                rb_home.setChecked(false);
                rb_ShopCar.setChecked(false);
                rb_me.setChecked(false);
                showFragment(2);
                break;
            case R.id.rb_ShopCar:
                rb_ShopCar.setChecked(true);
                rb_classfy.setChecked(false);
                rb_home.setChecked(false);
                rb_me.setChecked(false);

                showFragment(3);
                break;
            case R.id.rb_me:
                rb_me.setChecked(true);
                rb_ShopCar.setChecked(false);
                rb_classfy.setChecked(false);
                rb_home.setChecked(false);
                showFragment(4);
                break;
        }
    }


    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent status bit and leaves the other window flags as
            // they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back on any tab except home returns to home and consumes the key.
            if (fragmetnPosition != 1) {
                showFragment(1);
            } else {
                // Double press to exit. Example: the first press at time t shows the hint and
                // stores t; a second press at t+1500 ms (not over 2000) closes the app's
                // activities and stops location.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Toast.makeText(MainEntry.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    Utils.ifFirstLocation = true;
                    ifGetUserVersionMessage = true;
                    application.exitGolbalActivitys();
                    application.exitFragmetactivitys();
                    application.exitRegisterActivity();
                    MapUtils.stopLoc();

                }
            }
            // The back key is always consumed here, so the activity never finishes through the
            // default back handling.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void showFragment(int position) {
        // A fresh transaction per call; hiding all existing fragments first leaves only the chosen
        // one visible after commit.
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case 1:
                fragmetnPosition = 1;
                // Only the home case updates the radio buttons here, so the back key's
                // showFragment(1) also moves the tab highlight.
                rb_home.setChecked(true);
                rb_classfy.setChecked(false);
                rb_ShopCar.setChecked(false);
                rb_me.setChecked(false);
                if (homePageMainFragment != null) {
                    transaction.show(homePageMainFragment);
                } else {
                    homePageMainFragment = new HomePageMainFragment();
                    transaction.add(R.id.main_entry_fl_content, homePageMainFragment);
                }
                break;
            case 2:
                fragmetnPosition = 2;
                if (classifyFragment != null) {
                    transaction.show(classifyFragment);
                } else {
                    classifyFragment = new ClassifyFragment();
                    transaction.add(R.id.main_entry_fl_content, classifyFragment);
                }
                // Unless a home-tab category click set idState, the id is reset to "null" so the
                // classify tab opens without a preset category.
                if (!idState) {
                    idState = false;
                    actionBean.setId("null");
                }
                // 分类购物车回调
                classifyFragment.setShopCrarButtonClick(new BaseFragment.OnToShopCrarButtonClick() {
                    @Override
                    public void onToShopClick() {
                        showFragment(3);
                        RadioButton rb_ShopCar = (RadioButton) findViewById(R.id.rb_ShopCar);
                        rb_ShopCar.setChecked(true);
                    }
                });
                break;
            case 3:
                fragmetnPosition = 3;
                if (shopCartFragment != null) {

                    transaction.show(shopCartFragment);

                } else {
                    shopCartFragment = new ShopCartFragment();
                    transaction.add(R.id.main_entry_fl_content, shopCartFragment);
                }
                break;
            case 4:

                fragmetnPosition = 4;
                if (myMainFragment != null) {
                    transaction.show(myMainFragment);
                } else {
                    myMainFragment = new MyMainFragment();
                    transaction.add(R.id.main_entry_fl_content, myMainFragment);
                }

                // 我的页面购物车回调
                myMainFragment.setShopCrarButtonClick(new BaseFragment.OnToShopCrarButtonClick() {
                    @Override
                    public void onToShopClick() {
                        showFragment(3);
                        RadioButton rb_ShopCar = (RadioButton) findViewById(R.id.rb_ShopCar);
                        rb_ShopCar.setChecked(true);
                    }
                });
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw when called after the activity's state is saved,
        // for example from a callback.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fragments that have not been created yet are null and are skipped.
     */
    public void hideFragments(FragmentTransaction fragmentTransaction) {
        if (homePageMainFragment != null) {
            fragmentTransaction.hide(homePageMainFragment);
        }
        if (classifyFragment != null) {
            fragmentTransaction.hide(classifyFragment);
        }
        if (shopCartFragment != null) {
            fragmentTransaction.hide(shopCartFragment);
        }
        if (myMainFragment != null) {
            fragmentTransaction.hide(myMainFragment);
        }
    }


    /**
     * 获取应用程序版本名称信息
     *
     * @param context
     * @return 当前应用的版名本名
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取应用程序版本号
     *
     * @param context
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;

    }

    /**
     * Returns null if the package lookup throws; getVersionName and getVersionCode dereference the
     * result directly.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * True only when there is an active network that reports both available and connected; any
     * exception gives false.
     */
    public static boolean NetIsOK(Context context) {
        boolean state = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                state = true;
            }
        } catch (Exception e) {
            state = false;
        }
        return state;
    }

    // 根据购物车商品数量显示角标
    private void setShopShapeVisiable() {
        int orderNumber = 0;
        // The stored count is read only when BaseFragment.NetIsOK reports a network; otherwise it
        // stays 0 and the badge is hidden.
        if(BaseFragment.NetIsOK(this)){
            SharedPreferences shopSum = getSharedPreferences("SHOP_SUM", MODE_PRIVATE);
            orderNumber = shopSum.getInt("SHOP_SUM",0);
        }
        relativeLayoutShopNumber = (RelativeLayout) findViewById(R.id.relativeShape);
        textViewShopNumber = (TextView) findViewById(R.id.textNumber);
        relativeLayoutShopNumber.setVisibility(View.VISIBLE);
        textViewShopNumber.setVisibility(View.VISIBLE);
        // Example: 5 shows "5", 150 shows "...", and 0 hides the badge container.
        if (orderNumber >= 100) {
            textViewShopNumber.setText("...");
        } else if (orderNumber == 0) {
            relativeLayoutShopNumber.setVisibility(View.GONE);
        } else {
            textViewShopNumber.setText("" + orderNumber);
        }
    }

    private void initCheckVersion() {
        // From API 23 storage access is requested at runtime; without both stored flags the
        // version check is left to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionsUtil.checkAndRequestPermissions(this);
            if (spUserVersion.getBoolean("flag0", false) && spUserVersion.getBoolean("flag1", false) && NetIsOK(this)) {
                getVersion();
            }
        } else {
            if (NetIsOK(this)) {
                    getVersion();
            }
        }


    }

}
