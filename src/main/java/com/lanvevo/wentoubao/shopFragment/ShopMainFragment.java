/*
 * Shows a store's home page: a banner that leads to coupons, an ad carousel that scrolls on its
 * own, and a grid of goods. onCreateView reads the storeId from the host activity's intent, wires
 * the views, then requests the shop through the API service. The asynchronous response feeds slide
 * data to initWapSlide and the goods list to initAdapter. The carousel is a ViewPager whose
 * adapter reports Integer.MAX_VALUE pages and maps each position to an image by taking it modulo
 * the URL count, with a row of dots tracking the selected slide. AutoRollRunnable advances the
 * pager every 3000 ms through a Handler; touching a slide pauses it, and onDestroyView stops it.
 */
package com.lanvevo.wentoubao.shopFragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.AboutActivity;
import com.lanvevo.wentoubao.activity.GoodsListActivity;
import com.lanvevo.wentoubao.activity.HomeActivityActivity;
import com.lanvevo.wentoubao.activity.LogInActivity;
import com.lanvevo.wentoubao.activity.TakeActivityCouponActivity;
import com.lanvevo.wentoubao.adapter.ShopAllGoodsGridViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.base.ShopBaseFragment;
import com.lanvevo.wentoubao.info.HomeWapSlideInfo;
import com.lanvevo.wentoubao.info.ShopChangeInfo;
import com.lanvevo.wentoubao.info.ShopGoodsDataInfo;
import com.lanvevo.wentoubao.info.ShopGoodsInfo;
import com.lanvevo.wentoubao.utils.DisplayUtil;
import com.lanvevo.wentoubao.utils.ShopUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the pager's page-change listener, so onPageSelected below keeps the dot row
 * in step with the carousel.
 */
public class ShopMainFragment extends ShopBaseFragment implements ViewPager.OnPageChangeListener {
    private  Context mContext;
    private View view;
    private MyApplication myApplication;

    private Gson gson =new Gson();
    private String storeId;
    private RelativeLayout shopMainFragment;
    private GridView shopMainFragmentGridView;
    /**
     * Holds the slide data last passed to initWapSlide; the slide tap handler reads it to find
     * each slide's adv_type and target.
     */
    private  ShopChangeInfo homeWapSlideBean;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // The view is inflated only once and reused if the fragment's view is created again, but
        // initView and the shop request still run on every call.
        if (view == null){
            view = inflater.inflate(R.layout.shopmain_fragment,container,false);
        }

        // storeId comes from the hosting activity's intent rather than from fragment arguments,
        // and it is passed unchanged to queryShop, the coupon screen and goods details.
        storeId = getActivity().getIntent().getStringExtra("storeId");


        myApplication = (MyApplication) getActivity().getApplication();
        initView();
        initJsonData();
        return view;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initView() {
        shopMainFragment = (RelativeLayout) view.findViewById(R.id.shopMainFragment);
        // initUserToken refreshes the base class's userToken and userId; if either is null or
        // empty the user goes to login with userState "other", otherwise the coupon screen opens
        // for this store.
        shopMainFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initUserToken();
                if(userToken==null||userId==null||userToken.isEmpty()||userId.isEmpty()){
                    toActivity(LogInActivity.class,"userState","other");
                }else{
                    Bundle bundle =new Bundle();
                    bundle.putString("storeId",storeId);
                    Intent intent =new Intent(getActivity(), TakeActivityCouponActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        shopMainFragmentGridView= (GridView) view.findViewById(R.id.shopMainFragmentGridView);
    }

    /**
     * goodsData is final so the click listener can look up the tapped item by grid position and
     * pass its code and cg_id, with storeId, to toGoodsInfo.
     */
    private void initAdapter(final List<ShopGoodsDataInfo> goodsData) {
        ShopAllGoodsGridViewAdapter shopAllGoodsGridViewAdapter = new ShopAllGoodsGridViewAdapter(getActivity(),goodsData,myApplication);
        shopMainFragmentGridView.setAdapter(shopAllGoodsGridViewAdapter);
        shopMainFragmentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String code = goodsData.get(position).getCode();
                String cg_id = goodsData.get(position).getCg_id();
                toGoodsInfo(storeId,code,cg_id);
            }
        });
        shopAllGoodsGridViewAdapter.notifyDataSetChanged();
    }


    private  void initJsonData(){
        // Only an HTTP success with no error body and a body result of 200 is used; anything else,
        // including onFailure, leaves the page without carousel or goods.
        MyApplication.apiService.queryShop(storeId).enqueue(new Callback<ShopUtils>() {
            @Override
            public void onResponse(Call<ShopUtils> call, Response<ShopUtils> response) {
                if(response.isSuccessful()&&response.errorBody()==null){
                    if(response.body().result ==200){
                        ShopUtils shopUtils = response.body();
                        if(shopUtils.change !=null){
                            // change is turned back into text with toString and parsed again by
                            // Gson; the carousel is built only when that nested object carries its
                            // own result of 200.
                            ShopChangeInfo shopChangeInfo = gson.fromJson(shopUtils.change.toString(), ShopChangeInfo.class);
                            if(shopChangeInfo.getResult() ==200){
                                initWapSlide(shopChangeInfo);
                            }
                        }
                        // goods is parsed the same way, and its data list fills the grid whether
                        // or not a carousel was built.
                        ShopGoodsInfo shopGoodsInfo = gson.fromJson(shopUtils.goods.toString(), ShopGoodsInfo.class);
                        List<ShopGoodsDataInfo> data = shopGoodsInfo.getData();
                        initAdapter(data);
                    }
                }
            }
            @Override
            public void onFailure(Call<ShopUtils> call, Throwable t) {

            }
        });
    }

    private List<String> mUrlList;
    private ViewPager mViewPager;
    private LinearLayout mDotLl;
    /**
     * Dot i stands for URL i, so dotList and mUrlList always have the same size after
     * setImgUrlData.
     */
    private List<ImageView> dotList = null;
    private MyAdapter mAdapter = null;
    private Handler mHandler = null;
    private AutoRollRunnable mAutoRollRunnable = null;
    //广告
    private void initWapSlide(ShopChangeInfo homeWapSlideBean) {
        this.homeWapSlideBean =homeWapSlideBean;
        List<String> urlList = new ArrayList<String>();
        // Each slide's image path gets a fixed storage base prepended, in slide order, so URL
        // index i matches data index i; three slides give three URLs.
        for(int i=0;i<homeWapSlideBean.getData().size();i++){
            urlList.add(i,"http://wentoubao.oss-cn-beijing.aliyuncs.com/"+homeWapSlideBean.getData().get(i).getImg());
        }
        // A shop with no slides keeps one page with the default banner; tapping it says "暂无广告".
        if (urlList.isEmpty()) urlList.add("");
        // The order matters: initViews finds the pager and dot row, initData makes the handler,
        // runnable and adapter, and setImgUrlData comes last because it uses all of them.
        initViews();
        initData();
        initListener();
        setImgUrlData(urlList);
    }

    private void initViews() {
        mViewPager = (ViewPager) view.findViewById(R.id.vp);
        mDotLl = (LinearLayout) view.findViewById(R.id.ll_dot);
        //此处动态更改viewpager的高度(宽度为屏幕宽度)
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        int mobileWidth = (int)DisplayUtil.getMobileWidth(mContext);
        // The pager height is 40% of the screen width; a 1080 px wide screen gives a 432 px tall
        // carousel.
        params.height = (int)(mobileWidth*0.4);
        mViewPager.setLayoutParams(params);
    }

    private void initData() {
        dotList = new ArrayList<ImageView>();
        // Stops the runnable from an earlier response before replacing it, so a reload does not
        // leave an old loop still posting to the pager.
        if (mAutoRollRunnable != null) {
            mAutoRollRunnable.stop();
        }
        mAutoRollRunnable = new AutoRollRunnable();
        mHandler = new Handler();
        mAdapter = new MyAdapter();
    }

    private void initListener() {
        // Removing before adding keeps the fragment registered only once however many times the
        // slides are loaded.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Holds an index into dotList (0 to size-1), not a raw pager position.
     */
    private int prePosition = 0;

    @Override
    public void onPageSelected(int position) {
        // Pager positions are huge, so the modulo maps them onto dots; with 3 dots, position 10004
        // lights dot 10004 % 3 = 2 after the previous dot is reset.
        dotList.get(prePosition).setBackgroundResource(R.drawable.view_pager_select_before);
        dotList.get(position % dotList.size()).setBackgroundResource(R.drawable.view_pager_select_after);
        prePosition = (position % dotList.size());
    }


    public void setImgUrlData(List<String> urls) {
        mUrlList = urls;
        if(mUrlList != null && !mUrlList.isEmpty()) {
            // Rebuilds the dot row from scratch, one dot per URL, with the first dot highlighted.
            dotList.clear();
            mDotLl.removeAllViews();

            // One LayoutParams object is shared by every dot, each getting a 5 dp right margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < mUrlList.size(); i++) {
                ImageView dot = new ImageView(mContext);


                if (i == 0) {
                    dot.setBackgroundResource(R.drawable.view_pager_select_after);
                } else {
                    dot.setBackgroundResource(R.drawable.view_pager_select_before);
                }
                params.setMargins(0, 0, DisplayUtil.dip2px(mContext, 5), 0);
                dot.setLayoutParams(params);
                mDotLl.addView(dot);
                dotList.add(dot);
            }
        }
        mAdapter = new MyAdapter();
        mViewPager.setAdapter(mAdapter);
        // Starting far from zero lets the user swipe backwards for a long way; with 3 URLs the
        // pager lands on 10003, which shows URL 10003 % 3 = 1.
        mViewPager.setCurrentItem(mUrlList.size() + 10000);
        startRoll();
    }

    public void startRoll() {
        // start does nothing when the loop is already running, so repeated calls never queue a
        // second post.
        mAutoRollRunnable.start();
    }

    public void stopRoll() {
        mAutoRollRunnable.stop();
    }

    @Override
    public void onDestroyView() {
        // The runnable is created only after a successful shop response, so it may still be null
        // when the view is destroyed.
        if (mAutoRollRunnable != null) {
            stopRoll();
        }
        super.onDestroyView();
    }
    /**
     * Pages are ImageViews that are recycled through imgCache instead of being created for every
     * position.
     */
    private class MyAdapter extends PagerAdapter {

        private List<ImageView> imgCache = new ArrayList<ImageView>();

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each removed page is kept in imgCache so instantiateItem can reuse it instead of
            // making a new view.
            if (object != null) {
                if (object instanceof ImageView) {
                    ImageView img = (ImageView) object;
                    ((ViewPager) container).removeView(img);
                    imgCache.add(img);
                }
            }
        }


        @Override
        public int getCount() {
            // Reporting Integer.MAX_VALUE pages makes the carousel look endless; the real image is
            // chosen by position modulo the URL count.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            ImageView img = null;

            // Takes a recycled view when there is one, which keeps the number of live ImageViews
            // small as the carousel turns.
            if (imgCache.size() > 0) {
                img = imgCache.remove(0);
            } else {
                img = new ImageView(mContext);
            }
            img.setScaleType(ImageView.ScaleType.FIT_XY);

            // Down stops auto-roll and records the page's x and the time; up restarts it and
            // counts as a tap only if the page view did not move and under 500 ms passed.
            img.setOnTouchListener(new View.OnTouchListener() {
                private int downX = 0;
                private long downTime = 0l;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mAutoRollRunnable.stop();
                            downX = (int) v.getX();
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            mAutoRollRunnable.start();
                            // v.getX() is the page view's own position in the pager, so a drag
                            // that moved the page gives a different value and is not taken as a
                            // tap.
                            int v2 = (int) v.getX();
                            long upTime = System.currentTimeMillis();
                            if(downX == v2 && (upTime-downTime) < 500){
                                //点击事件
                                if(homeWapSlideBean.getData()!= null && homeWapSlideBean.getData().size() != 0){
                                    // The slide index is position modulo the URL count, which
                                    // equals the slide count here; an adv_type of null or the text
                                    // "null" means the slide does nothing when tapped.
                                    String adv_type =
                                            homeWapSlideBean.getData().get(position%mUrlList.size()).getAdv_type();
                                    String url_r = homeWapSlideBean.getData().get(position%mUrlList.size()).getUrl_r();
                                    String store_id=homeWapSlideBean.getData().get(position%mUrlList.size()).getStore_id();
                                    //null表示无点击事件
                                    if(adv_type != null&&!adv_type.equals("null")){
                                        if(adv_type.equals("1")){//跳转商品列表，要传递商品栏目id
                                            toActivity(GoodsListActivity.class,"column_id",url_r);
                                        }else if(adv_type.equals("2")){//跳转商品详情
                                            toGoodsInfo(store_id,url_r,homeWapSlideBean.getData().get(position%mUrlList.size()).getCg_id());

                                        }else if(adv_type.equals("3")){//跳转活动页面,要传递acvtivityId==url_r
                                            toActivity(HomeActivityActivity.class,"activityId",url_r);
                                        }else if(adv_type.equals("4")){//跳转关于页面
                                            toActivity(AboutActivity.class,"wbState",url_r);
                                        }
                                    }
                                }else{
                                    Toast.makeText(getActivity(), "暂无广告", Toast.LENGTH_LONG).show();
                                }

                            }
                            break;
                        // A cancelled gesture, for example one taken over by the pager, restarts
                        // auto-roll so it is not left paused.
                        case MotionEvent.ACTION_CANCEL:
                            mAutoRollRunnable.start();
                            break;
                    }
                    // Returning true consumes every touch on the slide, so the image's own click
                    // handling never runs.
                    return true;
                }
            });


            // The error image also covers the empty-string URL used when a shop has no slides.
            Glide.with(mContext).load(mUrlList.get(position % mUrlList.size())).error(R.mipmap.banner).into(img);
            ((ViewPager) container).addView(img);
            return img;
        }
    }
    /**
     * isRunning makes start and stop safe to repeat, and removeCallbacks before posting keeps at
     * most one pending post on mHandler.
     */
    private class AutoRollRunnable implements Runnable {
        boolean isRunning = false;

        public void start() {
            if(!isRunning) {
                isRunning = true;
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, 3000);
            }
        }

        public void stop() {
            if(isRunning) {
                mHandler.removeCallbacks(this);
                isRunning = false;
            }
        }

        @Override
        public void run() {
            if(isRunning) {
                // Moves one page forward and posts itself again, so the carousel keeps turning
                // every 3000 ms until stop clears isRunning.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                mHandler.postDelayed(this, 3000);
            }
        }
    }


}
