/*
 * First step of password recovery: the user types a phone number, which is checked locally and
 * then sent to queryUserTel to request an SMS code. The click handler set up in initViews
 * validates the input, disables the button and changes its text, then calls getCode. Every branch
 * of getCode's callback re-enables the button and restores its text, so only one request can be
 * pending at a time. On result 200 the number is handed to FindPasswordActivity2 as the "tel"
 * extra.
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
import com.lanvevo.wentoubao.utils.FindPasswordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*找回密码验证手机号界面*/
public class FindPasswordActivity extends BaseActivity {
private EditText fpw_edt;
    private Button fpw_btn;
    /**
     * Holds the latest parsed queryUserTel response; it is read only inside the callback that sets
     * it.
     */
    private FindPasswordUtils findPasswordUtils;
    @Bind(R.id.my_back_btn)
    ImageView myBackBtn;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_passward);
        ButterKnife.bind(this);
        // Adds this screen to the application's register-activity group; FindPasswordActivity3
        // calls application.exitRegisterActivity() after a successful reset.
        application.addRegisterActivity(this);
        initViews();
    }

    private void initViews() {
        setMyTitle("找回密码");
        setMyBtnBack();
        fpw_edt = (EditText)findViewById(R.id.findpassword_edt);
        fpw_btn = (Button)findViewById(R.id.findpassword_btn);
        fpw_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fpw_edt.getText().toString().equals("")){
                    toastMessage("请填写手机号");
                }else if (fpw_edt.getText().length()!=11){
                    toastMessage("手机号码位数有误请重新输入");
                }else if (NetIsOK(FindPasswordActivity.this)){
                    // Disabled before the request so repeated taps cannot send several SMS
                    // requests; getCode's callback turns it back on.
                    fpw_btn.setEnabled(false);
                    fpw_btn.setText("短信获取中请稍后...");
                    getCode(fpw_edt.getText().toString());
                }else{
                    toastMessage("当前网络不可用,请稍后重试");
                }
            }
        });

    }

    /*发送验证码*/
    private void getCode(String tel){
        MyApplication.apiService.queryUserTel(tel).enqueue(new Callback<FindPasswordUtils>() {
            @Override
            public void onResponse(Call<FindPasswordUtils> call, Response<FindPasswordUtils> response) {
                // The body is read only on a 2xx response with no error body; anything else is
                // reported with the network message.
                if (response.isSuccessful()&&response.errorBody()==null&&response.body()!=null){
                    findPasswordUtils = response.body();
                    if (findPasswordUtils.result!=200){
                        // Result 203 shows the daily SMS limit message; any other non-200 result
                        // shows the server's usermessge text.
                        if (findPasswordUtils.result==203){
                            fpw_btn.setEnabled(true);
                            fpw_btn.setText("下一步");
                            toastMessage("短信数已超过上线,请于明天在获取");
                        }else {
                        fpw_btn.setEnabled(true);
                        fpw_btn.setText("下一步");
                        toastMessage(findPasswordUtils.usermessge);
                        }
                    }else {
                        fpw_btn.setEnabled(true);
                        fpw_btn.setText("下一步");
                        // The number goes on as the "tel" extra, which FindPasswordActivity2 reads
                        // in onCreate.
                        toActivity(FindPasswordActivity2.class,"tel",tel);
                    }
                }else {
                    fpw_btn.setEnabled(true);
                    fpw_btn.setText("下一步");
                    toastMessage("当前网络不可用,请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<FindPasswordUtils> call, Throwable t) {
                fpw_btn.setEnabled(true);
                fpw_btn.setText("下一步");

            }
        });
    }

    @OnClick(R.id.my_back_btn)
    public void onViewClicked() {
        finish();
    }
}
