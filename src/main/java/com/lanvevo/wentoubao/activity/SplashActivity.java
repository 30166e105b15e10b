/*
 * Shows a splash screen for about five seconds before opening MainEntry. onCreate sets up the
 * views, starts a one-second timer that counts down on the skip button, and posts a 5000 ms
 * runnable that opens MainEntry and finishes. With a network it fetches banner images for an
 * XBanner and falls back to a default picture on any error; without one it shows the default
 * picture at once. Skipping removes the pending runnable, and onDestroy stops both the timer and
 * the runnable.
 */
package com.lanvevo.wentoubao.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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

public class SplashActivity extends BaseActivity implements View.OnClickListener, XBanner.XBannerAdapter {
    private TextView btnGo;
    private ImageView loading_defualt_img;

    private XBanner banner;
    private List<String> images;

    private Timer timer = new Timer();
    /**
     * Seconds left on the countdown; the timer task lowers it once per tick.
     */
    private int recLen = 5;
    private Handler handler;
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
        // task is a field initialised at declaration, so it already exists here. Its first run is
        // after 1000 ms, then every 1000 ms.
        timer.schedule(task, 1000, 1000);
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                toActivity(MainEntry.class, "", "");
                finish();
            }
        };
        // 5000 ms matches the five-second countdown shown on the button.
        handler.postDelayed(runnable, 5000);
    }

    private void initView() {
        btnGo = (TextView) findViewById(R.id.btnGo);
        btnGo.setOnClickListener(this);

        loading_defualt_img = (ImageView) findViewById(R.id.loading_defualt_img);

        banner = (XBanner) findViewById(R.id.loading_banner);

        if (NetIsOK(this)) {
            setNetImg();
        } else {
            setDefaultImg();
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnGo) {
            toActivity(MainEntry.class, "", "");
            finish();
            // Removing the runnable keeps it from opening MainEntry a second time.
            if (runnable != null)
                handler.removeCallbacks(runnable);
        }
    }

    /**
     * 广告图
     */
    private void setNetImg() {
        // The banner is shown at once; its images arrive when the query's callback calls
        // initLoadingBanner.
        getLogoUrl();
        btnGo.setVisibility(View.VISIBLE);
        loading_defualt_img.setVisibility(View.GONE);
        banner.setVisibility(View.VISIBLE);
    }

    /**
     * 默认图片
     */
    private void setDefaultImg() {
        btnGo.setVisibility(View.VISIBLE);
        loading_defualt_img.setVisibility(View.VISIBLE);
        banner.setVisibility(View.GONE);
    }

    private void getLogoUrl() {
        MyApplication.apiService.queryLoadingMessage("").enqueue(new Callback<LoadingUtils>() {
            @Override
            public void onResponse(Call<LoadingUtils> call, Response<LoadingUtils> response) {
                if (response.isSuccessful() && null == response.errorBody()) {
                    LoadingUtils loadingUtils = response.body();

                    // The catch covers any exception while reading the response, such as a null
                    // body or data, and falls back to the default picture.
                    try {
                        if (loadingUtils.getResult() == 200) {
                            Map<String, List<String>> image = loadingUtils.getData().getImage();
                            // Only the list under key "1" is used. It is also kept in images
                            // because loadBanner reads it by position.
                            images = image.get("1");
                            initLoadingBanner(images);
                        } else {
                            setDefaultImg();
                        }
                    }catch (Exception e){
                        setDefaultImg();
                    }
                } else {
                    setDefaultImg();
                }
            }

            @Override
            public void onFailure(Call<LoadingUtils> call, Throwable t) {
                setDefaultImg();
            }
        });
    }

    public void initLoadingBanner(List<String> images) {
        // 允许用户手动滑动
        banner.setAllowUserScrollable(true);
        //XBanner适配数据
        banner.setData(images, null);
        //设置XBanner的适配器
        banner.setmAdapter(this);
    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        loadImage(images.get(position), view);
    }

    private void loadImage(String image, View view) {
        //设置默认的处理
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.mipmap.qiy_moren)
                .cacheInMemory(true)
                .considerExifParams(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The cast requires the banner to hand over ImageView items; the listener's callbacks do
        // nothing.
        ImageLoader.getInstance().displayImage("http://images.example/" + image, (ImageView) view, imageOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                }
        );

    }

    TimerTask task = new TimerTask() {
        public void run() {
            // The timer runs on its own thread, so the countdown is moved to the UI thread before
            // it touches the button.
            runOnUiThread(new Runnable() {
                public void run() {
                    recLen--;
                    btnGo.setText(recLen + "s|跳过");
                    // Trace: ticks one to five show 4s down to 0s. The sixth tick sets recLen to
                    // -1, so the timer stops and the button is hidden.
                    if (recLen < 0) {
                        timer.cancel();
                        btnGo.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer ends its thread so no more ticks touch a destroyed activity.
        timer.cancel();
        if (runnable != null)
            handler.removeCallbacks(runnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽back按钮
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Returning true consumes the back press, so back cannot leave the splash.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
