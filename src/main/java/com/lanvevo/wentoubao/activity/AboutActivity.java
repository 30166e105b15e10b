/*
 * Shows one web article chosen by the "wbState" extra. Five fixed keys map to fixed article pages
 * and titles, and any other value is appended to the article path as an id. onCreate reads the
 * extra, configures the WebView, starts the page load, and then uses a network check to choose
 * whether the WebView or a fallback layout is visible. Links tapped inside the page open in the
 * same WebView.
 */
package com.lanvevo.wentoubao.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lanvevo.wentoubao.R;

/**
 * 关于我们、使用帮助、用户协议、文值/宝藏使用帮助及其他公告
 */
public class AboutActivity extends BaseActivity {
    private RelativeLayout about_q_rl;
    private WebView myWebView;
    private String wbState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        Intent intent = getIntent();
        // getExtras() is called without a null check, so the activity must be started with extras.
        // A missing "wbState" key gives the empty default, which matches none of the named keys.
        wbState = intent.getExtras().getString("wbState", "");

        setMyBtnBack();

        about_q_rl = findViewById(R.id.about_q_rl);
        myWebView = (WebView) findViewById(R.id.about_webview);
        // Settings are applied before initViews so that they are in place before loadUrl runs.
        // initViews then turns wide viewport back on.
        setWebSettings();
        initViews();

        // The page request has already started in initViews. This check only decides which of the
        // two views is shown.
        boolean isNet = NetIsOK(this);
        if (isNet) {
            myWebView.setVisibility(View.VISIBLE);
            about_q_rl.setVisibility(View.GONE);
        } else {
            myWebView.setVisibility(View.GONE);
            about_q_rl.setVisibility(View.VISIBLE);
        }

    }

    private void initViews() {
        // This comes after setWebSettings, so it overrides the false set there.
        myWebView.getSettings().setUseWideViewPort(true);
        if (wbState.equals("about")) { //about
            String titleAbout = "关于我们";
            setMyTitle(titleAbout);
            myWebView.loadUrl("https://www.portal.example/wap_inter/article/view/45");
        } else if (wbState.equals("help")) {  //help
            String titleHelp = "使用帮助";
            setMyTitle(titleHelp);
            myWebView.loadUrl("https://www.portal.example/wap_inter/article/view/47");
        } else if (wbState.equals("deal")) {  // deal子公告:用户协议
            String titleDeal = "用户协议";
            setMyTitle(titleDeal);
            myWebView.loadUrl("https://www.portal.example/wap_inter/article/view/48");
        } else if (wbState.equals("point")) {  // 子公告:文值
            String titleDeal = "文值使用帮助";
            setMyTitle(titleDeal);
            myWebView.loadUrl("https://www.portal.example/wap_inter/article/view/46");
        } else if (wbState.equals("baozang")) {  // 宝藏
            String titleDeal = "宝藏使用帮助";
            setMyTitle(titleDeal);
            myWebView.loadUrl("https://www.portal.example/wap_inter/article/view/70");
        } else {   // 其他子公告
            setMyTitle("公告");
            myWebView.loadUrl("https://www.portal.example/wap_inter/article/view/" + wbState);
        }


        myWebView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            // Loading the URL here and returning true keeps link navigation inside this WebView
            // instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });

    }

    private void setWebSettings() {
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        // Cached resources are used whenever present, even if expired, and the network is used
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setLoadsImagesAutomatically(true);
    }

}
