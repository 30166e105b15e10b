/*
 * Configures the WebView first, then, only when the network check passes, asks the backend for the
 * hot-sales data with queryHotMoeny("hot"). A successful reply with a body hides the no-network
 * panel and loads HOT_URL with the user's id and token as query parameters; a bad reply, a failed
 * call or no network shows the panel and a toast instead. The back key walks the WebView history
 * before it leaves the screen, and onDestroy destroys the WebView.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.utils.HotMoneyUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 热销页面: asks the backend for the hot-sales page (queryHotMoeny), then shows the page of the
 * shop site in a WebView. Back walks the WebView history first.
 */
public class HotCharge extends BaseActivity {
    /** The hot-sales page of the shop site; its host has no server here, like the other pages. */
    private static final String HOT_URL = "https://www.shop.example/mobile/goods/hot";

    private WebView hot_charge_webview;
    private RelativeLayout hot_charge_q_rl;// 无网络

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_charge_page);
        setMyTitle("热销");
        hot_charge_webview = (WebView) findViewById(R.id.hot_charge_webview);
        hot_charge_q_rl = (RelativeLayout) findViewById(R.id.hot_charge_q_rl);
        setMyHotMoneyBack(hot_charge_webview);
        // Settings and clients are set up before any load, so they are already in place when the
        // reply callback calls loadUrl.
        initWebView();

        // With no network the request is never sent and the panel shows at once.
        if (NetIsOK(this)) {
            initJson();
        } else {
            showNoNet();
            toastMessage("当前网络不可用,请稍后重试");
        }
    }

    private void initWebView() {
        WebSettings webSettings = hot_charge_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Wide viewport together with overview mode fits the page's width to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        hot_charge_webview.setWebChromeClient(new WebChromeClient());
        // Links open in this same WebView.
        hot_charge_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the link itself instead of handing it to
                // another app.
                return false;
            }
        });
    }

    private void initJson() {
        MyApplication.apiService.queryHotMoeny("hot").enqueue(new Callback<HotMoneyUtils>() {
            @Override
            public void onResponse(Call<HotMoneyUtils> call, Response<HotMoneyUtils> response) {
                // The reply's fields are not read; only a successful status with a non-null body
                // decides whether the page is shown.
                if (response.isSuccessful() && response.body() != null) {
                    hot_charge_q_rl.setVisibility(View.GONE);
                    hot_charge_webview.setVisibility(View.VISIBLE);
                    // userId and userToken come from BaseActivity, so the URL takes the form
                    // HOT_URL?userid=...&token=....
                    hot_charge_webview.loadUrl(HOT_URL + "?userid=" + userId + "&token=" + userToken);
                } else {
                    showNoNet();
                    toastMessage("热销信息加载失败,请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<HotMoneyUtils> call, Throwable t) {
                showNoNet();
                toastMessage("当前网络不可用,请稍后重试");
            }
        });
    }

    /**
     * Shared by all three failure paths: the WebView is hidden and the panel shown.
     */
    private void showNoNet() {
        hot_charge_webview.setVisibility(View.GONE);
        hot_charge_q_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first page canGoBack is false, so back falls through to super and closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && hot_charge_webview.canGoBack()) {
            hot_charge_webview.goBack();
            // Returning true consumes the key so the activity stays open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy; nothing may use the WebView after this point.
        hot_charge_webview.destroy();
        super.onDestroy();
    }
}
