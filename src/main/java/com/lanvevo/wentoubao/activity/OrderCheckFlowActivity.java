/*
 * Loads the flow record for one order, whose id arrives as the "orderId" extra, and fills a header
 * plus a list. After the view setup, onCreate goes to login when getLoginState() returns true;
 * otherwise it sends the request. The callback shows the first record's name, phone and code and
 * hands its content items to the list adapter, or shows the empty placeholder. On API 23 and up,
 * scrolling switches the title bar between transparent and solid depending on whether the
 * background image is still partly visible.
 */
package com.lanvevo.wentoubao.activity;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.OrderCheckFlowListViewAdapter;
import com.lanvevo.wentoubao.info.OrderCheckFlowDataContentInfo;
import com.lanvevo.wentoubao.info.OrderCheckFlowDataInfo;
import com.lanvevo.wentoubao.utils.OrderCheckFlowUtils;
import com.lanvevo.wentoubao.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCheckFlowActivity extends BaseActivity {

    private String orderId;
    private RelativeLayout cf_title_rl;
    private RelativeLayout cf_q_rl;
    private ImageView cf_back_btn;
    private TextView cf_name_txt, cf_num_txt, cf_tel_num_txt;
    private ListView cf_listview;
    private int screenWidth;
    private int screenHeight;
    private ImageView imgViewBackground;
    private ScrollView scrollView;
    private View cf_q_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_check_flow);
        // Requires the starting intent to carry extras; if the key is missing, the id is an empty
        // string.
        orderId = getIntent().getExtras().getString("orderId", "");
        initViews();

        if (NetIsOK(this)) {
            if (getLoginState()) {
                goLogin();
            } else {
                // Fills the inherited userId and userToken that the request sends.
                initUserToken();//获取用户登录信息
                initJson(userId, userToken, orderId);
            }
        } else {
            toastMessage("当前网络不可用,请稍后重试");
        }

        // Sizes rect to the whole screen for the scroll listener registered in initViews. Scroll
        // events only arrive after onCreate has returned, so rect is set by then.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        rect = new Rect(0, 0, screenWidth, screenHeight);
        int[] location = new int[2];
        this.imgViewBackground.getLocationInWindow(location);

    }

    private void initViews() {
        cf_title_rl = (RelativeLayout) findViewById(R.id.cf_title_rl);
        cf_back_btn = (ImageView) findViewById(R.id.cf_back_btn);
        cf_name_txt = (TextView) findViewById(R.id.cf_name_txt);
        cf_num_txt = (TextView) findViewById(R.id.cf_num_txt);
        cf_tel_num_txt = (TextView) findViewById(R.id.cf_tel_num_txt);
        cf_listview = (ListView) findViewById(R.id.cf_listview);
        imgViewBackground = (ImageView) findViewById(R.id.imgViewBackground);
        scrollView = (ScrollView) findViewById(R.id.cf_scrollView);
        cf_q_rl = (RelativeLayout) findViewById(R.id.cf_q_rl);
        cf_q_view = findViewById(R.id.cf_q_view);


        // setOnScrollChangeListener exists only from API 23; on older devices the title bar keeps
        // its layout colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // getLocalVisibleRect overwrites rect with the image's visible part. It
                    // returns false once the image has scrolled fully out of view, which is when
                    // the bar turns solid.
                    if (imgViewBackground.getLocalVisibleRect(rect)) {
                        cf_title_rl.setBackgroundColor(Color.parseColor("#00000000"));
                    } else {
                        cf_title_rl.setBackgroundColor(Color.parseColor("#DB392E"));
                    }
                }
            });
        }

        // A tap anywhere on the title bar closes the screen.
        cf_title_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Shared by onCreate, which first sizes it, and the scroll listener, which reuses it as an
     * output buffer.
     */
    Rect rect;

    private void initAdapter(List<OrderCheckFlowDataContentInfo> list) {
        OrderCheckFlowListViewAdapter adapter = new OrderCheckFlowListViewAdapter(this, list);
        cf_listview.setAdapter(adapter);
    }

    private void initJson(String userId, String userToken, String orderId) {
        application.apiService.queryOrderCheckFlow(userId, userToken, orderId).enqueue(new Callback<OrderCheckFlowUtils<List<OrderCheckFlowDataInfo>>>() {
            @Override
            public void onResponse(Call<OrderCheckFlowUtils<List<OrderCheckFlowDataInfo>>> call, Response<OrderCheckFlowUtils<List<OrderCheckFlowDataInfo>>> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    if (response.body().result == 200) {
                        OrderCheckFlowUtils<List<OrderCheckFlowDataInfo>> utils = response.body();
                        // An empty result shows the placeholder and returns before get(0) is
                        // reached.
                        if (utils.getData().isEmpty()) {
                            cf_q_view.setVisibility(View.GONE);
                            cf_q_rl.setVisibility(View.VISIBLE);
                            return;
                        }
                        OrderCheckFlowDataInfo data=utils.getData().get(0);
                        cf_name_txt.setText(data.getL_name());
                        // getL_tel must not be null. When it is empty, the phone text keeps its
                        // layout value.
                        if(!data.getL_tel().isEmpty()){
                            cf_tel_num_txt.setText("联系电话" + data.getL_tel());
                        }
                        cf_num_txt.setText("订单号:" + data.getCode());
                        List<OrderCheckFlowDataContentInfo> list = utils.getData().get(0).getContent();
                        // Only the first record's content feeds the list; a null or empty content
                        // list shows the placeholder instead.
                        if (list != null && !list.isEmpty()) {
                            cf_q_view.setVisibility(View.VISIBLE);
                            cf_q_rl.setVisibility(View.GONE);

                            initAdapter(list);
                        } else {
                            cf_q_view.setVisibility(View.GONE);
                            cf_q_rl.setVisibility(View.VISIBLE);
                        }
                    } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                        goLogin();
                    }

                }
            }

            @Override
            public void onFailure(Call<OrderCheckFlowUtils<List<OrderCheckFlowDataInfo>>> call, Throwable t) {
                toastMessage("当前网络不可用,请稍后重试");
            }
        });
    }

    @Override
    protected void onResume() {
        // Returns the scroll view to its top on every resume, before the base class's onResume
        // runs.
        scrollView.scrollTo(0, 0);
        super.onResume();
    }
}
