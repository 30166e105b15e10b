/*
 * Second step of password recovery: it shows which number the code was sent to, lets the user
 * request a fresh SMS code and submits the typed code for checking. The number arrives as the
 * "tel" extra and is kept in tel for both requests. onClick dispatches by view id: the get-code
 * text calls getCode, which shows a toast only when the result is not 200, and the next button
 * calls getRegisterState, which on result 200 forwards the same number to FindPasswordActivity3.
 */
package com.lanvevo.wentoubao.activity;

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
import com.lanvevo.wentoubao.utils.FindPasswordCodeUtils;
import com.lanvevo.wentoubao.utils.FindPasswordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*跳转第二个界面输入手机号接收到的验证码*/
public class FindPasswordActivity2 extends BaseActivity implements View.OnClickListener {
    private EditText fpw2_edt;
    private Button fpw2_btn;
    private TextView fpw2_txt,fpw2_getcode;
    /**
     * Phone number from step one; it is "" when the bundle exists but has no "tel" key.
     */
    private String tel;

    @Bind(R.id.my_back_btn)
    ImageView myBackBtn;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password2);
        ButterKnife.bind(this);
        application.addRegisterActivity(this);
        Bundle bundle = getIntent().getExtras();
        // getExtras() is used without a null check, so this screen expects to be started with
        // extras, as step one does through toActivity.
        tel = bundle.getString("tel","");
        initViews();
    }

    private void initViews() {

        setMyTitle("找回密码");
        setMyBtnBack();
        fpw2_edt = (EditText)findViewById(R.id.findpassword2_edt);
        fpw2_txt = (TextView)findViewById(R.id.findpassword2_num_txt);
        fpw2_btn = (Button)findViewById(R.id.findpassword2_next_btn);
        fpw2_getcode = (TextView)findViewById(R.id.findpassword2_getdate);
        fpw2_getcode.performClick();
        // For example, tel "13800000000" puts that number inside the prompt text.
        fpw2_txt.setText("输入"+tel+"收到的短信验证码");
        initeVeiwAction();


    }

    /**
     * Both views share this activity as their listener; onClick tells them apart by id.
     */
    private void initeVeiwAction() {
    fpw2_btn.setOnClickListener(this);
        fpw2_getcode.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /*发送验证码*/
    private void getCode(String tel){
        MyApplication.apiService.queryUserTel(tel).enqueue(new Callback<FindPasswordUtils>() {
            @Override
            public void onResponse(Call<FindPasswordUtils> call, Response<FindPasswordUtils> response) {
                // A non-2xx response ends here with no message, and result 200 is also silent
                // because the SMS went out.
                if (response.isSuccessful()&&response.errorBody()==null&&response.body()!=null){
                    FindPasswordUtils findPasswordUtils = response.body();
                    if (findPasswordUtils.result!=200){
                        // Result 203 shows the daily SMS limit message; any other failure code
                        // shows the server's usermessge.
                        if (findPasswordUtils.result==203){
                            toastMessage("短信数已超过上线,请于明天在获取");

                        }else {
                            toastMessage(findPasswordUtils.usermessge);
                        }
                    }


                }
            }

            @Override
            public void onFailure(Call<FindPasswordUtils> call, Throwable t) {
                toastMessage("当前网络不可用,请稍后重试");
            }
        });
    }

    /**
     * tel is final because the anonymous callback reads it when forwarding to
     * FindPasswordActivity3.
     */
    private void getRegisterState(final String tel, String code){
        MyApplication.apiService.queryUserCode(tel,code).enqueue(new Callback<FindPasswordCodeUtils>() {
            @Override
            public void onResponse(Call<FindPasswordCodeUtils> call, Response<FindPasswordCodeUtils> response) {
                if (response.isSuccessful()&&response.errorBody()==null&&response.body()!=null){
                    FindPasswordCodeUtils findPasswordCodeUtils = response.body();
                    // On any non-200 result the user stays here and sees the server's message, so
                    // the code can be typed again.
                    if (findPasswordCodeUtils.result!=200){
                        toastMessage(findPasswordCodeUtils.usermessge);
                    }else{
                        toActivity(FindPasswordActivity3.class,"tel",tel);
                    }

                }
            }

            @Override
            public void onFailure(Call<FindPasswordCodeUtils> call, Throwable t) {
                toastMessage("当前网络不可用,请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.findpassword2_next_btn:
                // An empty code is rejected before the network check, so no request is sent.
                if (fpw2_edt.getText()!=null && !fpw2_edt.getText().toString().equals("")){
                    if (NetIsOK(FindPasswordActivity2.this)){
                        getRegisterState( tel,fpw2_edt.getText().toString());
                    }else {
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }else {
                    toastMessage("请填写验证码");
                }
                break;
            // Each tap sends another request; the server's 203 result is what shows the limit
            // message.
            case R.id.findpassword2_getdate:
                if (NetIsOK(FindPasswordActivity2.this)){
                    getCode(tel);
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
