/*
 * Lists the vouchers a store offers and lets the user claim one. onCreate reads the store id and,
 * if the network is up, calls initJson to fetch the list. initAdapter then installs a fresh
 * adapter whose claim callback calls initGetCouponJson with the chosen item's v_id. A successful
 * claim clears the shown list and calls initJson again, so the list is reloaded from the server
 * after each claim. userId and userToken come from initUserToken and are read by both requests.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.CouponActivityListViewAdapter02;
import com.lanvevo.wentoubao.info.TakeCouponInfo;
import com.lanvevo.wentoubao.utils.CouponActivityUtils;
import com.lanvevo.wentoubao.utils.GetCouponUtils;
import com.lanvevo.wentoubao.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 领取优惠券
 *
 */
public class TakeActivityCouponActivity extends BaseActivity {

    private ListView mListView;
    private String storeId;
    /**
     * Replaced by the server list in initAdapter; a successful claim clears whichever list was
     * installed last.
     */
    private List<TakeCouponInfo> dataList = new ArrayList<>();
    private CouponActivityListViewAdapter02 viewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon2);
        setMyTitle("代金券");
        setMyBtnBack();

        initViews();

        Bundle bundle = getIntent().getExtras();
        // Parsed with Integer.valueOf in initJson, so a non-numeric storeId throws there.
        storeId = bundle.getString("storeId");

        // Without a network only a toast is shown and nothing is loaded.
        if (NetIsOK(this)) {
            initUserToken();
            initJson();
        } else {
            toastMessage("当前网络不可用,请稍后重试");
        }

    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.activity_coupon_listview) ;

    }

    /**
     * Called on every successful load, each time building a new adapter rather than updating the
     * old one.
     */
    private void initAdapter(final List<TakeCouponInfo> data) {
        dataList = data;
        viewAdapter = new CouponActivityListViewAdapter02(this,data);
        mListView.setAdapter(viewAdapter);

        viewAdapter.setGetCoupon(new CouponActivityListViewAdapter02.GetCouponInterface() {
            @Override
            public void getCoupon(int position) {
                // Refreshes userId before the claim because the claim request sends userId but not
                // the token.
                initUserToken();
                String v_id = data.get(position).getV_id() ;
                initGetCouponJson(userId, v_id);
            }
        });

        viewAdapter.notifyDataSetChanged();
    }

    private void initJson() {
        application.apiService.queryTakeActiviyCoupon(userId,userToken,Integer.valueOf(storeId))
                .enqueue(new Callback<CouponActivityUtils<List<TakeCouponInfo>>>() {
                    @Override
                    public void onResponse(Call<CouponActivityUtils<List<TakeCouponInfo>>> call, Response<CouponActivityUtils<List<TakeCouponInfo>>> response) {
                        // A non-successful HTTP response is ignored without any message to the
                        // user.
                        if (response.isSuccessful()&&response.errorBody()==null){
                            CouponActivityUtils mUtils = response.body();
                            if (mUtils.result==200){
                                List<TakeCouponInfo> data = (List<TakeCouponInfo>) mUtils.data;
                                initAdapter(data);
                            } else if (mUtils.result==Utils.str261||mUtils.result==Utils.str262){
                                toastMessage(Utils.USEHASLOGINOTHER);
                                toActivity(LogInActivity.class,"userState","need");
                            } else {
                                toastMessage(mUtils.usermessge);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<CouponActivityUtils<List<TakeCouponInfo>>> call, Throwable t) {
                        // A network failure is only logged, so the screen stays empty.
                        Log.i("t---",t.toString()) ;
                    }
                });
    }

    private void initGetCouponJson(String userId,String v_id){
        application.apiService.queryGetCoupon(userId, v_id)
                .enqueue(new Callback<GetCouponUtils>() {
                    @Override
                    public void onResponse(Call<GetCouponUtils> call, Response<GetCouponUtils> response) {
                        if (response.isSuccessful()&&response.errorBody()==null){
                            GetCouponUtils getCouponUtils = response.body() ;
                            if (getCouponUtils.result==200){
                                // Clearing first means a failed reload leaves an empty list rather
                                // than one showing the claimed voucher as still available.
                                dataList.clear();
                                if(viewAdapter!=null){
                                    viewAdapter.notifyDataSetChanged();
                                }
                                initJson();
                                toastMessage(getCouponUtils.usermessge);//领取成功
                            }else if (getCouponUtils.result==301){//请登录
                                toastMessage("请登录后领取优惠券");
                                goLoginChange();
                            }else{
                                toastMessage(getCouponUtils.usermessge);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<GetCouponUtils> call, Throwable t) {
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                });
    }


}
