/*
 * Shows a web page for the id passed in the "did" extra, with JavaScript enabled and caching
 * turned off. The activity closes when the page navigates to a return address.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;

public class TransactionActivity extends AppCompatActivity {


    @Bind(R.id.webView)
    WebView webView;
    private String did;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        ButterKnife.bind(this);
        // The id is appended after the '#' of the loaded page's address, so it becomes the URL
        // fragment.
        did = getIntent().getStringExtra("did");
        initWebView();
    }


    private void initWebView() {

        //获取到设置类
        WebSettings webSettings = webView.getSettings();
        //设置浏览器支持javascript
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView1, String s) {
              Log.e("webview_URL","--------------*------"+s);
                // Returning true after finish stops the WebView from loading the return page;
                // false lets the WebView load every other URL itself.
                if (s.contains("https://www.app.example/mobile/raffle/gobakAssets")){
                    finish();
                    return true;
                }
                return false;
            }
        });
        //先设置webviewClient，再加载网址
        webView.loadUrl("https://www.app.example/search.html#"+did);
    }

}
