/*
 * Password-change screen. Each of three password fields has an eye icon that toggles the text
 * between masked and plain. The save button runs a chain of checks and, if they pass, sends the
 * change through Retrofit. The request is skipped, and the user is sent to login, when the "logged
 * in elsewhere" flag is set. A result of 200 runs the application's exitUserSafeActivity, finishes
 * this screen and opens login with userState "change".
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.utils.UserChangePassWordUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.utils.ValidateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码页面
 */

public class ChangePassWordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The icons pair with the fields declared below in order: old, new, confirm.
     */
    private ImageView change_old_password_img, change_new_password_img, change_newsure_password_img;

    private EditText change_old_edt, change_new_edt, change_sure_edt;

    private Button change_save_btn;

    // 密码初始为隐藏状态
    private boolean flagLpSee = false, flagPaySee = false, flagPaySureSee = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setMyTitle and setMyBtnBack, because both look up views by
        // id.
        setContentView(R.layout.activity_change_pass_word);
        setMyTitle("修改密码");
        setMyBtnBack();
        initViews();
    }

    private void initViews() {
        change_old_password_img = (ImageView) findViewById(R.id.change_old_password_img);
        change_new_password_img = (ImageView) findViewById(R.id.change_new_password_img);
        change_newsure_password_img = (ImageView) findViewById(R.id.change_newsure_password_img);
        change_old_edt = (EditText) findViewById(R.id.change_old_edt);
        change_new_edt = (EditText) findViewById(R.id.change_new_edt);
        change_sure_edt = (EditText) findViewById(R.id.change_sure_edt);
        change_save_btn = (Button) findViewById(R.id.change_save_btn);
        change_save_btn.setOnClickListener(this);
        initViewAction();
    }

    /**
     * 初始化密码显示切换
     */
    private void initViewAction() {
        // The starting state matches all three flags being false: masked text and the closed-eye
        // icon.
        change_old_password_img.setOnClickListener(this);
        change_new_password_img.setOnClickListener(this);
        change_newsure_password_img.setOnClickListener(this);
        change_old_password_img.setBackgroundResource(R.mipmap.bukejianmima);
        change_new_password_img.setBackgroundResource(R.mipmap.bukejianmima);
        change_newsure_password_img.setBackgroundResource(R.mipmap.bukejianmima);
        change_old_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        change_new_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        change_sure_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    //修改密码
    private void changePWJson(String userId, String userToken, String oldPW, String newPW, String twoNewPW) {
        // The request runs asynchronously, and Retrofit delivers its callbacks on the main thread.
        // Only a successful response with no error body and a non-null body is acted on. Any other
        // response does nothing.
        MyApplication.apiService
                .queryChangePassWord(userId, userToken, oldPW, newPW, twoNewPW)
                .enqueue(new Callback<UserChangePassWordUtils>() {
                    @Override
                    public void onResponse(Call<UserChangePassWordUtils> call, Response<UserChangePassWordUtils> response) {
                        if (response.isSuccessful()) {
                            if (response.errorBody() == null) {
                                if (response.body() != null) {
                                    if (response.body().result == 200) {
                                        // finish only schedules destruction, so toActivity can
                                        // still start the login screen afterwards.
                                        application.exitUserSafeActivity();
                                        toastMessage(response.body().usermessge.toString());
                                        finish();
                                        toActivity(LogInActivity.class, "userState", "change");
                                    } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                                        // Results equal to Utils.str261 or Utils.str262 wipe the
                                        // session and open login through goLogin.
                                        goLogin();
                                    } else {
                                        // Any other result shows the server's message unchanged.
                                        toastMessage(response.body().usermessge);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserChangePassWordUtils> call, Throwable t) {
                        // Every transport failure shows the same generic message, and the fields
                        // keep their contents.
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_new_password_img:
                // Each eye toggle flips its flag, swaps masking for
                // HideReturnsTransformationMethod (plain text) or back, and changes the icon to
                // match.
                if (flagPaySee) {
                    flagPaySee = false;
                    change_new_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    change_new_password_img.setBackgroundResource(R.mipmap.bukejianmima);
                } else {
                    flagPaySee = true;
                    change_new_edt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    change_new_password_img.setBackgroundResource(R.mipmap.kejianmima);
                }
                break;
            case R.id.change_newsure_password_img:
                if (flagPaySureSee) {
                    flagPaySureSee = false;
                    change_sure_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    change_newsure_password_img.setBackgroundResource(R.mipmap.bukejianmima);
                } else {
                    flagPaySureSee = true;
                    change_sure_edt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    change_newsure_password_img.setBackgroundResource(R.mipmap.kejianmima);
                }
                break;
            case R.id.change_old_password_img:
                if (flagLpSee) {
                    flagLpSee = false;
                    change_old_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    change_old_password_img.setBackgroundResource(R.mipmap.bukejianmima);
                } else {
                    flagLpSee = true;
                    change_old_edt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    change_old_password_img.setBackgroundResource(R.mipmap.kejianmima);
                }
                break;
            case R.id.change_save_btn:
                // Checks run in order, and only the first failure is shown. For example, old
                // "abc123" with new "abc12" passes the empty checks and stops at the length check.
                // ValidateUtils.ispassword receives untrimmed text, while the other checks and the
                // request use trimmed values.
                if (change_old_edt.getText().toString().trim().isEmpty()) {
                    this.toastMessage("请输入原密码");
                } else if (change_new_edt.getText().toString().trim().isEmpty()) {
                    this.toastMessage("请输入新密码");
                } else if (change_sure_edt.getText().toString().trim().isEmpty()) {
                    this.toastMessage("请确认新密码");
                } else if (change_new_edt.getText().toString().trim().length() < 6) {
                    this.toastMessage("新密码不能少于6位");
                } else if (!ValidateUtils.ispassword(change_new_edt.getText().toString())) {
                    toastMessage("新密码格式不正确！");
                } else if (!change_new_edt.getText().toString().trim().equals(change_sure_edt.getText().toString().trim())) {
                    this.toastMessage("请确认新密码和确认密码一致");
                } else if (change_old_edt.getText().toString().trim().equals(change_new_edt.getText().toString().trim())) {
                    this.toastMessage("输入的原密码和新密码一致,请重新设置");
                } else {
                    // The flag is re-read at submit time, so a login elsewhere recorded after the
                    // screen opened still leads to login instead of the request.
                    if (getLoginState()) {
                        goLogin();
                    } else {
                        // Refreshes the static credentials so the request carries the current
                        // userId and userToken.
                        initUserToken();
                        changePWJson(userId, userToken, change_old_edt.getText().toString().trim(), change_new_edt.getText().toString().trim(), change_sure_edt.getText().toString().trim());
                    }
                }
                break;
            default:
                break;
        }
    }

}
