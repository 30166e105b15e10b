/*
 * First registration step: the user enters a phone number and accepts the agreement, and the
 * screen asks the server to send an SMS code. The checks run in order on each tap, and the request
 * is sent only when all of them pass. While it is pending, the button is disabled and relabeled
 * until a response or a failure restores it. A result of 200 opens the second step with the phone
 * number; any other result keeps the user here with a message.
 */
package com.lanvevo.wentoubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.utils.RegisterCodeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterIn01Activity extends BaseActivity implements View.OnClickListener {

    private Button signin_btn;
    private CheckBox signin_cb;
    private EditText registerName;
    private TextView signin_deal_txt;

    /**
     * ButterKnife.bind in onCreate fills this in. The listeners below are attached to the other
     * views by hand.
     */
    @Bind(R.id.my_back_btn)
    ImageView myBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register01);
        // This must run after setContentView so that the bound view exists in the inflated layout.
        ButterKnife.bind(this);
        application.addRegisterActivity(this);
        initViews();
    }

    private void initViews() {
        setMyTitle("注册");
        setMyBtnBack();
        signin_btn = (Button) findViewById(R.id.signin_btn);
        signin_cb = (CheckBox) findViewById(R.id.signin_cb);
        registerName = (EditText) findViewById(R.id.registerName);
        signin_deal_txt = (TextView) findViewById(R.id.signin_deal_txt);
        signin_deal_txt.setOnClickListener(this);
        signin_btn.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_back_btn:
                finish();
                break;
            case R.id.signin_btn:
                // The first failing check wins, in this order: empty number, a length other than
                // 11 (a 10-digit entry fails here), an unticked agreement, then no network.
                if (registerName.getText().toString().equals("")) {
                    toastMessage("请填写手机号");
                } else if (registerName.getText().length() != 11) {
                    toastMessage("手机号码位数有误请重新输入");
                } else if (!signin_cb.isChecked()) {
                    toastMessage("请同意文投宝注册协议");
                } else if (NetIsOK(this)) {
                    // Disabling the button blocks a second SMS request while the first is pending.
                    // Both callbacks re-enable it.
                    signin_btn.setEnabled(false);
                    signin_btn.setText("短信获取中请稍后...");
                    getCode(registerName.getText().toString(), 1);
                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                }
                break;
            case R.id.signin_deal_txt:
                // Opens the agreement text through AboutActivity, passing "wbState" set to "deal".
                toActivity(AboutActivity.class,"wbState","deal");
                break;
        }

    }

    /**
     * enqueue returns at once, and the outcome arrives later in onResponse or onFailure. type 1 is
     * passed straight through to queryRegisterCode.
     */
    private void getCode(String tel, int type) {
        MyApplication.apiService.queryRegisterCode(tel, type)
                .enqueue(new Callback<RegisterCodeUtils>() {
                    @Override
                    public void onResponse(Call<RegisterCodeUtils> call, Response<RegisterCodeUtils> response) {
                        // The button is restored first, so it is usable again even when the
                        // response is unsuccessful or has no body. Those cases show no message.
                        signin_btn.setEnabled(true);
                        signin_btn.setText("下一步");
                        if (response.isSuccessful() && response.errorBody() == null) {
                            if (response.body() != null) {
                                RegisterCodeUtils registerCodeUtils = response.body();
                                // 200 means the code was sent. 203 is reported as the daily SMS
                                // limit, and any other result shows the server's usermessge text.
                                if (registerCodeUtils.result == 200) {
                                    signin_btn.setEnabled(true);
                                    signin_btn.setText("下一步");
                                    Intent intent = new Intent(RegisterIn01Activity.this,RegisterIn02Activity.class);
                                    // The number is read again from the field when the response
                                    // arrives, not taken from the tel argument.
                                    intent.putExtra("tel",registerName.getText().toString());
                                    startActivity(intent);
                                } else if(registerCodeUtils.result == 203){
                                    toastMessage("短信数已超过上线,请于明天在获取");
                                    signin_btn.setEnabled(true);
                                    signin_btn.setText("下一步");
                                }else {
                                    signin_btn.setEnabled(true);
                                    signin_btn.setText("下一步");
                                    toastMessage(registerCodeUtils.usermessge);
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterCodeUtils> call, Throwable t) {
                        // On a transport failure the button comes back, but no message is shown.
                        signin_btn.setEnabled(true);
                        signin_btn.setText("下一步");
                    }
                });
    }
}
