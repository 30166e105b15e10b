/*
 * Loads one order's details from the server and shows them, then sets the action buttons the
 * order's status allows. onResume calls getJsonDataInfo, which checks the network and the login
 * state. initJsonData then fetches the order, stores it in bean and the status fields, and hands
 * off to initButtonState, initComment, initTextViews, initAdapter and initRefounView. Each button
 * handler sends its own request and then changes the buttons itself or opens another screen. On
 * return, onResume reloads the order and rebuilds every button. The contact button runs getData,
 * which hides the page behind a loading view until the chat login callback onResponse(int)
 * restores it.
 */
package com.lanvevo.wentoubao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.OrderInfoAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.MyOrderInfoBean;
import com.lanvevo.wentoubao.bean.OrderInfoBean;
import com.lanvevo.wentoubao.bean.PenaltyBean;
import com.lanvevo.wentoubao.info.MyOrderInfoGoodsInfo;
import com.lanvevo.wentoubao.utils.DenyOrderUtils;
import com.lanvevo.wentoubao.utils.KitUtils;
import com.lanvevo.wentoubao.utils.MyOrderInfoUtils;
import com.lanvevo.wentoubao.utils.OrderCancelUtils;
import com.lanvevo.wentoubao.utils.OrderConfirmUtils;
import com.lanvevo.wentoubao.utils.OrderDeleteUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.widget.CustomProgressDialog;
import com.google.gson.Gson;
import com.netease.nim.uikit.LoginCallBack;
import com.netease.nim.uikit.UserLogin;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the click listener for the contract preview row and as the LoginCallBack that the
 * chat login reports back to. Most fields below are written by the latest successful load and read
 * later by click handlers. A handler bound before a reload may therefore see values from a newer
 * response.
 */
public class MyOrderInfoActivity extends BaseActivity implements LoginCallBack, View.OnClickListener {

    private ListView mListView;
    private OrderInfoAdapter orderInfoAdapter;
    /**
     * The parsed order from the last successful load. It stays null until the first reply arrives,
     * and the return, refund and adapter code all read it.
     */
    private MyOrderInfoBean bean;
    private Gson gson = new Gson();
    private String order_id;
    private String rec_id;
    private String state;
    private String orderState;
    private RelativeLayout orderinfo_bottom_rl;

    private Button orderinfo_down_left_btn;
    private Button orderinfo_down_mid_btn;
    private Button orderinfo_down_right_btn;

    private RelativeLayout order_info_two_rl;
    private Button orderinfo_left_btn;
    private Button orderinfo_right_btn;

    private String contractState;
    /**
     * Parsed from contractState in initButtonState and kept as a field so the click handlers,
     * earlyDissolution included, can choose the refund type after the button was bound.
     */
    private int contractStateNum;
    private TextView orderinfo_username_txt;
    private TextView orderinfo_userphone_txt;
    private TextView orderinfo_useraddress_txt;
    private TextView orderinfo_shoptitle_txt;
    private TextView orderinfo_money_txt;
    private TextView orderinfo_point_txt;
    private TextView orderinfo_freight_txt;
    private TextView orderinfo_ordernum_txt;
    private TextView orderinfo_time_txt;
    private TextView orderinfo_state_txt;

    private TextView total_treasure;
    private TextView tv_treasure;
    /**
     * Public and static, so one value is shared by every instance of this screen. Each load
     * overwrites it, and tuiHuoBingJieYueOrWeiYue forwards it to the return screen.
     */
    public static String isSelf;
    private String TAG = "MyOrderInfoActivity";
    private RelativeLayout Preview_contract;

    /**
     * Sent with each chat request in getData. Any failed chat attempt sets it to "1", and nothing
     * in this class sets it back.
     */
    private String chatAgain = "0";//第一次聊天
    /**
     * Peer account name passed to the chat login. It starts as "shop" and is replaced by the
     * order's im_user on each successful load.
     */
    private String im_user = "shop";
    /**
     * Order status parsed in initButtonState. The confirm handlers compare it with 40 to decide
     * between starting a return and calling the early dissolution API directly.
     */
    private int stateNum;
    private RelativeLayout bao_point_q_rl;
    /**
     * Passed to UserLogin on every chat login. It turns false once onResponse(int) reports code 0.
     */
    private boolean isFristLogin = true;
    private ScrollView scrllowView;
    private RelativeLayout relativeLayoutLoading;
    /**
     * Penalty fee text from queryPenalty. It is written just before earlyDissolution opens and is
     * shown inside that dialog.
     */
    private String penaltyNum;
    /**
     * Refund flag from the last load. In the completed-order branch without a contract, any value
     * other than 1 hides the return button.
     */
    private int canRefund;
    /**
     * Read from the launching intent and handed unchanged to OrderInfoAdapter.
     */
    private boolean ifFalg = false;
    // 退款
    View refund_layout;
    private TextView refound_number;
    private TextView refound_money;
    private TextView refound_resion;
    private TextView refound_addr;
    private View refound_image;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    /**
     * Holds the five refund photo slots. initRefounView fills it before it calls initRefoundImage,
     * and the entries stay null until then.
     */
    private ImageView[] image = new ImageView[5];

    /**
     * Only binds views and reads the intent here. The network load happens in onResume, which also
     * runs right after creation, so there is a single load path. The launching intent must carry
     * an extras bundle containing order_id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_info);

        // The activity registers itself with the application's order activity list before any view
        // work starts.
        application.addOrderActivity(this);
        initViews();
        setMyTitle("订单详情");
        setMyBtnBack();

        // order_id is the key for every request this screen sends, and it is also passed to the
        // review, logistics and return screens.
        order_id = getIntent().getExtras().getString("order_id");
        state = getIntent().getExtras().getString("state");
        ifFalg = getIntent().getBooleanExtra("ifFalg", false);
    }

    /**
     * Shows the refund panel unless refund_state is null, empty, "3" or "-1". Its child views are
     * looked up only when the panel is shown. Because it reads bean, it has to run after bean is
     * set, which is why initJsonData calls it last.
     */
    private void initRefounView(String refund_state, List<String> list) {
        refund_layout = findViewById(R.id.refund_layout);
        if ((refund_state == null) || (refund_state.equals("")) || (refund_state.equals("3"))) {
            refund_layout.setVisibility(View.GONE);
        } else if(refund_state.equals("-1")){
            refund_layout.setVisibility(View.GONE);
        }else {
            refund_layout.setVisibility(View.VISIBLE);

            refound_image =  findViewById(R.id.refound_image);
            refound_addr = (TextView) findViewById(R.id.refound_addr);
            refound_money = (TextView) findViewById(R.id.refound_money);
            refound_number = (TextView) findViewById(R.id.refound_number);
            refound_resion = (TextView) findViewById(R.id.refound_resion);

            refound_addr.setText(bean.getBack_addr());
            refound_number.setText(bean.getRefund_sn());
            refound_resion.setText(bean.getRefund_message());
            refound_money.setText(bean.getRefund_money());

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

            initRefoundImage(list);
        }
    }

    /**
     * Loads up to five refund photos into the star slots. With no photos it hides the photo
     * container and all five slots.
     */
    void initRefoundImage(List<String> list){
        if ((list != null) && (list.size() > 0)) {
            // Caps the count at the smaller of the slot count and the list size. For example,
            // seven photos give 5 and two photos give 2. With two photos, slots three to five keep
            // whatever visibility they already had.
            int image_count = (image.length > list.size() ? list.size() : image.length);
            for (int i = 0; i < image_count; i++) {
                // Each entry is treated as a relative path and joined to a fixed prefix before
                // ImageLoader loads it with the application's shared display options.
                ImageLoader.getInstance().displayImage("http://oss.example/"+list.get(i),
                        image[i],
                        MyApplication.options);
                image[i].setVisibility(View.VISIBLE);
            }
        } else {
            refound_image.setVisibility(View.GONE);

            for(int i = 0; i< image.length; i++){
                image[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads the order every time the screen returns to the front, so changes made on the return,
     * review or logistics screens appear here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getJsonDataInfo();

        // The bottom bar is hidden only while initLoading is in effect for a chat login. Restoring
        // it here keeps the page from staying stuck behind the loading view if the user came back
        // without a login callback.
        if (orderinfo_bottom_rl != null) {
            if (orderinfo_bottom_rl.getVisibility() == View.GONE) {
                initDimsLoading();
            }
        }
    }

    /**
     * When NetIsOK fails, nothing is requested and bao_point_q_rl is shown. When getLoginState
     * returns true, goLogin runs instead of the load. Otherwise the user token is refreshed and
     * the order is fetched.
     */
    private void getJsonDataInfo() {
        if (NetIsOK(this)) {
            if (getLoginState()) {
                goLogin();
            } else {
                initUserToken();
                // Hidden before each load, because it may still be showing from an earlier offline
                // attempt.
                bao_point_q_rl.setVisibility(View.GONE);
                initJsonData(userId, userToken, order_id);
            }
        } else {
            toastMessage("当前网络不可用,请稍后重试");
            bao_point_q_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every view by id. It must run before anything touches these fields, because onResume
     * and all the status methods use them without null checks, orderinfo_bottom_rl aside.
     */
    private void initViews() {
        scrllowView = (ScrollView) findViewById(R.id.scrllowView);
        relativeLayoutLoading = (RelativeLayout) findViewById(R.id.relativeLayoutLoading);
        orderinfo_bottom_rl = (RelativeLayout) findViewById(R.id.orderinfo_bottom_rl);
        orderinfo_username_txt = (TextView) findViewById(R.id.orderinfo_username_txt);
        orderinfo_userphone_txt = (TextView) findViewById(R.id.orderinfo_userphone_txt);
        orderinfo_useraddress_txt = (TextView) findViewById(R.id.orderinfo_useraddress_txt);
        orderinfo_shoptitle_txt = (TextView) findViewById(R.id.orderinfo_shoptitle_txt);
        orderinfo_money_txt = (TextView) findViewById(R.id.orderinfo_money_txt);
        orderinfo_point_txt = (TextView) findViewById(R.id.orderinfo_point_txt);
        orderinfo_freight_txt = (TextView) findViewById(R.id.orderinfo_freight_txt);
        orderinfo_ordernum_txt = (TextView) findViewById(R.id.orderinfo_ordernum_txt);
        orderinfo_time_txt = (TextView) findViewById(R.id.orderinfo_time_txt);
        orderinfo_state_txt = (TextView) findViewById(R.id.orderinfo_state_txt);

        order_info_two_rl = (RelativeLayout) findViewById(R.id.order_info_two_rl);
        orderinfo_right_btn = (Button) findViewById(R.id.orderinfo_right_btn);
        orderinfo_left_btn = (Button) findViewById(R.id.orderinfo_left_btn);
        orderinfo_down_right_btn = (Button) findViewById(R.id.orderinfo_down_right_btn);
        orderinfo_down_mid_btn = (Button) findViewById(R.id.orderinfo_down_mid_btn);
        bao_point_q_rl = (RelativeLayout) findViewById(R.id.bao_point_q_rl);
        // 赠送宝藏、契约
        total_treasure = (TextView) findViewById(R.id.total_treasure);
        tv_treasure = (TextView) findViewById(R.id.tv_treasure);
        Preview_contract = (RelativeLayout) findViewById(R.id.preview_contract);
        Preview_contract.setOnClickListener(this);
        orderinfo_down_left_btn = (Button) findViewById(R.id.orderinfo_down_left_btn);
        mListView = (ListView) findViewById(R.id.orderinfo_listview);

    }

    /**
     * Acts only on a successful HTTP response whose body result is 200. Either of the two session
     * codes in Utils.str261 and Utils.str262 sends the user to login. Any other result is ignored
     * without feedback.
     */
    private void initJsonData(String user_id, String user_token, String order_id) {

        application.apiService.queryMyOrderInfo(user_id, user_token, order_id).enqueue(new Callback<MyOrderInfoUtils>() {
            @Override
            public void onResponse(Call<MyOrderInfoUtils> call, Response<MyOrderInfoUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body() != null) {
                        if (response.body().result == 200) {
                            MyOrderInfoUtils body = response.body();

                            // The same data JSON is parsed twice: into OrderInfoBean for the
                            // status and flag values, and into MyOrderInfoBean for the display
                            // fields and the goods list.
                            OrderInfoBean oiBean = gson.fromJson(body.data.toString(), OrderInfoBean.class);
                            bean = gson.fromJson(body.data.toString(), MyOrderInfoBean.class);

                            orderState = oiBean.getOrder_state();
                            String evaluate_state = oiBean.getEvaluate_state();
                            String order_amount = oiBean.getOrder_amount();
                            String can_refund = oiBean.getOrder_refund();
                            canRefund = oiBean.getCan_refund();
                            String order_sn = oiBean.getOrder_sn();
                            // isSelf is "0" for orders that award the value points and "1" for
                            // orders that award treasure. For "1" the contract preview row is
                            // shown, and any other value leaves the label and the row as they
                            // were.
                            isSelf = oiBean.getIs_self();
                            int isbak = oiBean.getIsbak();
                            int refund = oiBean.getRefund();
                            contractState = oiBean.getContract_state();
                            im_user = oiBean.getIm_user();

                            // 判断是否自营1-赠送宝藏 0-赠送文值
                            if ("0".equals(oiBean.getIs_self())) {
                                tv_treasure.setText("赠送文值总数：");
                                Preview_contract.setVisibility(View.GONE);
                            } else if ("1".equals(oiBean.getIs_self())) {
                                tv_treasure.setText("赠送宝藏总数：");
                                Preview_contract.setVisibility(View.VISIBLE);
                            }
                            // Takes the record id of the first goods line for the contract
                            // preview. The goods list must therefore be non-empty, or get(0)
                            // throws.
                            rec_id = (oiBean.getGoods().get(0).getRec_id()).toString();
                            // initButtonState parses orderState, evaluate_state, order_refund and
                            // contractState with Integer.parseInt, so each one must be a numeric
                            // string. The adapter is built only after the buttons are set, but
                            // button handlers that refresh the adapter can run only on a later
                            // click, once the adapter exists.
                            initButtonState(orderState, evaluate_state, isShowReturnButton(bean),
                                    order_amount, order_sn, contractState, can_refund, refund, isbak);
                            initComment(bean);
                            initTextViews(bean);
                            initAdapter(bean);

                            initRefounView(bean.getRefund_state(), bean.getRefund_images());
                        } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                            // Both session codes lead to login. No views are updated, so the page
                            // keeps whatever it showed before.
                            goLogin();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyOrderInfoUtils> call, Throwable t) {
                Toast.makeText(MyOrderInfoActivity.this, "" + t, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 是否有未退款的商品
    private boolean checkRefundFlag(MyOrderInfoBean bean) {
        // Returns true as soon as one goods line has is_refund equal to "0". A null or empty list
        // returns false.
        List<MyOrderInfoGoodsInfo> goodsInfos = bean.getGoods();

        if ((goodsInfos != null) && (goodsInfos.size() > 0)) {
            for (int i = 0; i < goodsInfos.size(); i++) {
                MyOrderInfoGoodsInfo goodsInfo = goodsInfos.get(i);
                if (goodsInfo.getIs_refund().equals("0")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Turns the bean's can_refund value into text and compares it with "0". For example, 1 gives
     * true and 0 gives false. initJsonData passes the result on as isRefund.
     */
    private boolean isShowReturnButton(MyOrderInfoBean bean) {
        String canRefundStr = String.valueOf(bean.getCan_refund());
        if ((canRefundStr != null) && (!canRefundStr.equals("0"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Chooses the visible buttons and their handlers from stateNum, then from the contract state
     * and the review flag. Every branch sets the listeners again, so each reload replaces whatever
     * handlers an earlier response or click installed.
     */
    private void initButtonState(String orderState, String evaluate_state, final boolean isRefund,
                                 String order_amount, String order_sn, String contractState, String order_refund, final int refund,
                                 final int isbak) {

        initUserToken();
        // parseInt holds evaluate_state: 0 means no review yet, and the completed branches test
        // for 0 or 1. The parse of order_refund has no stored result, but it still throws if the
        // text is not numeric.
        stateNum = Integer.parseInt(orderState);
        int parseInt = Integer.parseInt(evaluate_state);
        Integer.parseInt(order_refund);

        contractStateNum = Integer.parseInt(contractState);
        // Status 0 is the cancelled state (see OrderState). Here the right button deletes the
        // order after a confirm dialog, and the second-row button bar is forced visible.
        if (stateNum == 0) {
            // 取消订单---删除订单

            lianximaijia();

            orderinfo_right_btn.setVisibility(View.VISIBLE);
            orderinfo_right_btn.setText("删除订单");
            orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetIsOK(MyOrderInfoActivity.this)) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(
                                MyOrderInfoActivity.this);
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("是否要删除订单？");
                        dialog.setPositiveButton("确认",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                 int which) {
                                dialog.dismiss();
                                orderDeleteJson(userId, userToken, order_id);
                            }
                        });
                        dialog.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                         int which) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    } else {
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
            });
            orderinfo_down_mid_btn.setVisibility(View.GONE);
            orderinfo_down_left_btn.setVisibility(View.GONE);
            orderinfo_left_btn.setVisibility(View.GONE);
            order_info_two_rl.setVisibility(View.VISIBLE);
        } else if (stateNum == 10) {
            // 待付款

            lianximaijia();

            orderinfo_left_btn.setVisibility(View.GONE);
            orderinfo_right_btn.setVisibility(View.GONE);
            orderinfo_down_mid_btn.setVisibility(View.GONE);
            orderinfo_down_left_btn.setVisibility(View.GONE);
        } else if (stateNum == 20) {
            // 待发货
            if (contractStateNum == 0) {
                // 正式订单——取消订单
                cannelOrder();
            } else if (contractStateNum == 10) {
                // 待付款——取消订单
                cannelOrder();
            } else if (contractStateNum == 20) {
                // 待发货——提货 提前解约
                waitOrderFinish();
            } else if (contractStateNum == 30) {
                // 已生效——提货 到期解约
                orderEnd();
            }
        } else if (stateNum == 23) {

            // Status 23 offers deletion in the same way as status 0, but it disables the button
            // and shows a waiting label first. orderDeleteJson restores the label on every path
            // except success, where the screen finishes instead.
            orderinfo_right_btn.setVisibility(View.VISIBLE);
            orderinfo_right_btn.setText("删除订单");
            orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetIsOK(MyOrderInfoActivity.this)) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(MyOrderInfoActivity.this);
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("是否要取消订单？");
                        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                orderinfo_right_btn.setEnabled(false);
                                orderinfo_right_btn.setText("请稍候...");

                                orderDeleteJson(userId, userToken, order_id);
                            }
                        });
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    } else {
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
            });
            orderinfo_left_btn.setVisibility(View.GONE);
            orderinfo_down_mid_btn.setVisibility(View.GONE);
            orderinfo_down_left_btn.setVisibility(View.GONE);

            lianximaijia();

        } else if (stateNum == 25) {

            // Status 25 sets the right button to cancel delivery by default. When the contract
            // state is 30, both the label and the listener are replaced so the click calls
            // expiring instead.
            orderinfo_right_btn.setVisibility(View.VISIBLE);
            orderinfo_right_btn.setText("取消提货");
            orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDeliveryGoods();
                }
            });
            if (contractStateNum == 30) {
                orderinfo_right_btn.setText("取消提货并解约");
                orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expiring();
                    }
                });
            }
            orderinfo_left_btn.setVisibility(View.GONE);
            orderinfo_down_mid_btn.setVisibility(View.GONE);
            orderinfo_down_left_btn.setVisibility(View.GONE);
            orderinfo_down_right_btn.setVisibility(View.GONE);

            lianximaijia();
        } else if (stateNum == 30) {
            // 待收货

            orderinfo_left_btn.setVisibility(View.VISIBLE);
            // Status 30 awaits receipt. The left button opens the logistics screen, and the right
            // button confirms receipt after a dialog.
            orderinfo_left_btn.setText("查看物流");
            orderinfo_left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    toActivity(OrderCheckFlowActivity.class, "orderId", order_id);
                }
            });

            order_info_two_rl.setVisibility(View.VISIBLE);
            orderinfo_right_btn.setVisibility(View.VISIBLE);
            orderinfo_right_btn.setText("确认收货");
            orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's confirm calls orderConfirmJson with the isRefund value captured
                    // when this branch ran, not a value read at click time.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(MyOrderInfoActivity.this);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("是否确认收货？");
                    dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            orderConfirmJson(userId, userToken, order_id, isRefund);
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

            lianximaijia();

            orderinfo_down_mid_btn.setVisibility(View.GONE);
            orderinfo_down_left_btn.setVisibility(View.GONE);

        } else if (stateNum == 40) {
            // 已完成

            if ("0".equals(isSelf)) {
                // 普通订单：评论 申请退货
                if (parseInt == 0) {
                    // Status 40 without a contract and no review yet: the right button opens the
                    // review screen. The left button offers a return only when isRefund is true.
                    orderinfo_right_btn.setVisibility(View.VISIBLE);
                    orderinfo_right_btn.setText("评论");
                    orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toActivity(UserReviewActivity.class, "orderId", order_id);
                        }
                    });
                    // The return screen gets orderId and, when it is non-empty, the refund_goods
                    // array. The same bundle is built at each return entry point in this class.
                    if (isRefund) {
                        orderinfo_left_btn.setVisibility(View.VISIBLE);
                        orderinfo_left_btn.setText("申请退货");
                        orderinfo_down_mid_btn.setVisibility(View.GONE);
                        orderinfo_down_left_btn.setVisibility(View.GONE);
                        orderinfo_left_btn
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent01 = new Intent(
                                                MyOrderInfoActivity.this,
                                                ReturnGoodsActivity.class);
                                        Bundle mBundle01 = new Bundle();
                                        if ((bean.getRefund_goods() != null)
                                                && (bean.getRefund_goods().length > 0)) {
                                            mBundle01.putStringArray(
                                                    "refund_goods",
                                                    bean.getRefund_goods());
                                        }
                                        mBundle01.putString("orderId", order_id);
                                        intent01.putExtras(mBundle01);
                                        startActivity(intent01);
                                    }
                                });
                    } else {
                        orderinfo_down_left_btn.setVisibility(View.GONE);
                        orderinfo_left_btn.setVisibility(View.GONE);
                        orderinfo_down_mid_btn.setVisibility(View.GONE);
                    }

                } else {
                    // Already reviewed: the left button is hidden and the right button becomes the
                    // return entry. Both arms of the isRefund test bind the same return intent
                    // here, so the visibility check below is what decides whether it shows.
                    orderinfo_left_btn.setVisibility(View.GONE);
                    orderinfo_right_btn.setVisibility(View.VISIBLE);
                    if (isRefund) {
                        orderinfo_right_btn.setText("申请退货");
                        orderinfo_down_mid_btn.setVisibility(View.GONE);
                        orderinfo_down_left_btn.setVisibility(View.GONE);
                        orderinfo_right_btn
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent01 = new Intent(
                                                MyOrderInfoActivity.this,
                                                ReturnGoodsActivity.class);
                                        Bundle mBundle01 = new Bundle();
                                        if ((bean.getRefund_goods() != null)
                                                && (bean.getRefund_goods().length > 0)) {
                                            mBundle01.putStringArray(
                                                    "refund_goods",
                                                    bean.getRefund_goods());
                                        }
                                        mBundle01.putString("orderId", order_id);
                                        intent01.putExtras(mBundle01);
                                        startActivity(intent01);
                                    }
                                });
                    } else {
                        orderinfo_down_mid_btn.setVisibility(View.GONE);
                        orderinfo_right_btn.setText("申请退货");
                        orderinfo_down_left_btn.setVisibility(View.GONE);
                        orderinfo_right_btn
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent02 = new Intent(
                                                MyOrderInfoActivity.this,
                                                ReturnGoodsActivity.class);
                                        Bundle mBundle02 = new Bundle();
                                        if ((bean.getRefund_goods() != null)
                                                && (bean.getRefund_goods().length) > 0) {
                                            mBundle02.putStringArray(
                                                    "refund_goods",
                                                    bean.getRefund_goods());
                                        }
                                        mBundle02.putString("orderId", order_id);
                                        intent02.putExtras(mBundle02);
                                        startActivity(intent02);
                                    }
                                });
                    }
                    // canRefund comes from the load, not from isRefund. For example, canRefund 0
                    // hides the return button even when isRefund is true.
                    if (canRefund != 1) {
                        orderinfo_right_btn.setVisibility(View.GONE);
                        orderinfo_down_mid_btn.setVisibility(View.GONE);
                    }
                }

                lianximaijia();
            } else {
                // 正式合同订单
                if (contractStateNum == 0) {
                    // Contract state 0 on a completed contract order: review only, plus the
                    // contact button. The extra listener set on the bottom-right button opens the
                    // same chat request that lianximaijia already bound.
                    orderinfo_right_btn.setVisibility(View.VISIBLE);
                    orderinfo_right_btn.setText("评论");
                    orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toActivity(UserReviewActivity.class, "orderId", order_id);
                        }
                    });
                    orderinfo_left_btn.setVisibility(View.GONE);
                    orderinfo_down_mid_btn.setVisibility(View.GONE);
                    orderinfo_down_left_btn.setVisibility(View.GONE);

                    lianximaijia();

                    // This listener replaces the one lianximaijia just installed, with identical
                    // behaviour, so either can be removed without changing what a tap does.
                    orderinfo_down_right_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetIsOK(MyOrderInfoActivity.this)) {
                                getData(userId, userToken, userTel, chatAgain);
                            } else {
                                toastMessage("当前网络不可用,请稍后重试");
                            }
                        }
                    });
                }
                // Contract state 20 offers the penalty return. Without a review, the left button
                // takes it and the right button opens the review screen. After a review, the right
                // button takes it. Both go through getJsonPenalty, then earlyDissolution, which
                // starts the return with type "40".
                if (contractStateNum == 20) {
                    if (parseInt == 0) {

                        orderinfo_right_btn.setText("评价");
                        orderinfo_right_btn.setEnabled(true);
                        orderinfo_left_btn.setVisibility(View.VISIBLE);
                        orderinfo_left_btn.setText("退货并违约");
                        orderinfo_left_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getJsonPenalty(order_id);
                            }
                        });

                        orderinfo_down_left_btn.setVisibility(View.GONE);
                        orderinfo_down_mid_btn.setVisibility(View.GONE);

                        orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toActivity(UserReviewActivity.class, "orderId", order_id);
                            }
                        });
                    } else {

                        orderinfo_right_btn.setEnabled(true);
                        orderinfo_right_btn.setVisibility(View.VISIBLE);
                        orderinfo_left_btn.setVisibility(View.GONE);

                        orderinfo_right_btn.setText("退货并违约");
                        orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getJsonPenalty(order_id);
                            }
                        });

                        orderinfo_down_left_btn.setVisibility(View.GONE);
                        orderinfo_down_mid_btn.setVisibility(View.GONE);
                    }
                }
                // 已生效
                if (contractStateNum == 30) {

                    // Contract state 30 with evaluate_state 1 shows only the dissolution return on
                    // the right button.
                    if (parseInt == 1) {//评论完成显示退货并解约

                        // The bottom-right button is hidden first and then shown again by
                        // lianximaijia below, so in the end it is visible as the contact button.
                        orderinfo_right_btn.setText("退货并解约");
                        orderinfo_left_btn.setVisibility(View.GONE);
                        orderinfo_down_right_btn.setVisibility(View.GONE);
                        orderinfo_down_mid_btn.setVisibility(View.GONE);
                        orderinfo_down_left_btn.setVisibility(View.GONE);

                        lianximaijia();

                        orderinfo_right_btn.setEnabled(true);
                        orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                orderinfo_right_btn.setEnabled(false);
                                orderinfo_right_btn.setText("请稍候...");

                                // The order is completed here (stateNum 40) with contract state
                                // 30, so a tap passes refund type "50" to the return screen. That
                                // holds unless a reload has changed the fields in between, which
                                // is why they are tested at click time.
                                if(stateNum == 40){
                                    if (contractStateNum == 20) {
                                        tuiHuoBingJieYueOrWeiYue("40");
                                    }else if(contractStateNum == 30){
                                        tuiHuoBingJieYueOrWeiYue("50");
                                    }
                                }else {
                                    earlyDissolutionApi(userId, userToken, order_id);
                                }
                            }
                        });

                        orderinfo_down_right_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (NetIsOK(MyOrderInfoActivity.this)) {
                                    getData(userId, userToken, userTel, chatAgain);
                                } else {
                                    toastMessage("当前网络不可用,请稍后重试");
                                }
                            }
                        });
                    }else {

                        // Contract state 30 without a review: the left button starts the
                        // dissolution return and the right button opens the review screen.
                        orderinfo_right_btn.setEnabled(true);
                        orderinfo_left_btn.setVisibility(View.VISIBLE);

                        orderinfo_right_btn.setText("评价");
                        orderinfo_left_btn.setText("退货并解约");
                        orderinfo_down_right_btn.setVisibility(View.GONE);
                        orderinfo_down_mid_btn.setVisibility(View.GONE);
                        orderinfo_down_left_btn.setVisibility(View.GONE);

                        lianximaijia();

                        // This handler disables and relabels the right (review) button while it
                        // opens the return screen. The onResume reload on return runs this branch
                        // again, which re-enables that button.
                        orderinfo_left_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                orderinfo_right_btn.setEnabled(false);
                                orderinfo_right_btn.setText("请稍候...");

                                if(stateNum == 40){
                                    if (contractStateNum == 20) {
                                        tuiHuoBingJieYueOrWeiYue("40");
                                    }else if(contractStateNum == 30){
                                        tuiHuoBingJieYueOrWeiYue("50");
                                    }
                                }else {
                                    earlyDissolutionApi(userId, userToken, order_id);
                                }
                            }
                        });

                        orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toActivity(UserReviewActivity.class, "orderId", order_id);
                            }
                        });
                    }
                }
                // Contract state 40 on a completed contract order leaves only the bottom-right
                // button, which lianximaijia binds to the chat.
                if (contractStateNum == 40) {
                    orderinfo_left_btn.setVisibility(View.GONE);
                    orderinfo_right_btn.setVisibility(View.GONE);
                    orderinfo_down_mid_btn.setVisibility(View.GONE);
                    orderinfo_down_left_btn.setVisibility(View.GONE);
                    orderinfo_down_right_btn.setVisibility(View.VISIBLE);

                    lianximaijia();
                }
            }


            // Checked for both contract and non-contract completed orders: contract state 50 hides
            // the action buttons.
            if (contractStateNum == 50) {
                orderinfo_right_btn.setVisibility(View.GONE);
                orderinfo_left_btn.setVisibility(View.GONE);
                orderinfo_down_mid_btn.setVisibility(View.GONE);
                orderinfo_down_left_btn.setVisibility(View.GONE);

                lianximaijia();
            }
            // Called once more for every completed order so the contact button is always bound.
            // Repeated calls only set the same label and listener again.
            lianximaijia();

        } else if (stateNum == 50) {
            // 已拒收

            orderinfo_left_btn.setVisibility(View.GONE);
            // Status 50, shown as rejected, and status 60 both leave only the contact button.
            orderinfo_right_btn.setVisibility(View.GONE);
            orderinfo_down_left_btn.setVisibility(View.GONE);
            orderinfo_down_mid_btn.setVisibility(View.GONE);

            lianximaijia();
        } else if (stateNum == 60) {

            orderinfo_left_btn.setVisibility(View.GONE);
            orderinfo_right_btn.setVisibility(View.GONE);

            lianximaijia();
            orderinfo_down_left_btn.setVisibility(View.GONE);
            orderinfo_down_mid_btn.setVisibility(View.GONE);
        } else if (stateNum == 70) {

            // Status 70: in every sub-branch the right button becomes the refund-receipt
            // confirmation that calls okRefund, and the other action buttons are hidden. The
            // review and contract tests therefore do not change what the user sees.
            if (parseInt == 0) {
                // 未评论
                if (contractStateNum == 40) {
                    orderinfo_left_btn.setVisibility(View.GONE);
                    orderinfo_right_btn.setVisibility(View.VISIBLE);
                    orderinfo_down_left_btn.setVisibility(View.GONE);
                    orderinfo_down_mid_btn.setVisibility(View.GONE);

                    orderinfo_right_btn.setText("确认收到退款");
                    orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            okRefund();
                        }
                    });

                }else if(contractStateNum == 10){
                    orderinfo_right_btn.setVisibility(View.VISIBLE);
                    orderinfo_left_btn.setVisibility(View.GONE);
                    orderinfo_down_left_btn.setVisibility(View.GONE);
                    orderinfo_down_mid_btn.setVisibility(View.GONE);

                    orderinfo_right_btn.setText("确认收到退款");
                    orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            okRefund();
                        }
                    });
                } else {
                    orderinfo_left_btn.setVisibility(View.GONE);
                    orderinfo_right_btn.setVisibility(View.VISIBLE);
                    orderinfo_down_left_btn.setVisibility(View.GONE);
                    orderinfo_down_mid_btn.setVisibility(View.GONE);

                    orderinfo_right_btn.setText("确认收到退款");
                    orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            okRefund();
                        }
                    });
                }
            } else {

                orderinfo_left_btn.setVisibility(View.GONE);
                orderinfo_right_btn.setVisibility(View.VISIBLE);
                orderinfo_down_left_btn.setVisibility(View.GONE);
                orderinfo_down_mid_btn.setVisibility(View.GONE);

                orderinfo_right_btn.setText("确认收到退款");
                orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        okRefund();
                    }
                });
            }

            lianximaijia();
        }
    }

    /**
     * 联系卖家
     */
    private void lianximaijia() {
        // Shows the bottom-right button with its label and binds it to getData when the network is
        // up. Other branches may hide this button, so any branch that needs it must call this
        // method after hiding it.
        orderinfo_down_right_btn.setVisibility(View.VISIBLE);
        orderinfo_down_right_btn.setText("联系卖家");

        orderinfo_down_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetIsOK(MyOrderInfoActivity.this)) {
                    getData(userId, userToken, userTel, chatAgain);

                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                }

            }
        });
    }

    /**
     * 退货并解约、退货并违约——到期解约
     */
    private void tuiHuoBingJieYueOrWeiYue(String refund_type) {
        // Opens the return screen with the refund_type chosen by the caller ("40" for contract
        // state 20, "50" for 30), plus orderId, isSelf and, when non-empty, refund_goods. The
        // adapter is refreshed right away, and the page itself is rebuilt when onResume reloads
        // it.
        Intent intent01 = new Intent(MyOrderInfoActivity.this, ReturnGoodsActivity.class);
        Bundle mBundle01 = new Bundle();
        if ((bean.getRefund_goods() != null) && (bean.getRefund_goods().length > 0)) {
            mBundle01.putStringArray("refund_goods", bean.getRefund_goods());
        }
        mBundle01.putString("refund_type", refund_type);
        mBundle01.putString("orderId", order_id);
        mBundle01.putString("isSelf", isSelf);
        intent01.putExtras(mBundle01);
        startActivity(intent01);
        orderInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Contract state 30 while awaiting shipment: offers pickup on the left and dissolution at term
     * on the right. The bottom-right button is hidden and is not shown again here, so this layout
     * has no contact button.
     */
    private void orderEnd() {
        order_info_two_rl.setVisibility(View.VISIBLE);
        orderinfo_left_btn.setVisibility(View.VISIBLE);
        orderinfo_right_btn.setVisibility(View.VISIBLE);
        orderinfo_left_btn.setText("提货");
        orderinfo_right_btn.setText("到期解约");
        orderinfo_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提货
                application.apiService.queryDeliveryGoods(userId, userToken, order_id).enqueue(new Callback<DenyOrderUtils>() {
                    // A 200 reply to the pickup request hides the pickup button and rewires the
                    // right button to expiring. Failures and other codes change nothing on screen.
                    @Override
                    public void onResponse(Call<DenyOrderUtils> call, Response<DenyOrderUtils> response) {
                        if (response.isSuccessful() && response.errorBody() == null) {
                            if (response.body() != null) {
                                if (response.body().getResult() == 200) {

                                    orderinfo_left_btn.setVisibility(View.GONE);
                                    orderinfo_right_btn.setText("取消提货并解约");
                                    orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            expiring();
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DenyOrderUtils> call, Throwable t) {

                    }
                });
            }
        });
        // Before pickup, the right button already ends the contract through expiring.
        orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expiring();
            }
        });
        orderinfo_down_right_btn.setVisibility(View.GONE);
        orderinfo_down_mid_btn.setVisibility(View.GONE);
        orderinfo_down_left_btn.setVisibility(View.GONE);
    }

    /**
     * 取消提货并解约
     */
    private void expiring() {
        // On a 200 result both action buttons are hidden and the adapter is refreshed. Any other
        // result code shows the server's message. An HTTP error or a network failure gives no
        // feedback.
        application.apiService.queryExpiring(userId, userToken, order_id).enqueue(new Callback<DenyOrderUtils>() {
            @Override
            public void onResponse(Call<DenyOrderUtils> call, Response<DenyOrderUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body() != null) {
                        if (response.body().getResult() == 200) {
                            orderinfo_left_btn.setVisibility(View.GONE);
                            orderinfo_right_btn.setVisibility(View.GONE);
                            orderInfoAdapter.notifyDataSetChanged();
                        } else {
                            toastMessage(response.body().getUsermessge());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DenyOrderUtils> call, Throwable t) {

            }
        });
    }

    // 确定退款
    private void okRefund() {
        // Uses the static progress dialog field in RegisterIn03Activity, so opening it here
        // replaces any dialog another screen stored there. Every path below dismisses it.
        RegisterIn03Activity.progressDialog = CustomProgressDialog.createDialog(MyOrderInfoActivity.this);
        RegisterIn03Activity.progressDialog.setCanceledOnTouchOutside(false);
        RegisterIn03Activity.progressDialog.show();
        application.apiService.queryOkRefund(userId, userToken, order_id).enqueue(new Callback<DenyOrderUtils>() {
            @Override
            public void onResponse(Call<DenyOrderUtils> call, Response<DenyOrderUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body() != null) {
                        if (response.body().getResult() == 200) {
                            orderinfo_left_btn.setVisibility(View.GONE);
                            orderinfo_right_btn.setVisibility(View.GONE);
                            toastMessage(response.body().getUsermessge());
                            orderInfoAdapter.notifyDataSetChanged();
                        } else {
                            toastMessage(response.body().getUsermessge());
                        }
                        // A parsed body ends the call here whatever its result code, so the
                        // generic failure toast after this block appears only when the HTTP call
                        // failed or the body was null.
                        RegisterIn03Activity.progressDialog.dismiss();
                        return;
                    }
                }
                RegisterIn03Activity.progressDialog.dismiss();
                toastMessage("请求失败请稍候重试");
            }

            @Override
            public void onFailure(Call<DenyOrderUtils> call, Throwable t) {
                RegisterIn03Activity.progressDialog.dismiss();
                toastMessage("请求失败请稍候重试");
            }
        });
    }

    /**
     * 提前解约-----待解约
     */
    private void waitOrderFinish() {
        // Contract state 20 while awaiting shipment: pickup on the left and early dissolution on
        // the right. The bottom row is cleared first, and lianximaijia at the end shows the
        // contact button again.
        order_info_two_rl.setVisibility(View.VISIBLE);
        orderinfo_left_btn.setVisibility(View.VISIBLE);
        orderinfo_right_btn.setVisibility(View.VISIBLE);
        orderinfo_left_btn.setText("提货");
        orderinfo_right_btn.setText("提前解约");
        orderinfo_down_right_btn.setVisibility(View.GONE);
        orderinfo_down_mid_btn.setVisibility(View.GONE);
        orderinfo_down_left_btn.setVisibility(View.GONE);
        orderinfo_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提货
                application.apiService.queryDeliveryGoods(userId, userToken, order_id).enqueue(new Callback<DenyOrderUtils>() {
                    @Override
                    public void onResponse(Call<DenyOrderUtils> call, Response<DenyOrderUtils> response) {
                        if (response.isSuccessful() && response.errorBody() == null) {
                            if (response.body() != null) {
                                if (response.body().getResult() == 200) {
                                    // After a successful pickup, the right button switches to
                                    // cancelling the pickup. cancelDeliveryGoods later restores
                                    // this same pickup and dissolution pair.
                                    orderinfo_left_btn.setVisibility(View.GONE);
                                    orderinfo_right_btn.setText("取消提货");
                                    orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            cancelDeliveryGoods();
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DenyOrderUtils> call, Throwable t) {

                    }
                });
            }
        });
        orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getJsonPenalty(order_id);
            }
        });

        // Must stay after the GONE calls above, otherwise the contact button would end up hidden.
        lianximaijia();
    }

    private void getJsonPenalty(String order_id) {
        // Fetches the penalty fee first and opens the confirmation dialog only from inside the
        // callback, so penaltyNum is already set when the dialog reads it. Only a 200 result opens
        // the dialog, and other outcomes do nothing.
        application.apiService.queryPenalty(order_id).enqueue(new Callback<PenaltyBean>() {
            @Override
            public void onResponse(Call<PenaltyBean> call, Response<PenaltyBean> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body() != null) {
                        if (response.body().getResult() == 200) {
                            penaltyNum = response.body().getFee();
                            earlyDissolution();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PenaltyBean> call, Throwable t) {

            }
        });
    }

    /**
     * 提前解约
     */
    private void earlyDissolution() {
        // 提前解约弹框
        new AlertDialog.Builder(MyOrderInfoActivity.this)
                .setTitle("温馨提示")
                .setMessage("提前解约应支付的违约金额为：" + penaltyNum + "元\n请谨慎操作，如有疑问请联系010 12345678")
                .setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            // Confirm disables the right button and then branches on the status
                            // fields. For a completed order it starts a return: contract state 20
                            // gives type "40", 30 gives "50", and any other contract state leaves
                            // the button disabled until the next reload. For any other status it
                            // calls earlyDissolutionApi, for example from waitOrderFinish, where
                            // stateNum is 20.
                            public void onClick(DialogInterface dialog,
                                                 int which) {
                                dialog.dismiss();
                                orderinfo_right_btn.setEnabled(false);
                                orderinfo_right_btn.setText("请稍候...");

                                if(stateNum == 40){
                                    if (contractStateNum == 20) {
                                        tuiHuoBingJieYueOrWeiYue("40");
                                    }else if(contractStateNum == 30){
                                        tuiHuoBingJieYueOrWeiYue("50");
                                    }
                                }else {
                                    earlyDissolutionApi(userId, userToken, order_id);
                                }
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                 int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    private void earlyDissolutionApi(String userId, String userToken, String orderId) {
        // A 200 result hides both action buttons. Any other outcome leaves them as they are,
        // including the disabled right button and its waiting label, until onResume reloads the
        // page.
        application.apiService.queryEarlyDissolution(userId, userToken, orderId).enqueue(new Callback<DenyOrderUtils>() {
            @Override
            public void onResponse(Call<DenyOrderUtils> call, Response<DenyOrderUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body() != null) {
                        if (response.body().getResult() == 200) {
                            orderinfo_left_btn.setVisibility(View.GONE);
                            orderinfo_right_btn.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DenyOrderUtils> call, Throwable t) {

            }
        });
    }

    /**
     * 确认退款
     */
    private void sureRefund() {
        // Shows a success toast and hides the right button only on a 200 result. Other outcomes
        // give no feedback.
        application.apiService.querySureRefund(userId, userToken, order_id).enqueue(new Callback<DenyOrderUtils>() {
            @Override
            public void onResponse(Call<DenyOrderUtils> call, Response<DenyOrderUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body() != null) {
                        if (response.body().getResult() == 200) {
                            toastMessage("退款成功");
                            orderinfo_right_btn.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DenyOrderUtils> call, Throwable t) {

            }
        });
    }

    /**
     * 适配器
     */
    private void initAdapter(final MyOrderInfoBean bean) {
        // A new adapter and item listener are made on every load. The listener captures this
        // load's bean, so taps always use the goods list that is currently shown.
        orderInfoAdapter = new OrderInfoAdapter(MyOrderInfoActivity.this,
                bean, getApplication(),ifFalg);
        mListView.setAdapter(orderInfoAdapter);
        orderInfoAdapter.notifyDataSetChanged();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped position is used directly as an index into the bean's goods list, so
                // this depends on the list rows following that list's order.
                String cgId = bean.getGoods().get(position).getCg_id();
                Intent intent01 = new Intent(MyOrderInfoActivity.this,
                        GoodsInfoActivity.class);
                intent01.putExtra("cg_id", cgId);
                intent01.putExtra("order", "order");
                startActivity(intent01);
            }
        });
    }

    /**
     * Fills the address, shop, totals, order number, status label and treasure count from the
     * bean. The status label comes from OrderState, so statuses it does not map show an empty
     * label.
     */
    private void initTextViews(MyOrderInfoBean bean) {
        // 下单时间
        orderinfo_time_txt.setText("下单时间: " + bean.getAdd_time());
        // 店铺名字
        orderinfo_shoptitle_txt.setText(bean.getStore_name());
        // 订单人
        orderinfo_username_txt.setText(bean.getReciver_name());
        // 订单人电话
        orderinfo_userphone_txt.setText(bean.getReciver_mobile());
        // 订单人地址
        orderinfo_useraddress_txt.setText(bean.getReciver_address());
        // 总金额
        orderinfo_money_txt.setText("共计" + allGoodsNum(bean) + "件实付款"
                + " ¥ " + setFloatTwoZero(bean.getOrder_amount()));
        // 运费
        orderinfo_freight_txt.setText("(含运费" + " ¥ " + bean.getShipping_fee() + ")");
        // 订单编号
        orderinfo_ordernum_txt.setText("订单编号: " + bean.getOrder_sn());
        // 订单状态
        orderinfo_state_txt.setText(OrderState(bean.getOrder_state()));
        // 宝藏个数
        total_treasure.setText(bean.getTreasure() + "个");
    }

    /**
     * Sets the shop discount line only when getCommon is non-empty. The test is an exact string
     * comparison with "0.00": for example, "5.00" shows "店铺优惠:-¥5.00", while "0.00" clears the
     * line.
     */
    private void initComment(MyOrderInfoBean bean) {
        if ((bean.getCommon() != null) && (!bean.getCommon().isEmpty())) {
            // The comparison is exact, so a zero written in any other form, such as "0", would
            // still be shown as a discount.
            if (!bean.getPromotion_total().equals("0.00")) {
                // 优惠
                orderinfo_point_txt.setText("店铺优惠:-" + "¥"
                        + bean.getPromotion_total());
            } else {
                orderinfo_point_txt.setText("");
            }
        }
    }

    /**
     * 所有商品的总数 allGoodsNum
     */
    private int allGoodsNum(MyOrderInfoBean bean) {
        // A null goods list gives 0. Otherwise each line's goods_num is added. For example, lines
        // with 2 and 3 give 5, which the total line shows as 共计5件.
        int allGoodsNum = 0;
        if (bean.getGoods() == null) {
            return allGoodsNum;
        } else {
            for (int i = 0; i < bean.getGoods().size(); i++) {
                int num = Integer.valueOf(bean.getGoods().get(i).getGoods_num())
                        .intValue();
                allGoodsNum += num;
            }
            return allGoodsNum;
        }
    }

    private void cancelDeliveryGoods() {
        // 取消提货
        application.apiService.queryCancelDeliveryGoods(userId, userToken, order_id).enqueue(new Callback<DenyOrderUtils>() {
            // Undoes a pickup. On a 200 result the pickup and early dissolution pair from
            // waitOrderFinish is restored, with the same handlers written out again here. Other
            // outcomes change nothing.
            @Override
            public void onResponse(Call<DenyOrderUtils> call, Response<DenyOrderUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body() != null) {
                        if (response.body().getResult() == 200) {
                            // The nested pickup handler leads back to this method through its
                            // cancel button, so pickup and cancel can alternate any number of
                            // times without a reload.
                            orderinfo_left_btn.setVisibility(View.VISIBLE);
                            orderinfo_left_btn.setText("提货");
                            orderinfo_right_btn.setText("提前解约");
                            orderinfo_left_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 提货
                                    application.apiService.queryDeliveryGoods(userId, userToken, order_id).enqueue(new Callback<DenyOrderUtils>() {
                                        @Override
                                        public void onResponse(Call<DenyOrderUtils> call, Response<DenyOrderUtils> response) {
                                            if (response.isSuccessful() && response.errorBody() == null) {
                                                if (response.body() != null) {
                                                    if (response.body().getResult() == 200) {
                                                        orderinfo_left_btn.setVisibility(View.GONE);
                                                        orderinfo_right_btn.setText("取消提货");
                                                        orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                cancelDeliveryGoods();
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<DenyOrderUtils> call, Throwable t) {

                                        }
                                    });
                                }
                            });
                            orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getJsonPenalty(order_id);
                                }
                            });
                            orderInfoAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DenyOrderUtils> call, Throwable t) {

            }
        });
    }

    /**
     * 确认收货
     */
    private void orderConfirmJson(String userId, String userToken,
                                  final String order_id, final boolean isRefund) {


        // Shares the static progress dialog in RegisterIn03Activity in the same way as okRefund. A
        // null body, the end of any parsed reply and onFailure all dismiss it.
        RegisterIn03Activity.progressDialog = CustomProgressDialog.createDialog(MyOrderInfoActivity.this);
        RegisterIn03Activity.progressDialog.setCanceledOnTouchOutside(false);
        RegisterIn03Activity.progressDialog.show();
        application.apiService.queryOrderConfirm(userId, userToken, order_id).enqueue(new Callback<OrderConfirmUtils>() {
            @Override
            public void onResponse(Call<OrderConfirmUtils> call, Response<OrderConfirmUtils> response) {
                // Only the body is checked here, not isSuccessful, so a null body is the only
                // early exit.
                if (response.body() == null) {
                    toastMessage("确认收货失败");
                    RegisterIn03Activity.progressDialog.dismiss();
                    return;
                }
                orderInfoAdapter.notifyDataSetChanged();
                if (response.body().result == 200) {
                    orderInfoAdapter.notifyDataSetChanged();
                    // For orders without a contract, the buttons switch straight to return and
                    // review without a reload.
                    if ("0".equals(isSelf)) {
                        // 普通订单——确认收货:申请退货、评价
                        orderinfo_left_btn.setVisibility(View.VISIBLE);
                        orderinfo_left_btn.setText("申请退货");
                        orderinfo_left_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent01 = new Intent(MyOrderInfoActivity.this, ReturnGoodsActivity.class);
                                Bundle mBundle01 = new Bundle();
                                if ((bean.getRefund_goods() != null) && (bean.getRefund_goods().length > 0)) {
                                    mBundle01.putStringArray("refund_goods", bean.getRefund_goods());
                                }
                                mBundle01.putString("orderId", order_id);
                                intent01.putExtras(mBundle01);
                                startActivity(intent01);
                            }
                        });
                        orderinfo_right_btn.setText("评价");
                        orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toActivity(UserReviewActivity.class, "orderId", order_id);
                            }
                        });
                    } else if ("1".equals(isSelf)) {
                        // 合同订单——确认收货：退货并解约、评价

                        initJsonData(userId, userToken, order_id);
                        //状态码20才有退货并违约
                        if("20".equals(contractState)){
                            // These labels are temporary: initJsonData was started just above, and
                            // when its reply arrives initButtonState rebuilds both buttons from
                            // the server's new state. Contract state "20" gets the penalty label,
                            // and every other state gets the dissolution label.
                            orderinfo_left_btn.setText("退货并违约");
                        }else{
                            orderinfo_left_btn.setText("退货并解约");
                        }
                        orderinfo_right_btn.setText("评价");

                        orderinfo_left_btn.setVisibility(View.VISIBLE);
                        orderinfo_right_btn.setVisibility(View.VISIBLE);
                        orderinfo_left_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getJsonPenalty(order_id);
                            }
                        });

                        orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toActivity(UserReviewActivity.class, "orderId", order_id);
                            }
                        });
                    }
                } else if ((response.body().result == Utils.str261)
                        || (response.body().result == Utils.str262)) {
                    goLogin();
                } else {
                    toastMessage(response.body().usermessge);
                }
                // Reached after a 200 result, after a session code or after any other code. Other
                // result codes show the server's user message.
                RegisterIn03Activity.progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<OrderConfirmUtils> call, Throwable t) {
                toastMessage("确认收货失败");
                RegisterIn03Activity.progressDialog.dismiss();
            }
        });
    }

    /**
     * 订单取消
     */
    private void orderCancelJson(String userId, String userToken, String orderId) {
        // On a 200 result it returns RESULT_OK with witch set to "cancel" and closes the screen.
        // Session codes lead to login, and all other outcomes are ignored.
        application.apiService.queryOrderCancel(userId, userToken, orderId).enqueue(new Callback<OrderCancelUtils>() {

            @Override
            public void onResponse(Call<OrderCancelUtils> call, Response<OrderCancelUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body() != null) {
                        if (response.body().result == 200) {
                            Intent intent = new Intent();
                            intent.putExtra("witch", "cancel");
                            setResult(RESULT_OK, intent);
                            toastMessage(response.body().usermessge);
                            finish();
                        } else if ((response.body().result == Utils.str261)
                                || (response.body().result == Utils.str262)) {
                            goLogin();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderCancelUtils> call, Throwable t) {

            }
        });
    }

    /**
     * 订单删除
     */
    private void orderDeleteJson(String userId, String userToken, String orderId) {
        // Returns RESULT_OK with witch set to "delete" and finishes on success. Every other path
        // re-enables the right button and restores its delete label, undoing the waiting state set
        // by the status 23 handler.
        application.apiService.queryOrderDelete(userId, userToken, orderId).enqueue(new Callback<OrderDeleteUtils>() {
            @Override
            public void onResponse(Call<OrderDeleteUtils> call, Response<OrderDeleteUtils> response) {

                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body() != null) {
                        if (response.body().result == 200) {
                            Intent intent = new Intent();
                            intent.putExtra("witch", "delete");
                            setResult(RESULT_OK, intent);
                            toastMessage(response.body().usermessge);
                            finish();
                        } else if ((response.body().result == Utils.str261)
                                || (response.body().result == Utils.str262)) {
                            // The button is restored before goLogin so it works again if the user
                            // comes back to this screen.
                            orderinfo_right_btn.setEnabled(true);
                            orderinfo_right_btn.setText("删除订单");
                            goLogin();
                        } else {
                            orderinfo_right_btn.setEnabled(true);
                            orderinfo_right_btn.setText("删除订单");
                            toastMessage(response.body().usermessge);
                        }
                        return;
                    }
                }
                orderinfo_right_btn.setEnabled(true);
                orderinfo_right_btn.setText("删除订单");
                toastMessage("请求失败请稍候重试");
            }

            @Override
            public void onFailure(Call<OrderDeleteUtils> call, Throwable t) {
                orderinfo_right_btn.setEnabled(true);
                orderinfo_right_btn.setText("删除订单");
                toastMessage("请求失败请稍候重试");
            }
        });
    }

    private void orderDeleteJsonPay(String userId, String userToken, String orderId) {
        // Used by cannelOrder. On a 200 result it shows the server message and hides the second
        // button row. Every failure path re-enables the right button and restores its cancel
        // label.
        application.apiService.queryDenyOrder(userId, userToken, orderId).enqueue(new Callback<com.lanvevo.wentoubao.utils.DenyOrderUtils>() {
            @Override
            public void onResponse(Call<DenyOrderUtils> call, Response<DenyOrderUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    if (response.body().getResult() == 200) {
                        toastMessage("" + response.body().getUsermessge());
                        order_info_two_rl.setVisibility(View.GONE);
                    } else {
                        orderinfo_right_btn.setEnabled(true);
                        orderinfo_right_btn.setText("取消订单");
                        toastMessage(response.body().getUsermessge());
                    }
                } else {
                    orderinfo_right_btn.setEnabled(true);
                    orderinfo_right_btn.setText("取消订单");
                    toastMessage("请求失败请稍候重试");
                }
            }

            @Override
            public void onFailure(Call<DenyOrderUtils> call, Throwable t) {
                orderinfo_right_btn.setEnabled(true);
                orderinfo_right_btn.setText("取消订单");
                toastMessage("请求失败请稍候重试");
            }
        });
    }

    /**
     * 取消订单
     */
    private void denyOrder(String userId, String userToken, String orderId) {
        // Follows the same pattern as orderDeleteJsonPay but calls a different endpoint and shows
        // a fixed success toast. Failures restore the cancel button in the same way.
        application.apiService.queryDenyOrderCancel(userId, userToken, orderId).enqueue(new Callback<DenyOrderUtils>() {
            @Override
            public void onResponse(Call<DenyOrderUtils> call, Response<DenyOrderUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    if (response.body().getResult() == 200) {
                        toastMessage("取消订单成功");
                        order_info_two_rl.setVisibility(View.GONE);
                    } else {
                        orderinfo_right_btn.setEnabled(true);
                        orderinfo_right_btn.setText("取消订单");
                        toastMessage(response.body().getUsermessge());
                    }
                } else {
                    orderinfo_right_btn.setEnabled(true);
                    orderinfo_right_btn.setText("取消订单");
                    toastMessage("请求失败请稍候重试");
                }
            }

            @Override
            public void onFailure(Call<DenyOrderUtils> call, Throwable t) {
                orderinfo_right_btn.setEnabled(true);
                orderinfo_right_btn.setText("取消订单");
                toastMessage("请求失败请稍候重试");
            }
        });
    }

    // 以下是客服聊天业务逻辑
    private void getData(String user_id, String user_token, String user_tel, String again) {
        // Hides the page behind the loading view before the request. Only the failure paths below
        // and the LoginCallBack onResponse(int) bring it back; onResume also restores it if the
        // user returns first.
        initLoading();

        application.apiService.queryKit(user_id, user_token, user_tel, again).enqueue(new Callback<KitUtils>() {

            @Override

            public void onResponse(Call<KitUtils> call, Response<KitUtils> response) {
                try {
                    if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                        // The result here is a string, so it is compared with "200" as text
                        // instead of as a number.
                        if (response.body().getResult().equals(String.valueOf(200))) {
                            KitUtils utils = response.body();
                            utils.getAccount();
                            utils.getAppkey();
                            utils.getAppsecret();
                            utils.getToken();
                            String acount = utils.getAccount();
                            String token = utils.getToken();

                            if ((acount != null) && (token != null)) {
                                // 登录云信
                                new UserLogin().login(MyOrderInfoActivity.this, acount, token, im_user,MyOrderInfoActivity.this, isFristLogin);

                                // Saves the chat account and token under the "NIM" preferences
                                // with commit, which writes synchronously before the method
                                // continues.
                                SharedPreferences preferences = getSharedPreferences("NIM", MODE_PRIVATE);
                                preferences.edit()
                                        .putString("nimacount", acount)
                                        .putString("nimtoken", token)
                                        .commit();
                            } else {
                                initDimsLoading();
                                toastMessage("账号或密码为空");
                            }
                        } else if (response.body().getResult().equals(String.valueOf(Utils.str261)) || response.body().getResult().equals(String.valueOf(Utils.str262))) {
                            goLogin();
                        } else {
                            // Every failure path, including an exception thrown while the reply is
                            // handled, marks later requests with chatAgain "1" and restores the
                            // page.
                            chatAgain = "1";// 第一次聊天失败
                            initDimsLoading();
                            toastMessage(response.body().getMessage());
                        }
                    } else {

                        chatAgain = "1";// 第一次聊天失败
                        initDimsLoading();
                        toastMessage("发起聊天失败,请检查网络或稍后重试");
                    }
                } catch (Exception e) {
                    chatAgain = "1";// 第一次聊天失败
                    initDimsLoading();
                    toastMessage("发起聊天失败,请检查网络或稍后重试");
                }
            }

            @Override
            public void onFailure(Call<KitUtils> call, Throwable t) {
                chatAgain = "1";// 第一次聊天失败
                initDimsLoading();
                toastMessage("发起聊天失败,请检查网络或稍后重试");
            }
        });
    }

    /**
     * Called by the chat login. The page is restored in either case. Code 0 clears the first-login
     * flag, and any other code shows a failure toast.
     */
    @Override
    public void onResponse(int i) {
        initDimsLoading();
        if (i == 0) {
            isFristLogin = false;
        } else {
            toastMessage("联系卖家失败,请稍候重试");
        }
    }
    /**
     * Shows the loading view and hides the content and the bottom bar. onResume uses the bar's
     * GONE state to detect this mode.
     */
    private void initLoading() {
        orderinfo_bottom_rl.setVisibility(View.GONE);
        scrllowView.setVisibility(View.GONE);
        relativeLayoutLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses initLoading by showing the content and the bar and hiding the loading view.
     */
    private void initDimsLoading() {

        orderinfo_bottom_rl.setVisibility(View.VISIBLE);
        scrllowView.setVisibility(View.VISIBLE);
        relativeLayoutLoading.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        // The only registered view is the contract preview row. It passes rec_id, which stays null
        // until a load has finished.
        switch (v.getId()) {
            case R.id.preview_contract:
                toActivity(HeTongYuLanActivity.class, "rec_id", rec_id);
                break;
            default:
                break;
        }

    }

    /**
     * 取消订单
     */
    public void cannelOrder() {
        // Shows the second button row with a cancel button. Confirming disables it and calls
        // orderDeleteJsonPay, which restores the label if the request fails. The contact button is
        // bound after that.
        order_info_two_rl.setVisibility(View.VISIBLE);
        orderinfo_right_btn.setVisibility(View.VISIBLE);
        orderinfo_right_btn.setText("取消订单");
        orderinfo_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetIsOK(MyOrderInfoActivity.this)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(
                            MyOrderInfoActivity.this);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("是否要取消订单？");
                    dialog.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                     int which) {
                                    dialog.dismiss();
                                    orderinfo_right_btn.setEnabled(false);
                                    orderinfo_right_btn.setText("请稍候...");
                                    orderDeleteJsonPay(userId, userToken,
                                            order_id);
                                }
                            });
                    dialog.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                     int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                }
            }
        });

        lianximaijia();

        orderinfo_down_mid_btn.setVisibility(View.GONE);
        orderinfo_left_btn.setVisibility(View.GONE);
        orderinfo_down_left_btn.setVisibility(View.GONE);
    }

    // 判断订单状态方法
    private String OrderState(int orderState) {
        // Maps the statuses with a known label. For example, 40 gives "已完成", while 23, 25, 60 and
        // 70 all fall through to an empty label.
        if (orderState == 0) {
            return "已取消";
        } else if (orderState == 10) {
            return "待支付";
        } else if (orderState == 20) {
            return "待发货";
        } else if (orderState == 30) {
            return "待收货";
        } else if (orderState == 40) {
            return "已完成";
        } else if (orderState == 50) {
            return "已拒收";
        } else {
            return "";
        }
    }
}
