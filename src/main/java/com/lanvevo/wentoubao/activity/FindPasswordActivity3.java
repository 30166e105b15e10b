/*
 * Final step of password recovery: the user types a new password, which can be switched between
 * hidden and visible, and submits it with the number carried from step two. onClick checks that
 * the password is not empty, that it is 8 to 16 characters long and that ValidateUtils.ispassword
 * accepts it, and only then calls getData, which sends queryUesrPassword. On result 200 getData
 * sets two Utils flags, stores the number in the user token, calls exitRegisterActivity and opens
 * LogInActivity with userState "change".
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.utils.FindPasswordPasswordUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.utils.ValidateUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*找回密码*/
public class FindPasswordActivity3 extends BaseActivity implements View.OnClickListener {
private EditText fpw3_edt;
    private ImageView fpw3_img;
    private Button fpw3_btn;
    /**
     * Phone number from the "tel" extra; like step two, this screen expects to be started with
     * extras.
     */
    private String tel;

    @Bind(R.id.my_back_btn)
    ImageView myBackBtn;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password3);
        ButterKnife.bind(this);
        application.addRegisterActivity(this);
        Bundle bundle = getIntent().getExtras();
        tel = bundle.getString("tel","");
        initViews();
    }

    private void initViews() {
        setMyTitle("找回密码");
        setMyBtnBack();
        fpw3_edt = (EditText)findViewById(R.id.fpw3_edt);
        fpw3_img = (ImageView)findViewById(R.id.fpw3_img);
        fpw3_btn = (Button)findViewById(R.id.fpw3_btn);
        initViewAction();
    }

    private void initViewAction() {
    fpw3_img.setOnClickListener(this);
        fpw3_btn.setOnClickListener(this);
        // Starts hidden with the closed-eye image, which matches flagLpSee's initial false; the
        // toggle in onClick depends on all three starting in this state.
        fpw3_img.setBackgroundResource(R.mipmap.bukejianmima);
        fpw3_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }


    private Gson gson = new Gson();
    /*密码是否可见，初始为隐藏*/
    private boolean flagLpSee = false;

    private void getData(String tel,String password){
         /*回调方法*/
        MyApplication.apiService.queryUesrPassword(tel,password).enqueue(new Callback<FindPasswordPasswordUtils>() {
            @Override
            public void onResponse(Call<FindPasswordPasswordUtils> call, Response<FindPasswordPasswordUtils> response) {
                if (response.isSuccessful()&&response.errorBody()==null&&response.body()!=null){
                    FindPasswordPasswordUtils findPasswordPasswordUtils =response.body();
                    // Any non-200 result keeps the user on this screen with the server's message;
                    // a non-2xx response shows nothing.
                    if (findPasswordPasswordUtils.result!=200){
                        toastMessage(findPasswordPasswordUtils.usermessge);
                    }else{
                        Utils.ifRefreshMyMain=true;
                        Utils.ifGoToLogin=true;
                        toastMessage(findPasswordPasswordUtils.usermessge);
                        // The recovered number is stored in the application's user token before
                        // the register screens are closed and login opens.
                        application.getUserToken().setUserTel(tel);
                        // Runs after the token update and before LogInActivity is started, so the
                        // screens added with addRegisterActivity are handed to
                        // exitRegisterActivity first.
                        application.exitRegisterActivity();
                        toActivity(LogInActivity.class,"userState","change");
                    }
                }
            }

            @Override
            public void onFailure(Call<FindPasswordPasswordUtils> call, Throwable t) {
                toastMessage("当前网络不可用,请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fpw3_img:
                // Each tap flips flagLpSee and changes the transformation and the icon together:
                // hidden uses PasswordTransformationMethod, and visible uses
                // HideReturnsTransformationMethod, which shows the typed characters.
                if (flagLpSee){
                    flagLpSee=false;
                    fpw3_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    fpw3_img.setBackgroundResource(R.mipmap.bukejianmima);
                }else{
                    flagLpSee=true;
                    fpw3_edt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    fpw3_img.setBackgroundResource(R.mipmap.kejianmima);
                }

                break;
            case R.id.fpw3_btn:
                // The network is checked first, so with no connection the user sees the network
                // message even when the field is empty.
                if (NetIsOK(FindPasswordActivity3.this)){
                    if (fpw3_edt.getText()==null || fpw3_edt.getText().toString().equals("")){
                        toastMessage("请设置登陆密码");
                    }else if (fpw3_edt.getText().toString().length()<8||fpw3_edt.getText().toString().length()>16){
                        toastMessage("登陆密码位数不正确,请重新输入");
                    }else if (!ValidateUtils.ispassword(fpw3_edt.getText().toString())) {
                        toastMessage("密码格式不正确！");
                    }else {
                        getData(tel,fpw3_edt.getText().toString());
                    }
                }else {
                    toastMessage("当前网络不可用,请稍后重试");
                }
                break;
        }
    }

    @OnClick(R.id.my_back_btn)
    public void onViewClicked() {
        finish();
    }
}
