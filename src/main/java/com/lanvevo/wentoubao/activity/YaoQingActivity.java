/*
 * YaoQingActivity is a registration step where the user enters an invitation code for the phone
 * number passed in the "tel" extra. Confirming submits the code with the current token and id.
 * When a nickname or avatar URL is held in WXEntryActivity's static fields, it also uploads that
 * profile in a second request. On a successful code reply, the activity calls
 * application.exitRegisterActivity and opens LogInActivity with userState set to "change". Both
 * requests run concurrently, so their toasts may appear in either order.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.UserNumberBean;
import com.lanvevo.wentoubao.bean.YaoQingMaBean;
import com.lanvevo.wentoubao.wxapi.WXEntryActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description：带有邀请码的注册页面
 */

public class YaoQingActivity extends BaseActivity {
    @Bind(R.id.my_back_btn)
    ImageView myBackBtn;
    @Bind(R.id.registerPassword)
    EditText registerPassword;
    @Bind(R.id.btnSure)
    Button btnSure;
    /**
     * Phone number from the launching Intent; an empty string if the extra is absent.
     */
    private String tel;

    private String TAG = "YaoQingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yao_qing);
        ButterKnife.bind(this);
        // Adds this screen to the application's register-activity group, which
        // exitRegisterActivity handles once the code is accepted.
        application.addRegisterActivity(this);

        // getExtras() must be non-null here, so callers have to start this activity with extras
        // attached.
        tel = getIntent().getExtras().getString("tel", "");


    }

    @OnClick({R.id.my_back_btn, R.id.btnSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_back_btn:
                finish();
                break;
            case R.id.btnSure:
                post_YaoQingMa();
                // The upload runs if either the nickname or the avatar URL is non-empty, and it is
                // sent right after the code request without waiting for its reply.
                if(!"".equals(WXEntryActivity.nickname) || !"".equals(WXEntryActivity.headimgurl)) {
                    upWXinfo();
                }
                break;

        }
    }

    private void post_YaoQingMa() {
        // Sends phone, typed code, token and user id. Result 200 counts as success; any other
        // result only shows the server's message, and the user stays on this screen.
        MyApplication.apiService.queryYaoQingMa(tel, registerPassword.getText().toString(), userToken, userId).enqueue(new Callback<YaoQingMaBean>() {
            @Override
            public void onResponse(Call<YaoQingMaBean> call, Response<YaoQingMaBean> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body() != null) {
                        YaoQingMaBean body = response.body();
                        if (body.getResult() != 200) {
                            toastMessage(body.getUsermessge());
                        } else {
                            toastMessage(response.body().getUsermessge());
                            // exitRegisterActivity runs before LogInActivity opens, and the
                            // "userState" extra with value "change" is passed to the login screen.
                            application.exitRegisterActivity();
                            toActivity(LogInActivity.class, "userState", "change");
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<YaoQingMaBean> call, Throwable t) {
                // Transport failures show a fixed retry message; server-side rejections are
                // handled in onResponse.
                toastMessage("邀请码关联失败,请稍后重试");
            }
        });
    }

    private void upWXinfo() {
        // Sends the static WeChat nickname and avatar URL with userId, userToken and the inherited
        // unionid; result 200 shows a success toast.
        MyApplication.apiService.upWXInfo(userId, userToken, WXEntryActivity.nickname, WXEntryActivity.headimgurl,unionid).enqueue(new Callback<UserNumberBean>() {
            @Override
            public void onResponse(Call<UserNumberBean> call, Response<UserNumberBean> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body() != null) {
                        UserNumberBean body = response.body();
                        if (body.getResult() == 200) {
                            toastMessage("上传成功！");
                        } else {
                            toastMessage(body.getUsermessge());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserNumberBean> call, Throwable t) {
                toastMessage("上传失败,请稍后重试...");
            }
        });
    }

}
