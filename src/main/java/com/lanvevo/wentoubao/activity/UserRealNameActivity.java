/*
 * Shows the user's real-name verification form. On open it queries the stored identity. If the
 * result is 200, it fills in name, ID number and phone, highlights the sex and locks every input;
 * for any other result it toasts the server message and preselects male. The save button checks
 * that sex, name, ID and phone are all non-empty and then submits them. It shows a progress dialog
 * that is held both in RegisterIn03Activity's static field and in commitDialog, and a 200 reply
 * closes the screen. onDestroy dismisses that dialog and clears the static field only if it still
 * points to it.
 */
package com.lanvevo.wentoubao.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.bean.UserRealBean;
import com.lanvevo.wentoubao.utils.UserRealNameCommitUtils;
import com.lanvevo.wentoubao.utils.UserRealNameUtils;
import com.lanvevo.wentoubao.widget.CustomProgressDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @desc 个人中心-实名认证
 */
public class UserRealNameActivity extends BaseActivity implements View.OnClickListener {


    private TextView user_real_man_txt;
    private TextView user_real_women_txt;
    private TextView user_real_id_edt;
    private TextView user_real_name_edt;
    private Button user_real_save_btn;
    private Gson gson = new Gson();
    /**
     * Holds the chosen sex as the Chinese label sent to the server. While it is empty, saving is
     * blocked.
     */
    private String sex = "";
    /**
     * Filled by ButterKnife.bind in onCreate through the generated view binder, which is why this
     * field is not private.
     */
    @Bind(R.id.user_phone_edt)
    EditText userPhoneEdt;
    private View nanTiao;
    private View nvTiao;
    /**
     * The dialog of the current submission. Callbacks and onDestroy dismiss this one even if the
     * static field has since been replaced.
     */
    private Dialog commitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_real_name);
        // Must run after setContentView so the bound view can be found.
        ButterKnife.bind(this);
        setMyBtnBack();
        setMyTitle("实名认证");
        initViews();
        //获取用户的id和token用来请求网络

        initUserToken();
        //判断是否有网络
        if (NetIsOK(this)) {
            // Uses the userId and userToken that initUserToken loaded just above.
            checkJson(userId, userToken);

        } else {
            toastMessage("当前网络不可用,请稍后重试");

        }
    }

    @Override
    protected void onDestroy() {
        if (commitDialog != null && commitDialog.isShowing()) {
            commitDialog.dismiss();
        }
        // The static field is cleared only while it still points to this screen's dialog, so a
        // dialog set there by another screen is left alone.
        if (RegisterIn03Activity.progressDialog == commitDialog) {
            RegisterIn03Activity.progressDialog = null;
        }
        commitDialog = null;
        super.onDestroy();
    }

    private void initViews() {
        user_real_man_txt = (TextView) this.findViewById(R.id.user_real_man_txt);
        user_real_women_txt = (TextView) this.findViewById(R.id.user_real_women_txt);
        // The ID and name inputs are cast to TextView, which covers the getText, setText and
        // setEnabled calls made on them.
        user_real_id_edt = (TextView) this.findViewById(R.id.user_real_id_edt);
        user_real_name_edt = (TextView) this.findViewById(R.id.user_real_name_edt);
        user_real_save_btn = (Button) this.findViewById(R.id.user_real_save_btn);
        nanTiao = findViewById(R.id.nan_tiao);
        nvTiao = findViewById(R.id.nv_tiao);

        user_real_man_txt.setOnClickListener(this);
        user_real_women_txt.setOnClickListener(this);
        user_real_save_btn.setOnClickListener(this);

    }

    /**
     * 获取实名认证信息
     */
    private void checkJson(String userId, String userToken) {
        Call<UserRealNameUtils> call = application.apiService.queryReal(userId, userToken);
        call.enqueue(new retrofit2.Callback<UserRealNameUtils>() {
            @Override
            public void onResponse(Call<UserRealNameUtils> call, Response<UserRealNameUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body().result == 200) {
                        UserRealNameUtils realNameDoit = response.body();
                        //解析实名信息
                        UserRealBean userReal = gson.fromJson(realNameDoit.data.toString(), UserRealBean.class);
                        // Only sets a background colour on the returned sex's label. The sex field
                        // is not changed.
                        manOrWomen(userReal);
                        //给控件设置值之前打印一遍看看
                        Log.i("实名认证回显", "真实姓名已返回");
                        Log.i("实名认证回显", "身份证号已返回");
                        Log.i("实名认证回显", "手机号已返回");
                        user_real_name_edt.setText(userReal.getCard_name());
                        user_real_id_edt.setText(userReal.getCard_no());
                        userPhoneEdt.setText(userReal.getMobile());
                        // With a verification on record the form becomes read-only: every input
                        // and the save button are disabled, and the button gets the btnlogin03
                        // background.
                        user_real_name_edt.setEnabled(false);
                        user_real_id_edt.setEnabled(false);
                        user_real_man_txt.setEnabled(false);
                        user_real_women_txt.setEnabled(false);
                        user_real_save_btn.setEnabled(false);
                        userPhoneEdt.setEnabled(false);
                        user_real_save_btn.setBackgroundResource(R.drawable.btnlogin03);

                    } else {
                        // For any non-200 result, the server message is toasted and male is then
                        // selected through the same click handler a tap would use.
                        toastMessage(response.body().usermessge);
                        //默认性别为男性
                        onClick(user_real_man_txt);

                    }
                }
            }
            @Override
            public void onFailure(Call<UserRealNameUtils> call, Throwable t) {
            }
        });
    }

    /**
     * 根据返回的性别设置用户的性别
     */
    private void manOrWomen(UserRealBean userReal) {
        // Sex 0 highlights the male label; any other value highlights the female one.
        if (userReal.getSex() == 0) {
            //男性则显示男的背景
            user_real_man_txt.setBackgroundColor(getResources().getColor(R.color.color_fff1ce));
        } else {
            //女性
            user_real_women_txt.setBackgroundColor(getResources().getColor(R.color.color_fff1ce));
        }
    }

    /**
     * 进行实名认证
     */
    private void commitJson(String userId, String userToken, String cardNo1, String cardName1, String sex1, String mobile) {
        // The dialog is created and shown before the request is queued, and whichever callback
        // runs closes it.
        RegisterIn03Activity.progressDialog = CustomProgressDialog.createDialog(UserRealNameActivity.this);
        RegisterIn03Activity.progressDialog.setCanceledOnTouchOutside(false);
        RegisterIn03Activity.progressDialog.show();
        commitDialog = RegisterIn03Activity.progressDialog;

        Call<UserRealNameCommitUtils> call = application.apiService.queryRealCommit(userId, userToken, cardNo1, cardName1, sex1, mobile);

        call.enqueue(new retrofit2.Callback<UserRealNameCommitUtils>() {
            @Override
            public void onResponse(Call<UserRealNameCommitUtils> call, Response<UserRealNameCommitUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    //默认提示操作成功
                    toastMessage(response.body().usermessge);
                    Log.i("实名认证", "onResponse: ----" + response.body().usermessge);
                    //result=200 代表操作成功-- 结束当前页面
                    if (response.body().result == 200) {
                        // Only a 200 result closes the screen. Any other result leaves the form
                        // open after the toast.
                        finish();
                    }
                }
                // The null check covers onDestroy having already dismissed and cleared
                // commitDialog.
                if (commitDialog != null && commitDialog.isShowing()) {
                    commitDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<UserRealNameCommitUtils> call, Throwable t) {
                if (commitDialog != null && commitDialog.isShowing()) {
                    commitDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_real_man_txt:
                // Selecting a sex turns its label and underline the theme colour and returns the
                // other sex's label and underline to the neutral colours.
                sex = "男";
                user_real_man_txt.setTextColor(getResources().getColor(R.color.theme_color));
                user_real_women_txt.setTextColor(getResources().getColor(R.color.color_333333));
                nanTiao.setBackgroundColor(getResources().getColor(R.color.theme_color));
                nvTiao.setBackgroundColor(getResources().getColor(R.color.white));

                break;

            case R.id.user_real_women_txt:
                sex = "女";
                user_real_man_txt.setTextColor(getResources().getColor(R.color.color_333333));
                user_real_women_txt.setTextColor(getResources().getColor(R.color.theme_color));
                nanTiao.setBackgroundColor(getResources().getColor(R.color.white));
                nvTiao.setBackgroundColor(getResources().getColor(R.color.theme_color));
                break;

            case R.id.user_real_save_btn:
                // Reloads userId and userToken just before submitting.
                initUserToken();
                // Checks run in the order sex, name, ID, phone, and stop at the first empty one
                // with its prompt.
                if (sex.isEmpty()) {
                    //   提示请选择性别
                    Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                } else if (user_real_name_edt.getText().toString().trim().isEmpty()) {//判断用户真实姓名
                    //   提示请输入用户的真实姓名
                    Toast.makeText(this, "请输入您的真实姓名", Toast.LENGTH_SHORT).show();
                } else if (user_real_id_edt.getText().toString().trim().isEmpty()) {//判断用户的身份证号码
                    //   提示请输入用户的身份证号
                    Toast.makeText(this, "请输入您的身份证号", Toast.LENGTH_SHORT).show();
                } else if (userPhoneEdt.getText().toString().trim().isEmpty()) {//判断用户的手机号
                    //   提示请输入用户的真实手机号
                    Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // Name and ID are sent trimmed. The phone number is sent as typed; it was
                    // trimmed only for the empty check.
                    commitJson(userId, userToken, user_real_id_edt.getText().toString().trim(), user_real_name_edt.getText().toString().trim(), sex, userPhoneEdt.getText().toString());
                }
                break;
        }
    }
}
