/*
 * WelcomeActivity is a full-screen launch screen that lets the user skip ahead or waits five
 * seconds before opening MainEntry. If the network check passes, it shows the loading banner and
 * fetches its image list. Otherwise it shows the no-network layout instead. A background Timer
 * counts the skip label down once per second, while a Handler-posted Runnable does the timed jump.
 * Both are cancelled on skip and in onDestroy so that MainEntry is not started twice.
 */
package com.lanvevo.wentoubao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MainEntry;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.utils.LoadingUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.stx.xhb.xbanner.XBanner;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: App开机启动时的LOADING activity
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener, XBanner.XBannerAdapter {


    /**
     * Skip label: tapping it leaves early, and the timer task rewrites its text each second.
     */
    private TextView tv;
    /**
     * Image paths from the server response. loadBanner indexes into this list by banner position,
     * so it must be set before initLoadingBanner hands the banner its data.
     */
    private List<String> images;
    private Handler handler;
    private Runnable runnable;
    /**
     * Seconds left on the skip label; it starts at 5 to match the 5000 ms delay of the jump
     * Runnable.
     */
    private int recLen = 5;
    /**
     * java.util.Timer runs its task on its own background thread, which is why the task posts its
     * UI work through runOnUiThread.
     */
    Timer timer = new Timer();
    /**
     * Starts true and is switched to false once the first banner image load finishes, fails or is
     * cancelled.
     */
    private boolean timeState = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        initView();

        // The first tick comes after 1 s, then one every second. The label shows "跳过 4" at 1 s and
        // reaches "跳过 0" at 5 s, about when the Runnable below opens MainEntry.
        timer.schedule(task, 1000, 1000);

        //动态倒计时跳转页面
        handler = new Handler();
        // The Runnable is kept in a field so that onClick and onDestroy can remove it with
        // removeCallbacks.
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WelcomeActivity.this, MainEntry.class);
                startActivity(intent);
                WelcomeActivity.this.finish();
            }
        }, 5000);
    }

    private RelativeLayout network;
    private XBanner banner;

    private void initView() {

        tv = (TextView) findViewById(R.id.tv);
        tv.setOnClickListener(this);
        banner = (XBanner) findViewById(R.id.loading_banner);

        network = (RelativeLayout) findViewById(R.id.welcome_network);

        // NetIsOK comes from the base class. With no network, the banner keeps its layout
        // visibility and no image request is sent.
        boolean b = NetIsOK(WelcomeActivity.this);
        if (b) {
            banner.setVisibility(View.VISIBLE);
            network.setVisibility(View.GONE);
            getLogoUrl();
        } else {
            //没有网络时显示welcome_network布局
            network.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv:
                // After starting MainEntry, the pending timed Runnable is removed; without this,
                // it would start MainEntry a second time when the five seconds run out.
                startActivity(new Intent(this, MainEntry.class));
                finish();
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and drops the pending jump so neither touches a destroyed activity.
        timer.cancel();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * 取得LOADING图片路由地址。
     */
    private void getLogoUrl() {
        banner.setVisibility(View.VISIBLE);

        // Asynchronous request with an empty argument; Retrofit delivers the callback later. A
        // network failure is ignored and leaves the banner without data.
        MyApplication.apiService.queryLoadingMessage("").enqueue(new Callback<LoadingUtils>() {
            @Override
            public void onResponse(Call<LoadingUtils> call, Response<LoadingUtils> response) {

                if (response.isSuccessful() && response.errorBody() == null) {
                    LoadingUtils loadingUtils = response.body();
                    // Any exception here, such as a null body, data or image map, is swallowed, so
                    // the banner simply stays empty.
                    try {
                        if (loadingUtils.getResult() == 200) {
                            Map<String, List<String>> images = loadingUtils.getData().getImage();
                            // Only the list stored under key "1" in the image map is used for the
                            // banner.
                            WelcomeActivity.this.images = images.get("1");
                            initLoadingBanner(WelcomeActivity.this.images);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<LoadingUtils> call, Throwable t) {
            }
        });
    }

    /**
     * Lets the user swipe the banner, gives it the path list, and registers this activity as the
     * adapter that fills each page through loadBanner.
     */
    public void initLoadingBanner(List<String> images) {
        banner.setAllowUserScrollable(true);
        banner.setData(images, null);
        banner.setmAdapter(this);
    }

    /**
     * 普通TimerTask线程，会自动开启一个线程
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() { // UI thread
                @Override
                public void run() {
                    // Decrements first, then shows the value, so the first tick displays 4 rather
                    // than 5.
                    recLen--;
                    tv.setText("跳过 " + recLen);
                    // The label hides only when the count goes below zero, on the sixth tick,
                    // provided the activity is still alive then.
                    if (recLen < 0) {
                        timer.cancel();
                        tv.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // XBanner calls this for each page; position indexes the images list saved from the
        // response.
        Log.i("dev", "loadBanner: ---" + images.get(position));
        loadImage(images.get(position), view);
    }


    private void loadImage(String url, View v) {
        // Each path is prefixed with a fixed base address. A fallback mipmap is shown on failure,
        // and RGB_565 halves memory per pixel compared with ARGB_8888.
        ImageLoader.getInstance().displayImage("http://assets.example/" + url, (ImageView) v, new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.qiy_moren)
                .cacheInMemory(true).considerExifParams(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (timeState) {
                    timeState = false;
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (timeState) {
                    timeState = false;
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (timeState) {
                    timeState = false;
                }
            }
        });
    }

}
