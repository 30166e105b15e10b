/*
 * Second registration step: it takes the phone number from the previous screen, asks the server
 * for an SMS code, and checks the code the user types. The confirm button sends the phone number
 * and code to queryRegisterState, and a result of 200 opens the password step with the same
 * number. The getCode link requests a fresh code. Both actions check the network first.
 */
package com.lanvevo.wentoubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.utils.RegisterCodeUtils;
import com.lanvevo.wentoubao.utils.RegisterStateUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterIn02Activity extends BaseActivity implements View.OnClickListener {

    private TextView signin2_num_txt,getCode;
    private EditText signin2_edt;
    private Button signin2_btn;
    private String tel;
    public static Map<String, Long> mapTime = new HashMap<>();
    private Gson gson = new Gson();

    @Bind(R.id.my_back_btn)
    ImageView myBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register02);
        ButterKnife.bind(this);
        application.addRegisterActivity(this);
        // The intent must carry extras. An absent "tel" becomes "", which then goes into the label
        // and both requests.
        tel = getIntent().getExtras().getString("tel","");
        initViews();
    }

    private void initViews() {
        setMyTitle("注册");
        setMyBtnBack();
        getCode = (TextView) findViewById(R.id.getCode);
        getCode.performClick();
        signin2_btn = (Button) findViewById(R.id.signin2_btn);
        signin2_num_txt = (TextView) findViewById(R.id.signin2_num_txt);
        signin2_edt = (EditText) findViewById(R.id.signin2_edt);
        // The label names the number the code was sent to; with tel "13800000000" it reads
        // "输入13800000000收到的短信验证码".
        signin2_num_txt.setText("输入"+tel+"收到的短信验证码");
        initeVeiwAction();

    }

    private void initeVeiwAction() {
        signin2_btn.setOnClickListener(this);
        getCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.signin2_btn:
                // Only emptiness is checked on the device; the server decides whether the code is
                // correct.
                if (signin2_edt.getText() == null || signin2_edt.getText().toString().equals("")) {
                    toastMessage("请填写验证码");
                } else {
                    if (NetIsOK(RegisterIn02Activity.this)) {
                        getRegisterState(tel, signin2_edt.getText().toString());
                    } else {
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
                break;
            case R.id.getCode:
                if (NetIsOK(this)) {
                    // type 1 is the same value the first step uses for its request.
                    getCode(tel, 1);
                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getCode(String tel, int type) {

        MyApplication.apiService.queryRegisterCode(tel, type)
                .enqueue(new Callback<RegisterCodeUtils>() {
                    @Override
                    public void onResponse(Call<RegisterCodeUtils> call, Response<RegisterCodeUtils> response) {
                        if (response.isSuccessful() && response.errorBody() == null) {
                            if (response.body() != null) {
                                RegisterCodeUtils registerCodeUtils = response.body();
                                 // 203 is shown as the daily limit of 10 messages. Every other
                                 // result, including success, shows the server's usermessge, so a
                                 // sent code is confirmed by the server's own text.
                                 if(registerCodeUtils.result == 203){
                                     toastMessage("短信数今天已超过10次,请于明天在注册");
                                }else {
                                     toastMessage(registerCodeUtils.usermessge);
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterCodeUtils> call, Throwable t) {

                    }
                });
    }

    /**
     * tel is final so that the anonymous callback can pass it on to the next screen.
     */
    private void getRegisterState(final String tel, String code) {

        MyApplication.apiService.queryRegisterState(tel,code)
                .enqueue(new Callback<RegisterStateUtils>() {
                    @Override
                    public void onResponse(Call<RegisterStateUtils> call, Response<RegisterStateUtils> response) {
                        if(response.isSuccessful() && response.errorBody() == null){
                            if (response.body() != null){
                                RegisterStateUtils registerState = response.body();
                                // Only 200 moves forward. On any other result the user stays here
                                // with the server message and can retry or ask for a new code.
                                if(registerState.result == 200){
                                    Intent intent = new Intent(RegisterIn02Activity.this,RegisterIn03Activity.class);
                                    intent.putExtra("tel",tel);
                                    startActivity(intent);
                                }else {
                                    toastMessage(registerState.usermessge);
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterStateUtils> call, Throwable t) {
                        // Every transport failure is reported as the network being unavailable.
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                });
    }

    @OnClick(R.id.my_back_btn)
    public void onViewClicked() {
        finish();
    }
}
