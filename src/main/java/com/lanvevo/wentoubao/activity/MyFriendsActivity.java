/*
 * Shows the user's invitation code and the list of invited friends, and opens a share window for
 * inviting more. onCreate binds the views through ButterKnife, then requests page 1 of the friends
 * list with the credentials held by the application. The response sets the code text and, on
 * result 200, copies each invitation into listBeans before building the RecyclerView adapter over
 * that list. Clicks on the back and friend_goto views reach onViewClicked through the generated
 * binder.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.MyfriendlistAdapter;
import com.lanvevo.wentoubao.bean.GoodsInfoBean;
import com.lanvevo.wentoubao.bean.YaoFriendListBean;
import com.lanvevo.wentoubao.widget.GoodsInfoShareWindow;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFriendsActivity extends BaseActivity {

    @Bind(R.id.my_back_btn)
    ImageView myBackBtn;
    @Bind(R.id.my_title_name)
    TextView myTitleName;
    @Bind(R.id.public_my_title_edit_txt)
    TextView publicMyTitleEditTxt;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.friend_message)
    TextView friendMessage;
    @Bind(R.id.friend_goto)
    TextView friendGoto;
    @Bind(R.id.tv_treasure)
    TextView tvTreasure;
    @Bind(R.id.tv_integral)
    TextView tvIntegral;
    @Bind(R.id.yao_friend_recycler_view)
    RecyclerView yaoFriendRecyclerView;
    /**
     * This field is static and is read by initShareWindow, but this class never assigns it, so the
     * share window gets whatever value it holds at click time.
     */
    public static GoodsInfoBean goodsInfoBean;


    private MyfriendlistAdapter adapter;
    private LinearLayoutManager layoutmanager;
    private List<YaoFriendListBean.InvitationInfoBean> listBeans = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        // bind has to run after setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);
        myTitleName.setText("邀请好友");
        String userId = application.getUserToken().getUserId();
        String userToken = application.getUserToken().getUserToken();
        sendPost(userId, userToken, 1);
    }

    private void sendPost(String userId, String userToken, int page) {

        application.apiService.queryFriendsList(userId, userToken, page).enqueue(new Callback<YaoFriendListBean>() {
            @Override
            public void onResponse(Call<YaoFriendListBean> call, Response<YaoFriendListBean> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body() != null) {
                        // The code text is set before the result check, so it is shown even when
                        // the result is not 200.
                        tvCode.setText(response.body().getCode());
                        if (response.body().getResult() == 200) {
                            // Each entry is copied field by field into a fresh bean: username,
                            // code time, integral and treasure.
                            for (int i = 0; i < response.body().getInvitation_info().size(); i++) {
                                YaoFriendListBean.InvitationInfoBean listBean = new YaoFriendListBean.InvitationInfoBean();
                                listBean.setUsername(response.body().getInvitation_info().get(i).getUsername());
                                listBean.setCode_time(response.body().getInvitation_info().get(i).getCode_time());
                                listBean.setIntegral(response.body().getInvitation_info().get(i).getIntegral());
                                listBean.setTreasure(response.body().getInvitation_info().get(i).getTreasure());
                                // listBeans is only ever added to and is never cleared, so another
                                // response would extend the same list.
                                listBeans.add(listBean);
                            }
                            // initFriend creates a new adapter and layout manager each time it
                            // runs.
                            initFriend();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<YaoFriendListBean> call, Throwable t) {
                toastMessage("当前网络不可用,请稍后重试");
            }
        });
    }

    private void initFriend() {
        adapter = new MyfriendlistAdapter(R.layout.item_yao_friend_list, listBeans);
        layoutmanager = new LinearLayoutManager(this);
        yaoFriendRecyclerView.setLayoutManager(layoutmanager);
        yaoFriendRecyclerView.setAdapter(adapter);
    }


    @OnClick({R.id.my_back_btn, R.id.friend_goto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_back_btn:
                finish();
                break;
            case R.id.friend_goto:
                initShareWindow(view);
                break;
        }
    }

    private void initShareWindow(View view) {
        /*调用分享*/
        GoodsInfoShareWindow shareWindow = new GoodsInfoShareWindow(this, getWindow(), goodsInfoBean, tvCode.getText().toString());
        // The window is shown anchored to the bottom, with no offset.
        shareWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
    }
}
