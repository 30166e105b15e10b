/*
 * Shows one asset's details, looked up by the "did" id passed in the launching Intent. onCreate
 * binds the views, starts an asynchronous request, and at once sets up the tab cursor under the
 * two radio buttons. When the reply arrives it fills the text fields, builds the top image
 * carousel and attaches the bottom fragment pager. The radio group and the bottom pager drive each
 * other: checking a button selects a page, and selecting a page recolours the buttons and slides
 * the cursor. The fields currIndex and offset carry that state between calls.
 */
package com.lanvevo.wentoubao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.GoodsInfoViewPagerAdapter;
import com.lanvevo.wentoubao.adapter.HomePageButtomPagerAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.AssetDetailsForQRcodeActivityBean;
import com.lanvevo.wentoubao.utils.WrapContentViewPagerUtils;
import com.lanvevo.wentoubao.widget.MyScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssetDetailsForQRcodeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private String TAG = "AssetDetailsForQRcodeActivity";
    @Bind(R.id.my_back_btn)
    ImageView myBackBtn;
    @Bind(R.id.goods_top_viewpager)
    ViewPager goodsTopViewpager;
    @Bind(R.id.goodinfo_pager_txt)
    TextView goodinfoPagerTxt;
    @Bind(R.id.goodsinfo_viewpager_rl)
    RelativeLayout goodsinfoViewpagerRl;
    @Bind(R.id.defort)
    TextView defort;
    @Bind(R.id.photo_btn)
    RadioButton photoBtn;
    @Bind(R.id.review_btn)
    RadioButton reviewBtn;
    @Bind(R.id.goodinfo_radioGroup)
    RadioGroup goodinfoRadioGroup;
    @Bind(R.id.img_cursor)
    ImageView imgCursor;
    @Bind(R.id.goodinfo_bottom_viewpager)
    WrapContentViewPagerUtils goodinfoBottomViewpager;
    @Bind(R.id.goods_scrollview)
    MyScrollView goodsScrollview;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.qkl)
    TextView qkl;
    @Bind(R.id.zcid)
    TextView zcid;
    @Bind(R.id.title_first)
    TextView titleFirst;
    @Bind(R.id.ll_qkl)
    LinearLayout llQkl;
    @Bind(R.id.ll_zcid)
    LinearLayout llZcid;
    /**
     * Number of carousel images; it is the denominator of the "n/total" counter and is 0 when the
     * asset has no image list.
     */
    private int pageSize;

    private HomePageButtomPagerAdapter pagerAdapter;
    /**
     * Image paths collected from the response and used to build the carousel. Items are only ever
     * added, so each call to initTopViewPager appends to it.
     */
    private List<String> imgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_details_for_qrcode);
        ButterKnife.bind(this);
        // The id from the launching Intent is used for the request and is the fallback extra when
        // the transaction row is tapped before any data has loaded.
        did = getIntent().getStringExtra("did");
        Log.i(TAG, "did:---- " + did);
        myBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        goodinfoRadioGroup.setOnCheckedChangeListener(this);
        // initJson only queues the request, so initDownLine runs before any response arrives, and
        // the cursor and tabs exist before the pagers are filled.
        initJson();
        initDownLine();
    }

    private String did;
    /**
     * Stays null until a result of 200 arrives; onViewClicked checks it for null before using it.
     */
    private AssetDetailsForQRcodeActivityBean.DataBean bean;

    /**
     * Handles four outcomes of the request. An HTTP success with a body whose result is 200 fills
     * the screen. Any other result code shows the server's message. A failed response that still
     * has a body also shows that message. A failed response with no body shows a generic failure
     * toast. A transport failure toasts and closes the screen.
     */
    private void initJson() {
        MyApplication.apiService.AssetDetailsForQRcode(userToken, did).enqueue(new Callback<AssetDetailsForQRcodeActivityBean>() {
            @Override
            public void onResponse(Call<AssetDetailsForQRcodeActivityBean> call, Response<AssetDetailsForQRcodeActivityBean> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    if (response.body().getResult() == 200) {
                        AssetDetailsForQRcodeActivityBean body = response.body();
                        Log.i(TAG, "onResponse: --200--");
                        bean = body.getData();
                        // bean is set before initTopViewPager because that method reads the image
                        // list from it.
                        initTopViewPager();
                        // An is_self value of "0" gets the first category prefix in front of the
                        // title; any other value gets the second.
                        if (body.getData().getGoods().getIs_self().equals("0")) {
                            titleFirst.setText("电商/ ");
                        } else {
                            titleFirst.setText("合约/ ");
                        }
                        title.setText(body.getData().getGoods().getTitle());
                        price.setText(body.getData().getGoods().getPrice());
                        qkl.setText("区块链交易ID: " + body.getData().getGoods().getJiaoyi_id());
                        zcid.setText("资产ID: " + body.getData().getGoods().getDid());
                        // The fragment adapter receives the whole data bean, so the bottom pages
                        // are built from the same response as the header.
                        pagerAdapter = new HomePageButtomPagerAdapter(getSupportFragmentManager(), bean);
                        goodinfoBottomViewpager.setAdapter(pagerAdapter);
                        goodinfoBottomViewpager.setCurrentItem(0);
                        // The page listener is added after setCurrentItem(0), so that first
                        // selection does not run onPageSelected, and currIndex keeps its starting
                        // value of 0.
                        goodinfoBottomViewpager.addOnPageChangeListener(AssetDetailsForQRcodeActivity.this);
                    } else {
                        toastMessage(response.body().getUsermessge());
                    }
                } else if (response.body() != null) {
                    toastMessage(response.body().getUsermessge());
                } else {
                    toastMessage("网络请求失败");
                }
            }

            @Override
            public void onFailure(Call<AssetDetailsForQRcodeActivityBean> call, Throwable t) {
                toastMessage("网络请求失败");
                // On a transport failure the activity closes, while the error branches of
                // onResponse leave it open.
                finish();
            }
        });
    }

//    商品信息二维码滑动视图
    private int currIndex = 0;
    /**
     * Distance in pixels the cursor slides between the two tabs; it is set in initDownLine to half
     * the screen width.
     */
    private int offset = 0;

    /**
     * Sizes the cursor strip and selects the first tab. It only uses the layout and screen
     * metrics, so it can run before any data has loaded.
     */
    private void initDownLine() {
        imgCursor = (ImageView) findViewById(R.id.img_cursor);//获取图片
        DisplayMetrics dm = new DisplayMetrics();//创建DisplayMetrics类
        getWindowManager().getDefaultDisplay().getMetrics(dm);//获取手机窗口中的属性
        int width = dm.widthPixels;//获取手机窗口的宽度
        Bitmap cursor = BitmapFactory.decodeResource(getResources(), R.drawable.xxxxxx2);
        //图片位移
        Matrix matrix = new Matrix();//创建Matrix类
        // Both branches set offset to half the screen width. The cursor bitmap is cut to one pixel
        // high and to the smaller of its own width and half the screen. For example, a 1080 px
        // screen with a 200 px drawable gives offset 540 and a 200×1 cursor.
        if (width / 2 > cursor.getWidth()) {
            offset = width / 2;
            cursor = Bitmap.createBitmap(cursor, 0, 0, cursor.getWidth(), 1);
        } else {
            offset = width / 2;
            cursor = Bitmap.createBitmap(cursor, 0, 0, width / 2, 1);
        }
        imgCursor.setImageBitmap(cursor);
        imgCursor.setImageMatrix(matrix);
        matrix.postTranslate(0, 0);
        goodinfoRadioGroup = (RadioGroup) findViewById(R.id.goodinfo_radioGroup);
        photoBtn = (RadioButton) findViewById(R.id.photo_btn);
        reviewBtn = (RadioButton) findViewById(R.id.review_btn);
        goodinfoRadioGroup.setOnCheckedChangeListener(this);
        goodinfoBottomViewpager = (WrapContentViewPagerUtils) findViewById(R.id.goodinfo_bottom_viewpager);
        // Checking the first button runs onCheckedChanged, which asks the bottom pager for page 0.
        photoBtn.setChecked(true);
    }

    private void initTopViewPager() {
        // If the image list is null the count falls back to 0, so the counter reads "1/0" and no
        // carousel is built.
        pageSize = bean.getGoods().getImages() == null ? 0 : bean.getGoods().getImages().size();
        // The pager starts at item 0, so the counter is first written as 1-based, for example
        // "1/3" for three images.
        goodinfoPagerTxt.setText(goodsTopViewpager.getCurrentItem() + 1 + "/" + pageSize);
        if (bean.getGoods().getImages() != null && bean.getGoods().getImages().size() > 0) {
            for (int i = 0; i < bean.getGoods().getImages().size(); i++) {
                String image = bean.getGoods().getImages().get(i).getImage();
                imgList.add(image);
            }
            initViewPager(imgList);
        }
    }

    /**
     * 轮播图
     *
     * @param list
     */
    private void initViewPager(List<String> list) {
        // Inflates one view per image path from the item layout. The cast to ImageView requires
        // that layout's root to be an ImageView.
        LayoutInflater inflater = LayoutInflater.from(this);
        ArrayList<ImageView> views = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            View inflate1 = inflater.inflate(R.layout.item_goodsinfo_top_viewpager, null);
            views.add(((ImageView) inflate1));
            // Each stored path is appended to a fixed base address and loaded asynchronously into
            // its view with the app's shared display options.
            ImageLoader.getInstance().displayImage("http://wentoubao.oss-cn-beijing.aliyuncs.com/" + list.get(i), views.get(i), MyApplication.options);
        }
        GoodsInfoViewPagerAdapter adapter = new GoodsInfoViewPagerAdapter(views);
        goodsTopViewpager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        goodsTopViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The counter is refreshed only when the scroll state is 2, reading the pager's
                // current item plus one over pageSize; other state changes leave the text as it
                // is.
                switch (state) {
                    case 2:
                        goodinfoPagerTxt.setText(goodsTopViewpager.getCurrentItem() + 1 + "/" + pageSize);
                        break;
                }
            }
        });

    }

    //资产ID和区块链交易ID点击事件
    @OnClick({R.id.ll_qkl, R.id.ll_zcid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_qkl:
                // Opens TransactionActivity with the transaction id as its "did" extra once data
                // has loaded, and with the Intent's asset id before that.
                startActivity(new Intent(AssetDetailsForQRcodeActivity.this, TransactionActivity.class).putExtra("did", bean == null ? did : bean.getGoods().getJiaoyi_id()));
                break;
            case R.id.ll_zcid:
                // Tapping the asset-id row reaches this case but starts nothing.
                break;
        }
    }

    //    单选按钮切换监听事件
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching tabs only changes the bottom pager's page; the colours and the cursor are
        // updated later, when the pager reports the new page to onPageSelected.
        switch (checkedId) {
            case R.id.photo_btn:
                goodinfoBottomViewpager.setCurrentItem(0);
                break;
            case R.id.review_btn:
                goodinfoBottomViewpager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //radiogroup联动
    @Override
    public void onPageSelected(int position) {
        // An animation is made only when the page actually changes side: to 0 from 1, or to 1 from
        // 0. Otherwise it stays null.
        Animation animation = null;
        switch (position) {
            case 0:

                // Coming back from the second page, the first tab turns red and the cursor slides
                // from offset back to 0, for example from 540 px to 0 px.
                if (currIndex == 1) {
                    //改变颜色
                    photoBtn.setTextColor(getResources().getColor(R.color.red));
                    reviewBtn.setTextColor(getResources().getColor(R.color.black));
                    //动画移动
                    animation = new TranslateAnimation(offset, 0, 0, 0);
                }
                break;
            case 1:
                if (currIndex == 0) {
                    //改变颜色
                    photoBtn.setTextColor(getResources().getColor(R.color.black));
                    reviewBtn.setTextColor(getResources().getColor(R.color.red));
                    //动画移动
                    animation = new TranslateAnimation(0, offset, 0, 0);
                }
                break;
        }
        // The new position is recorded whether or not an animation was made, so the next call
        // compares against this page.
        currIndex = position;
        Log.i("GoodsInfoActivity", "position: ----" + position);
        // setFillAfter keeps the cursor at the end of its 300 ms slide. When animation is null the
        // first call throws, the catch logs it, and the cursor stays where it was.
        try {
            animation.setFillAfter(true);
            animation.setDuration(300);
            imgCursor.startAnimation(animation);
        } catch (Exception e) {
            Log.i("GoodsInfoActivity", "onPageSelected:=== animation--null" + e);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
