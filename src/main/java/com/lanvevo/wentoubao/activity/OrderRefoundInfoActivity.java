/*
 * Shows the details of one return request, looked up by the refund_id the starting Intent carries,
 * and lets the user delete the order or open a chat about it. onCreate binds the views and reads
 * refund_id. Each onResume checks the network and login state, then initJsonData fetches the
 * refund record, keeps it in bean and im_user, and fills the text, point, goods-list and picture
 * views. The chat button goes through getData, which hides the content behind a loading overlay,
 * asks the server for chat credentials and logs in through UserLogin. The content comes back
 * through onResponse(int), a failure branch, or the next onResume. The delete button uses bean's
 * order id in orderDeleteJson, which closes the screen with a result on success.
 */
package com.lanvevo.wentoubao.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.RefoundOrderInfoAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.utils.KitUtils;
import com.lanvevo.wentoubao.utils.OrderDeleteUtils;
import com.lanvevo.wentoubao.utils.OrderRefoundInfoBean;
import com.lanvevo.wentoubao.utils.OrderRefoundInfoUtils;
import com.lanvevo.wentoubao.utils.RefundGoods;
import com.lanvevo.wentoubao.utils.Utils;
import com.google.gson.Gson;
import com.netease.nim.uikit.LoginCallBack;
import com.netease.nim.uikit.UserLogin;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements LoginCallBack so that the UserLogin started in getData reports its outcome back
 * through onResponse(int).
 */
public class OrderRefoundInfoActivity extends BaseActivity implements LoginCallBack {
    private TextView orderinfo_shoptitle_txt;
    private TextView orderinfo_money_txt;
    private TextView orderinfo_point_txt;
    private TextView orderinfo_freight_txt;
    private TextView orderinfo_ordernum_txt;
    private TextView orderinfo_time_txt;
    private TextView orderinfo_state_txt;
    private TextView refound_money;
    private TextView refound_resion;
    private TextView refound_explain;
    private Button talk_buyer;
    private ListView mListView;
    private Gson gson = new Gson();
    private RelativeLayout orderinfo_bottom_rl;
    private RelativeLayout relativeLayoutLoading;
    private ScrollView scrllowView;
    private String refund_id;
    /**
     * Starts as "0" and is sent as the last argument of queryKit; every failure path in getData
     * sets it to "1", so later taps send "1".
     */
    private String chatAgain = "0";
    /**
     * The value "refund" stays until a refund record replaces it, and getData refuses to start a
     * chat while it is still there.
     */
    private String im_user="refund";
    /**
     * Passed to UserLogin.login and cleared once onResponse(int) gets status 0, so later logins
     * pass false.
     */
    private boolean isFristLogin = true;
    private View refound_image;
    private ImageView star1, star2, star3, star4, star5;
    private TextView refound_addr;
    private Button refound_delete_order;
    /**
     * Picture slots in layout order, star1 to star5; initRefoundImage fills them by index.
     */
    private ImageView[] image = new ImageView[5];
    /**
     * Stays null until a response with result 200 arrives; the delete button checks it before
     * using the order id.
     */
    OrderRefoundInfoBean bean = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refound_info);
        application.addOrderActivity(this);
        initViews();
        setMyTitle("退货详情");
        setMyBtnBack();
        // The starting Intent must carry extras with "refund_id"; the value is sent unchanged to
        // the server in onResume.
        Bundle bundle = getIntent().getExtras();
        refund_id = bundle.getString("refund_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the record is fetched again each time the user comes back
        // from another screen.
        if (NetIsOK(this)) {
            // When getLoginState() is true the user is sent to goLogin and nothing is fetched;
            // otherwise initUserToken runs first so that userId is set before the request.
            if (getLoginState()) {
                goLogin();
            } else {
                initUserToken();
                initJsonData(userId, refund_id);
            }

        } else {
            toastMessage("当前网络不可用,请稍后重试");
        }
        // initLoading hides the bottom bar when a chat starts, so a hidden bar here means the
        // overlay is still up; this brings the content back, for example after goLogin left the
        // chat attempt unfinished.
        if (orderinfo_bottom_rl != null) {
            if (orderinfo_bottom_rl.getVisibility() == View.GONE) {
                initDimsLoading();
            }
        }
    }

    private void initViews() {
        scrllowView = (ScrollView) findViewById(R.id.scrllowView);
        relativeLayoutLoading = (RelativeLayout) findViewById(R.id.relativeLayoutLoading);
        orderinfo_bottom_rl = (RelativeLayout) findViewById(R.id.orderinfo_bottom_rl);

        orderinfo_shoptitle_txt = (TextView) findViewById(R.id.orderinfo_shoptitle_txt);
        orderinfo_money_txt = (TextView) findViewById(R.id.orderinfo_money_txt);
        orderinfo_point_txt = (TextView) findViewById(R.id.orderinfo_point_txt);
        orderinfo_freight_txt = (TextView) findViewById(R.id.orderinfo_freight_txt);
        orderinfo_ordernum_txt = (TextView) findViewById(R.id.orderinfo_ordernum_txt);
        orderinfo_time_txt = (TextView) findViewById(R.id.orderinfo_time_txt);
        orderinfo_state_txt = (TextView) findViewById(R.id.orderinfo_state_txt);
        mListView = (ListView) findViewById(R.id.orderinfo_listview);
        refound_image = findViewById(R.id.refound_image);

        refound_addr = (TextView) findViewById(R.id.refound_addr);
        talk_buyer = (Button) findViewById(R.id.talk_buyer);
        // Each tap sends the current userId, userToken, userTel and chatAgain; without a network
        // only a toast is shown.
        talk_buyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetIsOK(OrderRefoundInfoActivity.this)) {
                    getData(userId, userToken, userTel, chatAgain);
                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                }
            }
        });
        refound_delete_order = (Button) findViewById(R.id.refound_delete_order);
        refound_delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id only exists after the refund record has loaded, so an early tap
                // only shows a "loading" toast.
                if (bean != null) {
                    Log.i("orderrefound111", "onClick: " + bean.getOrder_id());
                    orderDeleteJson(userId, userToken, bean.getOrder_id());
                } else {
                    toastMessage("数据正在加载中");
                }
            }
        });
        refound_money = (TextView) findViewById(R.id.refound_money);
        refound_resion = (TextView) findViewById(R.id.refound_resion);
        refound_explain = (TextView) findViewById(R.id.refound_explain);

        star1 = (ImageView) findViewById(R.id.start1);
        star2 = (ImageView) findViewById(R.id.start2);
        star3 = (ImageView) findViewById(R.id.start3);
        star4 = (ImageView) findViewById(R.id.start4);
        star5 = (ImageView) findViewById(R.id.start5);
        image[0] = star1;
        image[1] = star2;
        image[2] = star3;
        image[3] = star4;
        image[4] = star5;

    }

    private void initJsonData(String userId, String refund_id) {
        Log.i("orderrefound2222", "initJsonData: " + userId + "---" + refund_id);
        // Retrofit runs the call asynchronously and delivers the callbacks on the main thread, so
        // the views can be set inside them.
        MyApplication.apiService.queryMyOrderRefundInfo(userId, refund_id).enqueue(new Callback<OrderRefoundInfoUtils>() {
            @Override
            public void onResponse(Call<OrderRefoundInfoUtils> call, Response<OrderRefoundInfoUtils> response) {
                Log.i("orderrefound2222", "onResponse: " + gson.toJson(response.body()));
                // Only result 200 fills the screen. Utils.str261 or Utils.str262 sends the user to
                // goLogin. Any other result, and a network failure, is only logged and leaves the
                // views as the layout set them.
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body() != null) {
                        if (response.body().getResult() == 200) {
                            bean = response.body().getData();
                            // Taking im_user here is what lets getData go past its "refund" check.
                            im_user = bean.getIm_user();
                            Log.i("orderrefound2222", "onResponse3: " + gson.toJson(bean));
                            initComment(bean);
                            initTextViews(bean);
                            initAdapter(bean);
                            initRefoundImage(bean);
                        } else if (response.body().getResult() == Utils.str261 || response.body().getResult() == Utils.str262) {
                            goLogin();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderRefoundInfoUtils> call, Throwable t) {
                Log.i("orderrefound2222", "onFailure: " + t.toString());
            }
        });

    }

    private void initAdapter(OrderRefoundInfoBean bean) {
        RefoundOrderInfoAdapter adapter = new RefoundOrderInfoAdapter(OrderRefoundInfoActivity.this, bean, getApplication());
        mListView.setAdapter(adapter);
    }

    private void initTextViews(OrderRefoundInfoBean bean) {
        // add_time is in seconds; multiplying by 1000L gives a long millisecond value for Date.
        // For example, 1500000000 becomes 1500000000000 ms.
        orderinfo_time_txt.setText(getDateToString(bean.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));

        orderinfo_shoptitle_txt.setText(bean.getStore_name());
        int goodsnum = allGoodsNum(bean);
        float money = getPayMoney(bean);
        // For two goods with goods_num 2 and 3 and pay prices 10.5 and 4.5, this sets "共计5件实付款 ¥ "
        // followed by setFloatTwoZero(15.0).
        orderinfo_money_txt.setText("共计" + goodsnum + "件实付款 ¥ " + setFloatTwoZero(money));
        orderinfo_freight_txt.setText("(含运费 ¥ 0.00)");
        orderinfo_ordernum_txt.setText(bean.getOrder_sn());
        // OrderState turns refund_state 0, 1 or 2 into a label; any other value gives an empty
        // string.
        orderinfo_state_txt.setText(OrderState(bean.getRefund_state()));

        refound_money.setText(bean.getRefund_money());
        refound_resion.setText(bean.getRefund_reason());
        refound_explain.setText(bean.getRefund_message());
        refound_addr.setText(bean.getBack_addr());
    }

    /**
     * Builds a new SimpleDateFormat on each call, so the pattern can change per call; it formats
     * in the device's default time zone.
     */
    public static String getDateToString(long time, String type) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(type);
        return sf.format(d);
    }

    /**
     * Same formatting as getDateToString, but with the pattern fixed to date plus time to the
     * second.
     */
    private String getTime(long time) {
        Log.i("orderrefound11111112", "getTime: ");
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    /**
     * Adds goods_pay_price over the refund goods as a float. For example, 10.5 + 4.5 gives 15.0. A
     * null list returns 0, and an empty list also ends at 0 because the loop never runs.
     */
    private float getPayMoney(OrderRefoundInfoBean bean) {
        if (bean.getRefund_goods() != null && bean.getRefund_goods().size() >= 0) {
            float money = 0;
            for (int i = 0; i < bean.getRefund_goods().size(); i++) {
                money += bean.getRefund_goods().get(i).getGoods_pay_price();
            }
            return money;
        } else {
            return 0;
        }
    }

    /**
     * With no pictures (null or empty list), it hides the picture container and all five slots.
     * Otherwise it loads pictures into the first slots in list order.
     */
    void initRefoundImage(OrderRefoundInfoBean bean) {
        List<String> pics = bean.getRefund_images();
        Log.i("orderrefound2222", "initRefoundImage: " + (pics == null) + (pics == null ? 0 : pics.size()));
        if (pics == null || pics.size() <= 0) {
            Log.i("orderrefound2222", "initRefoundImage: gone");
            refound_image.setVisibility(View.GONE);
            for (int i = 0; i < image.length; i++) {
                image[i].setVisibility(View.GONE);
            }
        } else {
            // show at most as many pictures as there are image slots
            int m = image.length > pics.size() ? pics.size() : image.length;
            // For 7 pictures m is 5, and for 2 pictures m is 2; slots at index m and above keep
            // the visibility the layout gave them.
            for (int i = 0; i < m; i++) {
                // Each list entry is a path appended to a fixed base address; ImageLoader loads it
                // into the slot using the shared MyApplication.options.
                ImageLoader.getInstance().displayImage("http://images.example/" + pics.get(i), image[i], MyApplication.options);
                image[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds use_point over all refund goods. For example, 20 + 30 shows "消费文值: 50", and a total of
     * 0 clears the text. A null or empty list leaves the text view untouched.
     */
    private void initComment(OrderRefoundInfoBean bean) {
        if (bean.getRefund_goods() != null && bean.getRefund_goods().size() > 0) {
            int i = 0;
            for (int j = 0; j < bean.getRefund_goods().size(); j++) {
                i += bean.getRefund_goods().get(j).getUse_point();
            }
            if (i > 0) {
                orderinfo_point_txt.setText("消费文值: " + i);
            } else {
                orderinfo_point_txt.setText("");
            }
        }
    }

    /**
     * A null getRefund_goods() gives 0. It adds up goods_num, so two goods with 2 and 3
     * pieces give 5.
     */
    private int allGoodsNum(OrderRefoundInfoBean bean) {
        int count = 0;
        if (bean.getRefund_goods() == null) {
            return count;
        }
        for (int i = 0; i < bean.getRefund_goods().size(); i++) {
            count += bean.getRefund_goods().get(i).getGoods_num();
        }
        return count;
    }

    /**
     * On result 200 it returns RESULT_OK with the extra "witch" = "delete" so the calling screen
     * can tell the order was deleted, shows the server's message and finishes. Utils.str261 or
     * Utils.str262 goes to goLogin, other results show usermessge, and a network failure is only
     * logged.
     */
    private void orderDeleteJson(String userId, String userToken, String order_id) {
        MyApplication.apiService.queryOrderDelete(userId, userToken, order_id).enqueue(new Callback<OrderDeleteUtils>() {
            @Override
            public void onResponse(Call<OrderDeleteUtils> call, Response<OrderDeleteUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body() != null) {
                        Log.i("orderrefound111", "orderDeleteJson1: " + gson.toJson(response.body()));
                        if (response.body().result == 200) {
                            Log.i("orderrefound111", "orderDeleteJson: ");
                            Intent intent = new Intent();
                            intent.putExtra("witch", "delete");
                            setResult(RESULT_OK, intent);
                            toastMessage(response.body().usermessge);
                            finish();
                        } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                            goLogin();
                        } else {
                            toastMessage(response.body().usermessge);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderDeleteUtils> call, Throwable t) {
                Log.i("orderrefound111", "onFailure: ");
            }
        });

    }

    /**
     * accid carries userId and token carries userTel; the parameter chatAgain is final so the
     * callback can read it, while the field of the same name is what gets updated.
     */
    private void getData(String accid, String userToken, String token, final String chatAgain) {
        if(im_user.equals("refund")){
            toastMessage("客服账号异常");
            return;
        }
        // The content stays hidden until onResponse(int) or onResume calls initDimsLoading.
        // Failure paths inside this callback restore it directly.
        initLoading();
        // The overlay from initLoading stays up until the UserLogin result or a failure branch
        // below calls initDimsLoading.
        MyApplication.apiService.queryKit(accid, userToken, token, chatAgain).enqueue(new Callback<KitUtils>() {
            @Override
            public void onResponse(Call<KitUtils> call, Response<KitUtils> response) {
                try {
                    if (response.isSuccessful() && response.errorBody() == null) {
                        if (response.body() != null) {
                            // The result comes back as a String here, so it is compared with "200"
                            // rather than the number 200.
                            if (response.body().getResult().equals(String.valueOf(200))) {
                                String client_id = response.body().getAccount();
                                String client_key = response.body().getAppkey();
                                String client_secret = response.body().getAppsecret();
                                String nim_token = response.body().getToken();

                                String account = response.body().getAccount();
                                String token = response.body().getToken();
                                // Both the account and the token must be present. The login gets
                                // this activity as context and as callback, and the same pair is
                                // then saved in the "NIM" preferences under "nimacount" and
                                // "nimtoken"; commit writes them synchronously.
                                if (account != null && token != null) {
                                    new UserLogin().login(OrderRefoundInfoActivity.this, account, token, im_user, OrderRefoundInfoActivity.this, isFristLogin);
                                    SharedPreferences sp_data1 = getSharedPreferences("NIM", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = sp_data1.edit();
                                    editor1.putString("nimacount", account);
                                    editor1.putString("nimtoken", token);
                                    editor1.commit();
                                } else {
                                    initDimsLoading();
                                    toastMessage("账号或密码为空");
                                }

                            } else if (response.body().getResult().equals(String.valueOf(Utils.str261)) || response.body().getResult().equals(String.valueOf(Utils.str262))) {
                                // goLogin leaves the overlay up; the next onResume sees the hidden
                                // bottom bar and restores the content.
                                goLogin();
                            } else {
                                // Any other server result also counts as a failure: the next tap
                                // sends "1", and the server's own message is shown.
                                OrderRefoundInfoActivity.this.chatAgain = "1";
                                initDimsLoading();
                                toastMessage(response.body().getMessage());
                            }

                        } else {
                            OrderRefoundInfoActivity.this.chatAgain = "1";
                            initDimsLoading();
                            toastMessage("发起聊天失败,请检查网络或稍后重试");
                        }
                    } else {
                        OrderRefoundInfoActivity.this.chatAgain = "1";
                        initDimsLoading();
                        toastMessage("发起聊天失败,请检查网络或稍后重试");
                    }
                } catch (Exception e) {
                    OrderRefoundInfoActivity.this.chatAgain = "1";
                    initDimsLoading();
                    toastMessage("发起聊天失败,请检查网络或稍后重试");
                }
            }

            @Override
            public void onFailure(Call<KitUtils> call, Throwable t) {
                OrderRefoundInfoActivity.this.chatAgain = "1";
                initDimsLoading();
                toastMessage("发起聊天失败,请检查网络或稍后重试");
            }
        });
    }

    @Override
    public void onResponse(int status) {
        initDimsLoading();
        if (status == 0) {
            isFristLogin = false;
        } else {
            toastMessage("联系卖家失败,请稍候重试");
        }
        Log.i("Account", "status" + status);

    }

    /**
     * Hides the bottom bar and the scroll content and shows the loading overlay; onResume uses the
     * hidden bottom bar to tell that this state was left behind.
     */
    private void initLoading() {
        orderinfo_bottom_rl.setVisibility(View.GONE);
        scrllowView.setVisibility(View.GONE);
        relativeLayoutLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses initLoading: shows the bottom bar and the content again and hides the overlay.
     */
    private void initDimsLoading() {
        orderinfo_bottom_rl.setVisibility(View.VISIBLE);
        scrllowView.setVisibility(View.VISIBLE);
        relativeLayoutLoading.setVisibility(View.GONE);
    }

    private String OrderState(int order_state_class) {
        String str = "";
        switch (order_state_class) {
            case 0:
                str = "待审核";
                break;
            case 1:
                str = "通过";
                break;
            case 2:
                str = "驳回";
                break;
        }
        return str;
    }
}
