/*
 * Lists the vouchers of one activity, identified by the "activityId" extra, and lets the user
 * claim them. When the network is up, onCreate fetches the list through initJson. Each successful
 * fetch builds a new adapter, and its claim callback sends the tapped item's v_id to
 * initGetCouponJson. A successful claim clears the shown list and fetches it again, so the list
 * follows the server's state. Result code 200 means success in both calls, and other codes lead to
 * a login screen or a toast with the server's message.
 */
package com.lanvevo.wentoubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.CouponActivityListViewAdapter;
import com.lanvevo.wentoubao.base.CouponActivityBean;
import com.lanvevo.wentoubao.utils.CouponActivityUtils;
import com.lanvevo.wentoubao.utils.GetCouponUtils;
import com.lanvevo.wentoubao.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 代金券  活动里面 拿代金券
public class ActivityCouponActivity extends BaseActivity {
    private String activityId;
    private ListView mListView;
    private CouponActivityListViewAdapter viewAdapter;
    /**
     * initAdapter sets this to the same list object it passes to the adapter, so clearing it after
     * a claim empties the list that adapter was given.
     */
    private List<CouponActivityBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon2);

        Intent intent = getIntent();
        // getExtras() must be non-null here. A missing key gives an empty activity id.
        activityId = intent.getExtras().getString("activityId", "");

        setMyTitle("代金券");
        setMyBtnBack();

        initViews();

        boolean isNet = NetIsOK(this);
        if (isNet) {
            // Runs before initJson, which sends the inherited userId and userToken fields.
            initUserToken();
            initJson(activityId);
        } else {
            toastMessage("当前网络不可用,请稍后重试");
        }
    }

    private void initViews() {

        mListView = findViewById(R.id.activity_coupon_listview);

    }


    private void initAdapter(List<CouponActivityBean> data) {
        dataList = data;
        viewAdapter = new CouponActivityListViewAdapter(this, data);
        mListView.setAdapter(viewAdapter);
        viewAdapter.setGetCoupon(new CouponActivityListViewAdapter.GetCouponInterface() {
            @Override
            public void getCoupon(int position) {

                // position indexes data, the list this adapter was built from. The token is
                // refreshed before each claim request.
                initUserToken();
                String v_id = data.get(position).getV_id();
                initGetCouponJson(userId, v_id);

            }
        });

        viewAdapter.notifyDataSetChanged();

    }

    private void initGetCouponJson(String userId, String v_id) {
        application.apiService.queryGetCoupon(userId, v_id).enqueue(new Callback<GetCouponUtils>() {
            @Override
            public void onResponse(Call<GetCouponUtils> call, Response<GetCouponUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    GetCouponUtils getCouponUtils = response.body();
                    if (getCouponUtils.result == 200) {
                        // 领取优惠券成功,重置 dataList
                        dataList.clear();
                        if (viewAdapter != null) {
                            viewAdapter.notifyDataSetChanged();
                        }
                        initJson(activityId);
                        toastMessage(getCouponUtils.usermessge);
                    } else if (getCouponUtils.result == 301) {
                        toastMessage("请登录后领取优惠券");
                        goLoginChange();
                    } else {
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

    private void initJson(String activityId) {
        application.apiService.queryActiviyCoupon(userId, userToken, activityId).enqueue(new Callback<CouponActivityUtils<List<CouponActivityBean>>>() {
            @Override
            public void onResponse(Call<CouponActivityUtils<List<CouponActivityBean>>> call, Response<CouponActivityUtils<List<CouponActivityBean>>> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    CouponActivityUtils<List<CouponActivityBean>> couponActivityUtils = response.body();
                    if (couponActivityUtils.result == 200) {
                        // This local variable shadows the field. initAdapter stores the list into
                        // the field.
                        List<CouponActivityBean> dataList = couponActivityUtils.data;
                        initAdapter(dataList);
                    } else if (couponActivityUtils.result == Utils.str261 || couponActivityUtils.result == Utils.str262) {
                        toastMessage(couponActivityUtils.usermessge);
                        // The "need" userState extra is passed to LogInActivity along with the
                        // server's message toast.
                        toActivity(LogInActivity.class, "userState", "need");
                    } else {
                        toastMessage(couponActivityUtils.usermessge);
                    }

                }
            }

            @Override
            public void onFailure(Call<CouponActivityUtils<List<CouponActivityBean>>> call, Throwable t) {

            }
        });
    }
}
