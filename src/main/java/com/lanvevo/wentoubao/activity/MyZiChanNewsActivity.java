/*
 * Shows one asset's details, fetched by a record id taken from the launching intent. onCreate
 * inflates the layout, binds the views and calls initViews, which starts the request in
 * jsonScavenging only when the network is up. The asynchronous callback fills the text, the images
 * and two lists, and hides the set section when it has no entries. A progress dialog held in a
 * static field of RegisterIn03Activity covers the request, and every exit path of both callbacks
 * dismisses it. Clicks close the screen or toggle a QR overlay with enter and exit animations.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.MyZiChanNewsAdapter;
import com.lanvevo.wentoubao.adapter.MyZiChanNewsSonAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.AssetDetailsForQRcodeActivityBean;
import com.lanvevo.wentoubao.widget.CustomProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的资产详情activity
 */

public class MyZiChanNewsActivity extends BaseActivity {


    @Bind(R.id.my_back_btn)
    ImageView myBackBtn;
    @Bind(R.id.my_title_name)
    TextView myTitleName;
    @Bind(R.id.public_my_title_edit_txt)
    TextView publicMyTitleEditTxt;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.zichaninfo_image)
    ImageView zichaninfoImage;
    @Bind(R.id.is_name_hy)
    TextView isNameHy;
    @Bind(R.id.nnnajdj)
    ImageView nnnajdj;
    @Bind(R.id.zichan_erweima)
    RelativeLayout zichanErweima;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.lv_danpin)
    ListView lvDanpin;
    @Bind(R.id.view_blank)
    View viewBlank;
    @Bind(R.id.rl_title_son)
    RelativeLayout rlTitleSon;
    @Bind(R.id.ev_son_goods)
    ExpandableListView evSonGoods;
    @Bind(R.id.zichannews_qrcode)
    ImageView zichannewsQrcode;
    @Bind(R.id.erweima_news_layout)
    RelativeLayout erweimaNewsLayout;
    @Bind(R.id.zichan_news_price)
    TextView zichanNewsPrice;
    @Bind(R.id.news_zichan_id_num)
    TextView newsZichanIdNum;
    /**
     * Read from the intent extra "rec_id" and sent with the user token. It is null if the extra is
     * absent.
     */
    private String rec_id;
    private MyApplication myApplication;
    private MyZiChanNewsAdapter myZiChanNewsAdapter;
    private MyZiChanNewsSonAdapter myZiChanNewsSonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks the views up in it.
        setContentView(R.layout.activity_zichan_news);
        ButterKnife.bind(this);
        initViews();
    }


    private void initViews() {
        setMyTitle("资产详情");
        rec_id = getIntent().getStringExtra("rec_id");
        userToken = application.getUserToken().getUserToken();
        // Without a connection no request is made, and a toast is the only feedback; the fields
        // stay unfilled.
        if (NetIsOK(MyZiChanNewsActivity.this)) {
            jsonScavenging();
        } else {
            toastMessage("当前网络不可用,请稍后重试");
        }
    }

    /**
     * One handler for the three listeners attached by the view binder; it branches on the clicked
     * view's id.
     */
    @OnClick({R.id.my_back_btn, R.id.zichan_erweima, R.id.erweima_news_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_back_btn:
                finish();
                break;
            case R.id.zichan_erweima:
                initPop();
                break;
            case R.id.erweima_news_layout:
                Animation exitAnim = AnimationUtils.loadAnimation(this, R.anim.pop_qrcode_exit);
                erweimaNewsLayout.startAnimation(exitAnim);
                erweimaNewsLayout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     *  网络请求
     */

    private void jsonScavenging() {
        // The dialog lives in another activity's static field, so it is shared with that class.
        RegisterIn03Activity.progressDialog = CustomProgressDialog.createDialog(MyZiChanNewsActivity.this);
        RegisterIn03Activity.progressDialog.setCanceledOnTouchOutside(false);
        RegisterIn03Activity.progressDialog.show();
        // enqueue runs the call off the main thread, and on Android Retrofit delivers onResponse
        // and onFailure on the main thread. That is why the callbacks touch views directly.
        Call<AssetDetailsForQRcodeActivityBean> call = application.apiService.queryZiChanNews(rec_id, userToken);
        call.enqueue(new Callback<AssetDetailsForQRcodeActivityBean>() {
            @Override
            public void onResponse(Call<AssetDetailsForQRcodeActivityBean> call, Response<AssetDetailsForQRcodeActivityBean> response) {
                // error responses carry no body, so the HTTP status message is shown instead
                if (!(response.isSuccessful())) {
                    toastMessage("" + response.message());
                    RegisterIn03Activity.progressDialog.dismiss();
                    return;
                } else if (response.errorBody() != null) {
                    toastMessage("" + response.message());
                    RegisterIn03Activity.progressDialog.dismiss();
                    return;
                } else if (response.body() == null) {
                    toastMessage("" + response.message());
                    RegisterIn03Activity.progressDialog.dismiss();
                    return;
                } else if (response.body().getResult() != 200) {
                    toastMessage("" + response.body().getUsermessge());
                    RegisterIn03Activity.progressDialog.dismiss();
                    return;
                }

                // From here the body is non-null with result 200. The reads below assume that
                // data, goods and canshu are all present.
                AssetDetailsForQRcodeActivityBean ziChanNewsBean = response.body();

                //主产品信息
                isNameHy.setText(ziChanNewsBean.getData().getGoods().getTitle());   //标题
                zichanNewsPrice.setText("¥" + ziChanNewsBean.getData().getGoods().getPrice()); //价格
                newsZichanIdNum.setText("资产ID:" + ziChanNewsBean.getData().getGoods().getDid()); //资产id

                //产品图片
                ImageLoader.getInstance().displayImage("http://images.example/"
                                + ziChanNewsBean.getData().getGoods().getImages().get(0).getImage(), zichaninfoImage,
                        MyZiChanNewsActivity.this.myApplication.options);

                //二维码图片
                ImageLoader.getInstance().displayImage("http://images.example/" + ziChanNewsBean.getData().getGoods().getQrcode()
                        , zichannewsQrcode, MyZiChanNewsActivity.this.myApplication.options);

                //单品ListView适配器
                myZiChanNewsAdapter = new MyZiChanNewsAdapter(MyZiChanNewsActivity.this, ziChanNewsBean.getData().getCanshu().getDanpin(), getApplication());
                lvDanpin.setAdapter(myZiChanNewsAdapter);
                lvDanpin.setDivider(null);//无分刚线

                //套品产品ExpandableListView适配器
                myZiChanNewsSonAdapter = new MyZiChanNewsSonAdapter(MyZiChanNewsActivity.this, ziChanNewsBean.getData().getCanshu().getTaopin(), getApplication());
                evSonGoods.setAdapter(myZiChanNewsSonAdapter);
                // A null group indicator hides the default expand arrow, since every group is
                // forced open below.
                evSonGoods.setGroupIndicator(null);
                // Read once, before expanding. Right after setAdapter all groups are collapsed, so
                // the count equals the number of groups, while each expansion adds child rows to
                // it. For 3 groups of 2 children the loop runs i = 0..2, and the list then shows 9
                // rows.
                int itemCount = evSonGoods.getCount();
                for (int i = 0; i < itemCount; i++) {
                    evSonGoods.expandGroup(i);
                }
                /**
                 * 如果套品ExpandableListView无数据则“套品资产”部分不显示
                 */
                if (ziChanNewsBean.getData().getCanshu().getTaopin().size() == 0) {
                    // The blank spacer goes with the header, so no gap is left where the set
                    // section would be.
                    rlTitleSon.setVisibility(View.GONE);
                    viewBlank.setVisibility(View.GONE);
                } else {
                    rlTitleSon.setVisibility(View.VISIBLE);
                    viewBlank.setVisibility(View.VISIBLE);
                }
                // Dismissed last, so the dialog stays up until every view has been filled.
                RegisterIn03Activity.progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<AssetDetailsForQRcodeActivityBean> call, Throwable t) {
                // Network and conversion failures land here, and the toast shows the throwable's
                // toString.
                toastMessage("" + t);
                RegisterIn03Activity.progressDialog.dismiss();
            }
        });

    }

    /**
     * Any visibility other than VISIBLE, including INVISIBLE, counts as hidden, so the next tap
     * plays the enter animation and shows the overlay.
     */
    private void initPop() {
        if (erweimaNewsLayout.getVisibility() == View.VISIBLE) {
            Animation exitAnim = AnimationUtils.loadAnimation(this, R.anim.pop_qrcode_exit);
            erweimaNewsLayout.startAnimation(exitAnim);
            erweimaNewsLayout.setVisibility(View.GONE);
        } else {
            Animation enterAnim = AnimationUtils.loadAnimation(this, R.anim.pop_qrcode_enter);
            erweimaNewsLayout.startAnimation(enterAnim);
            erweimaNewsLayout.setVisibility(View.VISIBLE);
        }
    }
}
