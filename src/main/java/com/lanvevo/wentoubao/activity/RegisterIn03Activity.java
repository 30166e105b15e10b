/*
 * Final registration step: the user sets a login password, the screen validates it, and the server
 * creates the account for the phone number passed in. On success the returned user id and token
 * are written to Utils.spUserToken and handed to the application object. The flags
 * Utils.ifRefreshMyMain and Utils.ifGoToLogin are then set before the invitation screen opens. A
 * progress dialog covers the request. It is also published through a static field, which onDestroy
 * clears only if that field still holds this instance's dialog. Two eye icons toggle masking on
 * the two password fields.
 */
package com.lanvevo.wentoubao.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.Registerin03Bean;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.utils.ValidateUtils;
import com.lanvevo.wentoubao.widget.CustomProgressDialog;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterIn03Activity extends BaseActivity implements View.OnClickListener {

    private EditText registerPassword,registerPayPassword;

    private ImageView imgLoginPassword,imgPayPassword;

    private Button btnSure;

    private Gson gson = new Gson();

    /**
     * Because this field is static, the newest instance's dialog replaces any earlier one.
     * ownProgressDialog keeps this instance's own reference for cleanup.
     */
    public static CustomProgressDialog progressDialog;

    private CustomProgressDialog ownProgressDialog;

    /**
     * Created once in initView from Utils.spUserToken and reused for the commit after a successful
     * registration.
     */
    private SharedPreferences.Editor editor;

    /**
     * True means the next tap on the eye icon masks the login password; false means it reveals it.
     * The field starts masked.
     */
    private boolean flagLpSee = false;

    /**
     * Same meaning as flagLpSee, applied to the payment password field.
     */
    private boolean flagPaySee = false;

    private String tel;

    // 用户中心token
    private String uid = "";
    /**
     * uid and token hold the values returned by a successful registration and stay empty
     * otherwise.
     */
    private String token = "";

    @Bind(R.id.my_back_btn)
    ImageView myBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register03);
        ButterKnife.bind(this);
        // Built before initView so that getData can show it later. Touching outside the dialog
        // does not close it.
        progressDialog = CustomProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        ownProgressDialog = progressDialog;
        application.addRegisterActivity(this);
        tel = getIntent().getExtras().getString("tel","");
        initView();
    }

    private void initView() {
        setMyTitle("注册");
        setMyBtnBack();
        // Utils.spUserToken must already be set up, because edit() is called on it directly.
        editor = Utils.spUserToken.edit();
        registerPassword = (EditText) findViewById(R.id.registerPassword);
        registerPayPassword = (EditText) findViewById(R.id.registerPayPassword);
        imgLoginPassword = (ImageView) findViewById(R.id.imgLoginPassword);
        imgPayPassword = (ImageView) findViewById(R.id.imgPayPassword);
        btnSure = (Button) findViewById(R.id.btnSure);

        initViewAction();
    }

    private void initViewAction() {
        imgLoginPassword.setOnClickListener(this);
        imgPayPassword.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        // Both fields start masked with the closed-eye icon, which matches the false starting
        // value of both flags.
        imgLoginPassword.setBackgroundResource(R.mipmap.bukejianmima);
        imgPayPassword.setBackgroundResource(R.mipmap.bukejianmima);
        registerPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        registerPayPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgLoginPassword: //设置登录密码是否可见  小眼睛按钮
                // Each tap flips the flag and switches between PasswordTransformationMethod (dots)
                // and HideReturnsTransformationMethod (plain text), along with the matching icon.
                if (flagLpSee){
                    flagLpSee = false;
                    registerPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgLoginPassword.setBackgroundResource(R.mipmap.bukejianmima);
                }else {
                    flagLpSee = true;
                    registerPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgLoginPassword.setBackgroundResource(R.mipmap.kejianmima);
                }
                break;
            case R.id.imgPayPassword://设置支付密码是否可见  小眼睛按钮
                if (flagPaySee){
                    flagPaySee = false;
                    registerPayPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgPayPassword.setBackgroundResource(R.mipmap.bukejianmima);
                }else {
                    flagPaySee = true;
                    registerPayPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgPayPassword.setBackgroundResource(R.mipmap.kejianmima);
                }
                break;
            case R.id.btnSure://确定按钮
                // The network check runs before the field checks, so with no connection the user
                // sees only the network message.
                if (!NetIsOK(RegisterIn03Activity.this)){
                    toastMessage("当前网络不可用,请稍后重试");
                    return;
                }
                if (registerPassword.getText() == null || registerPassword.getText().toString().equals("")) {
                    toastMessage("请设置登陆密码");
                } else if( registerPassword.getText().toString().length() < 8 || registerPassword.getText().toString().length() > 20){
                    toastMessage("登陆密码位数不正确,请重新输入");
                }else if(!ValidateUtils.ispassword(registerPassword.getText().toString())){
                    toastMessage("密码格式不正确！");
                } else {
                    getData(tel, registerPassword.getText().toString(), registerPayPassword.getText().toString());
                }
                break;
        }
    }

    private void getData(final String tel, String password, String payPassword) {
        // Holding the static dialog in a final local makes the callbacks dismiss the same dialog
        // that was shown, even if another instance replaces progressDialog in the meantime.
        final CustomProgressDialog dialog = progressDialog;
        dialog.show();
        // The request sends tel, the login password, openid and unionid.
        Call<Registerin03Bean> call = MyApplication.apiService.queryRegisterPassword(tel, password, openid, unionid);
        Log.i("openid", "openid: ----"+openid);
        call.enqueue(new Callback<Registerin03Bean>() {
            @Override
            public void onResponse(Call<Registerin03Bean> call, Response<Registerin03Bean> response) {
                // The dialog closes before the response is inspected, so it closes on every
                // response, including unsuccessful ones.
                dialog.dismiss();
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body() != null) {
                        Registerin03Bean registerin03Bean = response.body();
                        if (registerin03Bean.getResult() == 200) {
                            toastMessage(registerin03Bean.getUsermessge());
                            // Id, token and phone are stored together and written with commit()
                            // before setUserToken reads the preferences.
                            editor.putString(Utils.userId, registerin03Bean.getData().getUserid());
                            editor.putString(Utils.userToken,registerin03Bean.getData().getToken());
                            editor.putString(Utils.userTel,tel);
                            editor.commit();
                            application.setUserToken(Utils.spUserToken);
                            Utils.ifRefreshMyMain = true;
                            Utils.ifGoToLogin = true ;
                            uid = registerin03Bean.getData().getUserid();
                            token = registerin03Bean.getData().getToken();
                            // Opens the invitation screen with the phone number under "tel".
                            toActivity(YaoQingActivity.class,"tel",tel);
                        } else {
                            toastMessage(registerin03Bean.getUsermessge());
                            // When the result is a failure, the server message is shown and the
                            // numeric result is logged.
                            Log.i("注册", "onResponse: ----" + registerin03Bean.getResult());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Registerin03Bean> call, Throwable t) {
                toastMessage("注册失败,请稍后重试");
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (ownProgressDialog != null) {
            ownProgressDialog.dismiss();
        }
        // If a newer instance has already replaced progressDialog, the static field is left alone.
        // For example, when instance B was created after A, destroying A keeps B's dialog in
        // place.
        if (progressDialog == ownProgressDialog) {
            progressDialog = null;
        }
        ownProgressDialog = null;
        super.onDestroy();
    }

    @OnClick(R.id.my_back_btn)
    public void onViewClicked() {
        // Finishes this step only.
        finish();
    }
}
