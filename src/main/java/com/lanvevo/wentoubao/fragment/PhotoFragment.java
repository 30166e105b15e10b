/*
 * Shows a goods item's picture-and-text HTML, read from GoodsInfoActivity.url_tuwen, in a WebView
 * with JavaScript enabled and caching turned off. Two nested helpers serve Html text rendering: an
 * ImageGetter that returns a placeholder drawable at once, and a drawable that Universal Image
 * Loader fills in once the bitmap arrives.
 */
package com.lanvevo.wentoubao.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.GoodsInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class PhotoFragment extends Fragment {

    private View view;
    private WebView tuwenWebview;
    private TextView tv;
    private int height;
    private int width;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.photo_fragment, null);
        initWebView();
        return view;
    }

    private void initWebView() {
        //WebView
        tuwenWebview = (WebView) view.findViewById(R.id.tuwen_webview);
        WebSettings webSettings = tuwenWebview.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        tuwenWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        tuwenWebview.setWebChromeClient(new WebChromeClient());
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Adds width=100% to every img tag so images scale to the WebView's width; the static
        // string is read once, when the view is created.
        String tuwenHtml=GoodsInfoActivity.url_tuwen.replace("<img","<img  width=100% " );
        // With a null base URL, only absolute image and link URLs in the HTML can load.
        tuwenWebview.loadDataWithBaseURL(null, tuwenHtml, "text/html", "UTF-8", null);
    }

    /**
     * Html.ImageGetter that returns an empty URLDrawable immediately and loads the real image
     * asynchronously.
     */
    public static class URLImageParser implements Html.ImageGetter {
        TextView mTextView;

        public URLImageParser(TextView textView) {
            this.mTextView = textView;
        }

        @Override
        public Drawable getDrawable(String source) {
            final  URLDrawable urlDrawable = new URLDrawable();

            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Stores the bitmap and sizes the drawable to it. Setting the TextView's own
                    // text again makes it lay out anew, so the sized image takes up space.
                    urlDrawable.bitmap = loadedImage;
                    urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                    mTextView.invalidate();
                    mTextView.setText(mTextView.getText());
                }
            });
            return urlDrawable;
        }

    }

    /**
     * Drawable whose bitmap is filled in later; it draws nothing until then, and afterwards draws
     * the bitmap at the top-left of the canvas.
     */
    public static class URLDrawable extends BitmapDrawable {

        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if(bitmap != null)
            {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }

    }
}
