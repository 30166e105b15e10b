/*
 * Shows the user's digital identity: an ID string and a QR code image fetched from the server.
 * onCreate binds the views with ButterKnife, then init copies the token and user id from the
 * application, shows a progress dialog, and starts the request only when the network is available.
 * The dialog lives in a static field of RegisterIn03Activity. The offline branch, both request
 * callbacks and the empty-data return each dismiss it.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.UserNumberBean;
import com.lanvevo.wentoubao.widget.CustomProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UserNumberActivity extends BaseActivity {

    @Bind(R.id.my_back_btn)
    ImageView myBackBtn;
    @Bind(R.id.my_title_name)
    TextView myTitleName;
    @Bind(R.id.public_my_title_edit_txt)
    TextView publicMyTitleEditTxt;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.user_num_id_text)
    TextView userNumIdText;
    @Bind(R.id.user_num_code)
    ImageView userNumCode;
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_number);
        // Must follow setContentView, because the views are looked up in the inflated layout. The
        // request callback later writes into userNumIdText and userNumCode.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setMyTitle("我的数字身份");

        // Fills the inherited token and user id fields from the application before the request
        // reads them.
        userToken = application.getUserToken().getUserToken();
        userId = application.getUserToken().getUserId();
        // Replaces whatever the static field held with a new dialog tied to this activity.
        RegisterIn03Activity.progressDialog = CustomProgressDialog.createDialog(this);
        // Touches outside the dialog do not close it, so it stays up until one of the paths below
        // dismisses it.
        RegisterIn03Activity.progressDialog.setCanceledOnTouchOutside(false);

        RegisterIn03Activity.progressDialog.show();

        if (NetIsOK(this)) {
            initNumberJson(userId, userToken);
        } else {
            RegisterIn03Activity.progressDialog.dismiss();
            toastMessage("当前网络不可用,请稍后重试");
        }
    }

    private void initNumberJson(String userId, String userToken) {
        MyApplication.apiService.queryUserNumber(userId, userToken)
                .enqueue(new retrofit2.Callback<UserNumberBean>() {
                    @Override
                    public void onResponse(Call<UserNumberBean> call, retrofit2.Response<UserNumberBean> response) {
                        //信息返回首先判断Response连接状态与Body是否为空
                        if (response.isSuccessful()
                                && response.errorBody() == null && response.body() != null) {
                            // 200 is the success code. Any other result shows the server's
                            // usermessge.
                            if (response.body().getResult() == 200) {
                                List<UserNumberBean.DataBean> mList = response.body().getData();
                                // An empty list returns early, skipping the dismiss at the end, so
                                // it dismisses the dialog itself. Only the first entry is used.
                                if (mList.size() == 0) {
                                    RegisterIn03Activity.progressDialog.dismiss();
                                    toastMessage("暂无数据");
                                    return;
                                }
                                //结果返回
                                userNumIdText.setText(mList.get(0).getDid());
                                // The QR code value is appended to a fixed base address and loaded
                                // asynchronously into userNumCode with the shared display options.
                                ImageLoader.getInstance().displayImage("http://bucket.example/" + mList.get(0).getQrcode(), userNumCode, MyApplication.options);
                            } else {
                                toastMessage(response.body().getUsermessge());
                            }
                        } else {
                            // A response without a usable body shows a general failure
                            // message instead.
                            if (response.body() != null) {
                                toastMessage(response.body().getUsermessge());
                            } else {
                                toastMessage("数据获取失败,请稍候重试");
                            }
                        }
                        // Reached by every onResponse branch except the empty-list return.
                        RegisterIn03Activity.progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<UserNumberBean> call, Throwable t) {
                        RegisterIn03Activity.progressDialog.dismiss();
                        // Shows the throwable's toString text, which is its class name plus its
                        // message.
                        toastMessage(t + "");
                    }
                });
    }

    /**
     * Called through the binder's debounced listener on the back button.
     */
    @OnClick(R.id.my_back_btn)
    public void onViewClicked() {
        finish();
    }
}
