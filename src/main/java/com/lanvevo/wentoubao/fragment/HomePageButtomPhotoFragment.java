/*
 * Shows a goods item's phone HTML content in a WebView, with JavaScript on, narrow-column layout
 * and no cache. The content comes from a DataBean given to the constructor. onCreateView inflates
 * the layout and loads the HTML only when bean is set, so a fragment built with the empty
 * constructor shows a blank page.
 */
package com.lanvevo.wentoubao.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.bean.AssetDetailsForQRcodeActivityBean;

@SuppressLint("ValidFragment")
public class HomePageButtomPhotoFragment extends Fragment {



    private View view;
    private String TAG = "HomePageButtomPhotoFragment";
    private AssetDetailsForQRcodeActivityBean.DataBean bean;
    private WebView saoWebview;

    //传递从活动传递过来的bean数据

    public HomePageButtomPhotoFragment() {
    }

    /**
     * bean and its goods must be non-null, because the log line dereferences them.
     */
    public HomePageButtomPhotoFragment(AssetDetailsForQRcodeActivityBean.DataBean bean) {
        Log.i(TAG, "bean:---- " + bean.getGoods().getIs_self());
        this.bean = bean;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.home_buttom_photo_fragment, null);
        if (bean != null) {
            initData();
        }
        return view;
    }
    private void initData() {
        // view must already hold the inflated layout, which onCreateView assigns just before
        // calling this.
        saoWebview = (WebView)view.findViewById(R.id.sao_web_view);
      //支持javascript
        WebSettings settings = saoWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        saoWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        saoWebview.setWebChromeClient(new WebChromeClient());
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
       // Each "<img" gets a width=100% attribute so images fit the WebView width. For example,
       // <img src=a.png> becomes <img  width=100%  src=a.png>. getContent_phone() must be
       // non-null.
       String htmlIMG = bean.getGoods().getContent_phone().replace("<img","<img  width=100% ");

        // 加载需要显示的网页
        saoWebview.loadDataWithBaseURL(null, htmlIMG, "text/html", "UTF-8", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


}
