/*
 * Shows a contract preview for the rec_id passed in the launch extras. It sends the inherited
 * userToken and userId with that id. It then loads the returned URL in the WebView, or shows the
 * returned contract text in the TextView when the URL is empty. Two result codes send the user to
 * login instead.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.HeYueBean;
import com.lanvevo.wentoubao.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeTongYuLanActivity extends BaseActivity {
    private String TAG = "HeTongYuLanActivity";
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.tv)
    TextView tv;
    private String rec_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_he_tong_yu_lan);
        ButterKnife.bind(this);

        setMyTitle("合同预览");
        setMyBtnBack();

        Bundle extras = getIntent().getExtras();
        rec_id = extras.getString("rec_id");

        Log.i(TAG, "rec_id: -dev--" + rec_id);
        // userToken and userId are whatever the base activity holds at this point, passed in
        // token, id, record order.
        initJsonData(userToken, userId, rec_id);
    }

    private void initJsonData(String userToken, String userId, String rec_id) {
        MyApplication.apiService.queryhtyl(userToken, userId, rec_id).enqueue(new Callback<HeYueBean>() {
            @Override
            public void onResponse(Call<HeYueBean> call, Response<HeYueBean> response) {
                if (response.isSuccessful()) {
                    // 获取服务器返回的标识.
                    if (response.errorBody() == null) {
                        if (response.body() != null) {
                            if (response.body().getResult() == 200) {
                                HeYueBean body = response.body();
                                String url = body.getUrl();
                                // 无链接时以文本显示合同内容
                                if (url.equals("")) {
                                    tv.setVisibility(View.VISIBLE);
                                    webView.setVisibility(View.GONE);
                                    tv.setText(body.getContract());
                                } else {
                                    tv.setVisibility(View.GONE);
                                    webView.setVisibility(View.VISIBLE);
                                    Log.i(TAG, "url:---- " + url.toString());
                                    webView.loadUrl(url);
                                }
                            } else if (response.body().getResult() == Utils.str261 || response.body().getResult() == Utils.str262) {
                                goLogin();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HeYueBean> call, Throwable t) {
                // Only failed calls reach this toast; an unsuccessful HTTP response is ignored
                // without a message.
                toastMessage("数据请求失败");
            }
        });
    }
}
