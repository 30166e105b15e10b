/*
 * Shows the special information for one goods entry. onCreate reads the rec_id and goods_id extras
 * and the signed-in user's id, token and phone, sets the title and back button, then enqueues one
 * query. On a successful response with result 200, the danpin list feeds the plain list and the
 * taopin groups feed the expandable list, and every group is opened. The sub-title row and spacer
 * appear only when taopin has entries. Other responses and failures leave both lists without
 * content.
 */
package com.lanvevo.wentoubao.activity;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpecificActivity extends BaseActivity{
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.view_blank)
    View viewBlank;
    @Bind(R.id.rl_title_son)
    RelativeLayout rlTitleSon;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.ev_son_goods)
    ExpandableListView evSonGoods;
    @Bind(R.id.my_back_btn)
    ImageView myBackBtn;
    @Bind(R.id.my_title_name)
    TextView myTitleName;
    @Bind(R.id.public_my_title_edit_txt)
    TextView publicMyTitleEditTxt;
    @Bind(R.id.lv_danpin)
    ListView lvDanpin;
    private SpecialGoodsAdapter specialGoodsAdapter;
    private SpecialGoodsSonAdapter specialGoodsSonAdapter;
    private String rec_id;
    private String goods_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_goods_special_info);
        ButterKnife.bind(this);
        // initGetInfo has to run before initJsonData, because the request reads the ids and
        // credentials it stores.
        initGetInfo();
        initTitle();
        initJsonData();

    }

    private void initGetInfo() {
        rec_id =  getIntent().getStringExtra("rec_id");
        goods_id = getIntent().getStringExtra("goods_id");
        // userToken, userId and userTel are not declared in this class, so they come from
        // BaseActivity; getUserToken() must return an object.
        userToken = application.getUserToken().getUserToken();
        userId = application.getUserToken().getUserId();
        userTel = application.getUserToken().getUserTel();
    }

    private void initTitle() {
        setMyTitle("商品特有信息");
        setMyBtnBack();
    }

    private void initJsonData() {

        MyApplication.apiService.queryGoodsSpecialInfo(userId,userToken,rec_id,goods_id).enqueue(new Callback<SpecialGoodsBean>() {
            @Override
            public void onResponse(Call<SpecialGoodsBean> call, Response<SpecialGoodsBean> response) {
           if (response.isSuccessful()&&response.errorBody()==null){
               if (response.body()!=null){
                   if (response.body().getResult()==200){
                       SpecialGoodsBean specialGoodsBean = response.body();
                       specialGoodsAdapter = new SpecialGoodsAdapter(SpecificActivity.this,specialGoodsBean.getData().getDanpin(),getApplication());
                        lvDanpin.setAdapter(specialGoodsAdapter);
                       // A null divider removes the lines between list rows.
                       lvDanpin.setDivider(null);
                       specialGoodsSonAdapter = new SpecialGoodsSonAdapter(SpecificActivity.this,specialGoodsBean.getData().getTaopin(),getApplication());
                       evSonGoods .setAdapter(specialGoodsSonAdapter);
                       //去掉系统自带的分组指示图标
                       evSonGoods.setGroupIndicator(null);
                       //设置ExpandableList全部展开
                       int groupCount = evSonGoods.getCount();
                       for (int i=0; i<groupCount; i++) {
                           evSonGoods.expandGroup(i);
                       }
                       // With three taopin groups, for example, the title row and spacer show
                       // above them; with none, both are removed from the layout.
                       if (specialGoodsBean.getData().getTaopin().size()!=0){
                           rlTitleSon.setVisibility(View.VISIBLE);
                           viewBlank.setVisibility(View.VISIBLE);
                       }else
                       {
                           rlTitleSon.setVisibility(View.GONE);
                           viewBlank.setVisibility(View.GONE);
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
