/*
 * At start-up, builds the Retrofit APIService on baseUrl with callbacks delivered on the main
 * thread. It then sets up Universal Image Loader and two display-option sets, and loads the
 * signed-in user from prefs into the static userToken. Next it registers the WeChat API,
 * initialises NimConfig and JPush, and records whether push is on. The rest of the app reads these
 * statics after onCreate has run. Six activity lists let screens join a group with an add method
 * and be closed together with the matching exit method.
 */
package com.lanvevo.wentoubao.base;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.jpush.NimConfig;
import com.lanvevo.wentoubao.service.APIService;
import com.lanvevo.wentoubao.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import cn.jpush.android.api.JPushInterface;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: the API client, the image loader and its options, the signed-in user, the
 * WeChat and JPush set-up, and the groups of activities that are closed together.
 */
public class MyApplication extends Application {

    // 微信开放平台的AppID
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * instance is set in onCreate, so getInstance returns null before that.
     */
    private static MyApplication instance;

    /**
     * apiService is null until onCreate builds it; every request in the app goes through this
     * instance.
     */
    public static APIService apiService;

    /** The API base URL (ends in "/"), also for the calls made outside Retrofit. */
    public static String baseUrl;

    public static DisplayImageOptions options;
    public static DisplayImageOptions optionsBanner;

    public static UserToken userToken;

    public static IWXAPI mWxApi;

    /**
     * Each list holds strong references to its activities until that group's exit method runs.
     */
    private List<Activity> golbalActivitys = new ArrayList<Activity>();
    private List<FragmentActivity> fragmentActivitys = new ArrayList<FragmentActivity>();
    private List<Activity> registerActivitys = new ArrayList<Activity>();
    private List<Activity> userSafeActivitys = new ArrayList<Activity>();
    private List<Activity> goodsListActivitys = new ArrayList<Activity>();
    private List<Activity> orderActivitys = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // The one setting for the API base URL, read on each start: system property
        // "wentoubao.api", by default the backend on this machine.
        baseUrl = withSlash(System.getProperty("wentoubao.api", "http://127.0.0.1:8080/"));
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks touch views: deliver them on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Executor() {
                    private final Handler main = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        // Each callback is queued on the main looper, so it runs after the current
                        // main-thread work.
                        main.post(command);
                    }
                })
                .build()
                .create(APIService.class);

        initImageLoader();

        // The prefs are stored in Utils.spUserToken before setUserToken runs, because UserToken
        // reads its values from them.
        Utils.spUserToken = getSharedPreferences(Utils.USERTOKENID, MODE_PRIVATE);
        setUserToken(Utils.spUserToken);

        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mWxApi.registerApp(WX_APP_ID);

        new NimConfig(this).init();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // isPush is true unless JPush reports that push is stopped for this app.
        Utils.isPush = !JPushInterface.isPushStopped(this);
    }

    private void initImageLoader() {
        // Three loader threads, a 4 MiB memory cache and a 50 MiB disk cache. Only one decoded
        // size of each image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(4 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .build();
        ImageLoader.getInstance().init(config);

        // morentu3 shows while loading, for an empty URI and on failure. RGB_565 uses 2 bytes per
        // pixel instead of 4.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.morentu3)
                .showImageForEmptyUri(R.mipmap.morentu3)
                .showImageOnFail(R.mipmap.morentu3)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // These are the same settings as options, with the banner image as the placeholder.
        optionsBanner = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.banner)
                .showImageForEmptyUri(R.mipmap.banner)
                .showImageOnFail(R.mipmap.banner)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    // Retrofit needs a base URL that ends in "/".
    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public UserToken getUserToken() {
        return userToken;
    }

    /**
     * Reloads the signed-in user from the given prefs (normally Utils.spUserToken).
     */
    public void setUserToken(SharedPreferences sp) {
        // This replaces the static object; references taken earlier keep the old values.
        userToken = new UserToken(sp);
    }

    // Each group is closed at once by its exit method: every activity in it is finished and the
    // group is emptied.

    public void addGolbalActivitys(Activity activity) {
        add(golbalActivitys, activity);
    }

    public void exitGolbalActivitys() {
        exit(golbalActivitys);
    }

    public void addFragments(FragmentActivity activity) {
        add(fragmentActivitys, activity);
    }

    public void exitFragmetactivitys() {
        exit(fragmentActivitys);
    }

    public void addRegisterActivity(Activity activity) {
        add(registerActivitys, activity);
    }

    public void exitRegisterActivity() {
        exit(registerActivitys);
    }

    public void addUserSafeActivity(Activity activity) {
        add(userSafeActivitys, activity);
    }

    public void exitUserSafeActivity() {
        exit(userSafeActivitys);
    }

    public void addGoodsListActivity(Activity activity) {
        add(goodsListActivitys, activity);
    }

    public void exitGoodsListActivity() {
        exit(goodsListActivitys);
    }

    public void addOrderActivity(Activity activity) {
        add(orderActivitys, activity);
    }

    public void exitOrderActivity() {
        exit(orderActivitys);
    }

    private static <T extends Activity> void add(List<T> group, T activity) {
        // The contains check stops the same activity from being listed twice.
        if (!group.contains(activity)) {
            group.add(activity);
        }
    }

    private static <T extends Activity> void exit(List<T> group) {
        // Looping over a copy lets the group change during the loop without a
        // ConcurrentModificationException.
        for (T activity : new ArrayList<T>(group)) {
            // Activities already finishing are skipped rather than finished again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing the group drops the references, so a later exit only touches activities added
        // after this one.
        group.clear();
    }
}
