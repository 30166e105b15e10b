/*
 * WinTreasureActivity shows a draw-results web page in a WebView with JavaScript on and caching
 * off. The page address gains token, userid and an MD5 sign when the user's token and id are both
 * non-empty. A navigation to one specific return address closes the activity rather than loading
 * it. The back key walks the WebView history before leaving the screen.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;

import org.xutils.common.util.MD5;

/**
 * 中奖揭晓页面
 */
public class WinTreasureActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it must not be used before that call.
     */
    @Bind(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_treasure);
        ButterKnife.bind(this);

        initWebView();
    }

    private void initWebView() {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network and ignore cached copies.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭缓存

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            /**
             * 当前webview原地址加载url地址
             * @param view
             * @param url
             * @return
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("webview_URL", "--------------*------" + url);
                // Returning true consumes the navigation, so the return page is never loaded; the
                // activity just finishes. Every other URL returns false and loads inside this
                // WebView.
                if (url.contains("https://www.shop.example/mobile/raffle/gobak")) {
                    //拦截带有 "gobak" 这个关键字的URL，关闭当前页面
                    finish();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // userToken and userId are fields of BaseActivity. The signed URL is used only when both
        // are non-empty.
        if(!"".equals(userToken) && !"".equals(userId)) {
            // The sign is the MD5 of token followed by id. For example, token "abc" and id "42"
            // give md5("abc42").
            String signKey = userToken + userId;

            String md5Key = MD5.md5(signKey);

            String url = "https://www.shop.example/mobile/Raffle/rafflelist" + "?token=" + userToken + "&userid=" + userId + "&sign=" + md5Key;
            webView.loadUrl(url);
        }else {
            String url = "https://www.shop.example/mobile/Raffle/rafflelist";
            webView.loadUrl(url);
        }
    }

    /**
     * 退出时清除WebView缓存
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // clearCache(true) also removes the WebView's on-disk cache files, not just memory.
        if (webView != null) {
            webView.clearCache(true);
        }
    }

    /**
     * 监听返回键，接管WebView的返回键
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous page while the WebView has history. Otherwise it falls
        // through to the default handling, which leaves the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
