/*
 * Shows the parameters of one goods record from the user credentials and the rec_id and goods_id
 * launch extras. It asks the server for that record's special goods info and fills two lists from
 * the answer: single items go into a plain list, and bundled items go into an expandable list
 * whose groups all start expanded. The bundle header and spacer are hidden when there are no
 * bundles. Views are bound in onCreate before the request is sent, since the asynchronous callback
 * writes straight into them.
 */
package com.lanvevo.wentoubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.SpecialGoodsAdapter;
import com.lanvevo.wentoubao.adapter.SpecialGoodsSonAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.utils.SpecialGoodsBean;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品参数页面
 */
public class GoodsParametersActivity extends BaseActivity {

    @Bind(R.id.avLoadIndictor)
    AVLoadingIndicatorView avLoadIndictor;
    @Bind(R.id.avLoadingTv)
    TextView avLoadingTv;
    @Bind(R.id.relativeLayoutLoading)
    RelativeLayout relativeLayoutLoading;
    @Bind(R.id.my_back_btn)
    ImageView myBackBtn;
    @Bind(R.id.my_title_name)
    TextView myTitleName;
    @Bind(R.id.public_my_title_edit_txt)
    TextView publicMyTitleEditTxt;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.lv_danpin)
    ListView lvDanpin;
    @Bind(R.id.ev_son_goods)
    ExpandableListView evSonGoods;
    @Bind(R.id.rl_main_goods)
    RelativeLayout rlMainGoods;
    @Bind(R.id.view_blank)
    View viewBlank;
    @Bind(R.id.rl_title_son)
    RelativeLayout rlTitleSon;
    /**
     * Both adapters are created on each successful response and are null until then.
     */
    private SpecialGoodsAdapter specialGoodsAdapter;
    /**
     * These are filled from the launching intent in initUserToken; initJsonData sends them as they
     * stand, so they are null if that method has not run.
     */
    private String rec_id, goods_id;
    private SpecialGoodsSonAdapter specialGoodsSonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before ButterKnife.bind, or findRequiredView finds none of
        // the bound IDs.
        setContentView(R.layout.activity_goods_parameters);
        ButterKnife.bind(this);
        setStatusBarColor(GoodsParametersActivity.this, getResources().getColor(R.color.theme_color));
        setMyTitle("商品参数");
        setMyBtnBack();
        getData();
        initJsonData();
    }

    @Override
    public void initUserToken() {
        // The three credentials come from the token object held by the application; userId and
        // userToken are later sent with the goods request.
        this.userToken = application.getUserToken().getUserToken();
        this.userId = application.getUserToken().getUserId();
        this.userTel = application.getUserToken().getUserTel();
        Intent intent = getIntent();
        this.rec_id = intent.getStringExtra("rec_id");
        this.goods_id = intent.getStringExtra("goods_id");
    }

    private void getData() {
        if (!loginOtherState) {
            if ((userId != null && userToken != null) && (!userId.isEmpty()) && (!userToken.isEmpty())) {

            }
        }
    }

    /**
     * 初始化接口JSON数据
     */
    private void initJsonData() {
        // The call runs asynchronously. A response is applied only if it is successful, has no
        // error body, has a body and carries result 200; every other outcome leaves the screen
        // unchanged.
        MyApplication.apiService.queryGoodsSpecialInfo(userId, userToken, rec_id, goods_id).enqueue(new Callback<SpecialGoodsBean>() {
            @Override
            public void onResponse(Call<SpecialGoodsBean> call, Response<SpecialGoodsBean> response) {

                if (response.isSuccessful()) {
                    // 获取服务器返回的标识.
                    if (response.errorBody() == null) {
                        if (response.body() != null) {
                            if (response.body().getResult() == 200) {
                                SpecialGoodsBean body = response.body();
                                specialGoodsAdapter = new SpecialGoodsAdapter(GoodsParametersActivity.this, body.getData().getDanpin(), getApplication());
                                lvDanpin.setAdapter(specialGoodsAdapter);
                                // Passing null removes the divider lines between rows.
                                lvDanpin.setDivider(null);
                                specialGoodsSonAdapter = new SpecialGoodsSonAdapter(
                                        GoodsParametersActivity.this, body.getData().getTaopin(), getApplication());
                                evSonGoods.setAdapter(specialGoodsSonAdapter);
                                // Null removes the expand/collapse arrow drawn beside each group.
                                evSonGoods.setGroupIndicator(null);
                                // Right after setAdapter no group is expanded, so the item count
                                // equals the group count. With three bundles it is 3 and the loop
                                // expands groups 0 to 2. Taking the count before expanding keeps
                                // the children out of it.
                                int groupCount = evSonGoods.getCount();
                                for (int i = 0; i < groupCount; i++) {
                                    evSonGoods.expandGroup(i);
                                }
                                // With no bundled items, the bundle title row and the blank spacer
                                // view are removed from layout; otherwise both are made visible
                                // again.
                                if (body.getData().getTaopin().size() == 0) {
                                    rlTitleSon.setVisibility(View.GONE);
                                    viewBlank.setVisibility(View.GONE);
                                } else {
                                    rlTitleSon.setVisibility(View.VISIBLE);
                                    viewBlank.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SpecialGoodsBean> call, Throwable t) {

            }
        });
    }
}
