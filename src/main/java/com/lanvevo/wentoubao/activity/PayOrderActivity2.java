/*
 * Checkout screen for one cart: it loads an order preview from the server, shows the delivery
 * address, the activity groups and the plain store groups with their totals, lets the user pick a
 * coupon per store, and submits the order. Data flows from initJsonData into initAddressJson,
 * initActivityAndStore (which builds both list adapters), shopSize and initBottomUI, in that
 * order. A coupon pick goes from an adapter click to a coupon window, which calls back
 * setCouponPosition or setStoreCouponPosition. Those callbacks write into the shared coupon lists
 * and voucher_code slots, then recompute the totals. Submitting runs onClick, then initcommitMap,
 * then commitOrderJson.
 */
package com.lanvevo.wentoubao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.PayOrderActivityTopListViewAdapter;
import com.lanvevo.wentoubao.adapter.PayOrderStoreListViewAdapter;
import com.lanvevo.wentoubao.adapter.PayOrderStoreNsListViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.MyOrderDataBean;
import com.lanvevo.wentoubao.bean.MyOrderZengSongBean;
import com.lanvevo.wentoubao.info.PayActivityInfo;
import com.lanvevo.wentoubao.info.PayActivityStoreInfo;
import com.lanvevo.wentoubao.info.PayActivityVoucherInfo;
import com.lanvevo.wentoubao.info.PayOrderAddressDataInfo;
import com.lanvevo.wentoubao.info.PayStoreInfo;
import com.lanvevo.wentoubao.info.PayStoreVoucherInfo;
import com.lanvevo.wentoubao.utils.CommitOrderUtils;
import com.lanvevo.wentoubao.utils.GetOrderStringBuilder;
import com.lanvevo.wentoubao.utils.MyOrderUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.widget.CouponWindow2;
import com.lanvevo.wentoubao.widget.CouponWindow3;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as click listener for its own buttons and as the result callback for both coupon windows,
 * so all coupon choices land back in this class's shared state.
 */
public class PayOrderActivity2 extends BaseActivity implements View.OnClickListener, CouponWindow2.CouponPositionInterface, CouponWindow3.CouponStorePositionInterface {


    private LinearLayout order_address_ll;
    private RelativeLayout add_adress_rl;
    private Button add_adress_btn;
    private TextView order_userinfo_txt;
    private TextView order_useraddress_txt;

    /**
     * Request parameters for order submission. onCreate seeds user, token and cart; the address id
     * and the voucher and insurance strings are added later, before commitOrderJson sends the map.
     */
    private Map<String, String> commitMap = new HashMap<>();
    /**
     * Running totals keyed by section: keys starting with "a" hold activity-group sums, keys
     * starting with "s" hold plain-store sums, and "userPoint" is subtracted from the grand total.
     */
    private Map<String, Float> moneyMap = new HashMap<>();

    private TextView order_all_moeny_txt;
    private TextView order_goods_money;
    private TextView order_take_money_txt;
    private TextView order_point_txt;
    private TextView order_full_txt;
    private TextView order_coupons_txt;
    private TextView go_order_btn;
    private ListView order_activity_listview;
    /**
     * True only after initAddressJson found a usable address; go_order_btn refuses to submit while
     * it is false.
     */
    private boolean addressState = false;


    private Gson gson = new Gson();
    private String cartId;
    /**
     * Request code for picking an existing address; onActivityResult matches it to fill the
     * address from the returned extras.
     */
    private int REQUSET = 1;
    /**
     * Request code for adding a new address; a successful result triggers a full reload of the
     * order preview.
     */
    private int REQUSET2 = 2;
    private PayOrderActivityTopListViewAdapter activityAdapter;


    private List<PayActivityInfo> activityList;
    /**
     * Per-activity map from shop position to chosen coupon info; twoPosition replaces it on every
     * pick, so it holds only the latest store choice for that activity.
     */
    private Map<Integer, Map<String, Object>> shopCouponMap = new HashMap<>(); //商店的活动优惠券
    /**
     * One coupon entry per activity, indexed by activity position. Unpicked entries are zeroed
     * placeholders whose activity_id is "0", which initcommitMap skips and initBottomUI adds as 0.
     */
    private List<Map<String, Object>> shopCouponMoney = new ArrayList<>();
    /**
     * Activity position to (shop position to coupon info), handed by reference to the activity
     * adapter so it can show chosen coupons after notifyDataSetChanged.
     */
    private Map<Integer, Map<Integer, Map<String, Object>>> activityCouponMap = new HashMap<>();
    /**
     * Vouchers of the store last clicked in the activity list; twoPosition reads the picked code
     * from it by index.
     */
    private List<PayActivityVoucherInfo> voucher;
    /**
     * Stores of the last clicked activity, rebuilt on each click in map iteration order;
     * shopPosition indexes into it.
     */
    private ArrayList<PayActivityStoreInfo> aStoreList;
    private Map<String, PayActivityInfo> activityMap;
    private Map<String, Object> couponMoneyMap;
    private Map<String, Object> couponInfo;
    /**
     * Set by the activity adapter click just before the coupon window opens, so setCouponPosition
     * knows which activity and store the pick belongs to.
     */
    private int activityPosition;
    private int shopPosition;
    private ListView order_listview;
    private Map<String, Object> sCouponMoneyMap = new HashMap<>();
    /**
     * One coupon entry per plain store, indexed like sStoreList; placeholders carry store_id "0"
     * so initcommitMap skips them.
     */
    private List<Map<String, Object>> sShopCouponMoney = new ArrayList<>();
    private List<PayStoreInfo> sStoreList;
    private List<PayStoreVoucherInfo> storeVoucher;
    private PayOrderStoreListViewAdapter storeAdapter;
    /**
     * Plain-store row last clicked; read back when CouponWindow3 reports a pick.
     */
    private int storePosition;
    private ListView order_store_listview;
    private RelativeLayout order_store_money_rl;
    private TextView order_store_goodsmoney_txt;
    private TextView order_store_take_money_txt;
    private LinearLayout order_store_ll;
    private RelativeLayout order_store_all_money_rl;
    private TextView order_store_all_money_txt;

    private TextView order_user_have_point; //赠送类型标题
    private TextView payorder_havescore_txt;
    private TextView put_order_integral_num; //赠送总数
    private String num_num;
    private String is_self;
    /**
     * One selected voucher code per store across the whole order. Activity stores come first in
     * activity order, then plain stores; activitySlot and storeSlot map positions to indexes. It
     * is shared with the coupon windows.
     */
    private String[] voucher_code;
    /**
     * Total store count across activities and plain stores; sizes voucher_code and anchors
     * storeSlot.
     */
    private int allStore;
    private int pointToRmb = 100;
    /**
     * Set when the cart has exactly one activity and no plain stores; passed to the activity
     * adapter.
     */
    private boolean isOneActivityStore = false; //是否只有一个活动没有商店

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads "cartId" from the launching intent's extras; a missing extras bundle would throw
        // before anything is shown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order2);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        cartId = getIntent().getExtras().getString("cartId", "");
        // userId and userToken come from BaseActivity; they are copied into the submit map once
        // here.
        commitMap.put("userid", userId);
        commitMap.put("token", userToken);
        commitMap.put("cart_id", cartId);
        setMyTitle("提交订单");
        setMyBtnBack();
        initViews();
        // Totals must be seeded before the network reply, because initBottomUI reads every key
        // with get and unboxes the value.
        initMoneyMap();
        if (NetIsOK(PayOrderActivity2.this)) {
            // The order preview loads asynchronously; nothing else fills the lists until its
            // callback runs.
            initJsonData(userId, userToken, cartId);
        } else {
            toastMessage("当前网络不可用,请稍后重试");
        }

    }

    private void initMoneyMap() {
        // Every section total starts at 0 so a cart with only activities or only stores still sums
        // correctly; "sCouponMoney" is first written by initBottomUI itself.
        moneyMap.put("aGoodsMoney", 0f);
        moneyMap.put("aFullMoney", 0f);
        moneyMap.put("aTakeMoney", 0f);
        moneyMap.put("aAllMoney", 0f);
        moneyMap.put("aCouponMoney", 0f);

        moneyMap.put("sGoodsMoney", 0f);
        moneyMap.put("sFullMoney", 0f);
        moneyMap.put("sTakeMoney", 0f);
        moneyMap.put("sAllMoney", 0f);
        moneyMap.put("userPoint", 0f);
    }

    private void initViews() {
        order_address_ll = (LinearLayout) findViewById(R.id.order_address_ll);
        add_adress_rl = (RelativeLayout) findViewById(R.id.add_adress_rl);
        add_adress_btn = (Button) findViewById(R.id.add_adress_btn);
        order_userinfo_txt = (TextView) findViewById(R.id.order_userinfo_txt);
        order_useraddress_txt = (TextView) findViewById(R.id.order_useraddress_txt);

        order_all_moeny_txt = (TextView) findViewById(R.id.order_all_moeny_txt);
        order_goods_money = (TextView) findViewById(R.id.order_goods_money);
        order_take_money_txt = (TextView) findViewById(R.id.order_take_money_txt);

        go_order_btn = (TextView) findViewById(R.id.go_order_btn);
        order_point_txt = (TextView) findViewById(R.id.order_point_txt);
        order_full_txt = (TextView) findViewById(R.id.order_full_txt);

        order_user_have_point = (TextView) findViewById(R.id.order_user_have_point);
        put_order_integral_num = (TextView) findViewById(R.id.put_order_integral_num);

        order_activity_listview = (ListView) findViewById(R.id.order_activity_listview);
        order_store_ll = (LinearLayout) findViewById(R.id.order_store_ll);
        order_store_money_rl = (RelativeLayout) findViewById(R.id.order_store_money_rl);
        order_store_goodsmoney_txt = (TextView) findViewById(R.id.order_store_goodsmoney_txt);
        order_store_take_money_txt = (TextView) findViewById(R.id.order_store_take_money_txt);
        order_store_all_money_rl = (RelativeLayout) findViewById(R.id.order_store_all_money_rl);
        order_store_all_money_txt = (TextView) findViewById(R.id.order_store_all_money_txt);
        order_store_listview = (ListView) findViewById(R.id.order_store_listview);
        go_order_btn.setOnClickListener(this);
        add_adress_btn.setOnClickListener(this);
        order_address_ll.setOnClickListener(this);
    }

    /**
     * Recomputes coupon sums from the two coupon lists, stores them in moneyMap, and repaints the
     * summary. Call it after any change to moneyMap or to a coupon list.
     */
    private void initBottomUI() {
        float sCouponMoney = 0;
        float aCouponMoney = 0;
        for (int i = 0; i < shopCouponMoney.size(); i++) {
            // voucher_money is stored as a Float object, so this cast unboxes it; placeholders
            // contribute 0f.
            float aMoney = (float) shopCouponMoney.get(i).get("voucher_money");
            aCouponMoney += aMoney;
        }
        for (int i = 0; i < sShopCouponMoney.size(); i++) {
            float sMoney = (float) sShopCouponMoney.get(i).get("voucher_money");
            sCouponMoney += sMoney;
        }
        moneyMap.put("aCouponMoney", aCouponMoney);
        moneyMap.put("sCouponMoney", sCouponMoney);

        order_goods_money.setText("商品金额: ￥ " + setFloatTwoZero(moneyMap.get("aGoodsMoney") + moneyMap.get("sGoodsMoney")));//商品金额
        order_full_txt.setText("优惠价格: -￥ " + setFloatTwoZero(moneyMap.get("aFullMoney") + moneyMap.get("sFullMoney")));
        order_take_money_txt.setText("运费: ￥ " + setFloatTwoZero(moneyMap.get("aTakeMoney") + moneyMap.get("sTakeMoney")));//运费
        order_point_txt.setText("文值: -￥ " + setFloatTwoZero(moneyMap.get("userPoint")));  //用户文值抵扣
        // Grand total is activity total minus activity coupons, plus store total minus store
        // coupons, minus userPoint. For example 100 - 10 + 50 - 5 - 0 gives 135 before formatting.
        order_all_moeny_txt.setText("合计: ￥ " + setFloatTwoZero(moneyMap.get("aAllMoney") - moneyMap.get("aCouponMoney") + moneyMap.get("sAllMoney") - moneyMap.get("sCouponMoney") - moneyMap.get("userPoint")));   //合计
        // The store section's line is rebuilt from the store total net of store coupons, so it
        // changes when a store coupon is picked.
        order_store_all_money_txt.setText(GetOrderStringBuilder.getGivePoint(PayOrderActivity2.this, "0", moneyMap.get("sAllMoney") - moneyMap.get("sCouponMoney")));
    }

    /**
     * Flattens the activity map into activityList, gives each activity a zeroed coupon
     * placeholder, builds the adapter, and sums the activity totals into moneyMap.
     */
    private void initActivityListViewAdapter(final Map<String, PayActivityInfo> activityList, boolean isOneActivityStore) {
        this.activityList = new ArrayList<>();
        Iterator iterator = activityList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            PayActivityInfo info = (PayActivityInfo) entry.getValue();
            this.activityList.add(info);
        }
        // The placeholders must exist before any pick, because twoPosition replaces entries with
        // set(activityPosition, ...), which needs the index to already exist.
        for (int i = 0; i < this.activityList.size(); i++) {
            couponMoneyMap = new HashMap<>();
            couponMoneyMap.put("voucher_money", 0f);
            couponMoneyMap.put("store_id", "0");
            couponMoneyMap.put("activity_id", "0");
            couponMoneyMap.put("couponName", "0");
            couponMoneyMap.put("voucher_code", "0");
            couponMoneyMap.put("voucher_id", "0");
            shopCouponMoney.add(couponMoneyMap);
        }
        // The adapter gets the same coupon map and list objects this class mutates, so later picks
        // show up after notifyDataSetChanged without a new adapter.
        activityAdapter = new PayOrderActivityTopListViewAdapter(PayOrderActivity2.this, this.activityList, activityCouponMap, shopCouponMoney, isOneActivityStore, getApplication());
        order_activity_listview.setAdapter(activityAdapter);
        float aGoodsMoney = 0f;
        float aFullMoney = 0f;
        float aTakeMoney = 0f;
        float aAllMoney = 0f;
        // Each total is the sum over all activities; for example goods prices of 30 and 20 give
        // aGoodsMoney 50.
        for (int i = 0; i < this.activityList.size(); i++) {
            aGoodsMoney += this.activityList.get(i).getGoods_price();
            aFullMoney += this.activityList.get(i).getDiscount();
            aTakeMoney += this.activityList.get(i).getShipping_price();
            aAllMoney += this.activityList.get(i).getOrder_price();
        }
        moneyMap.put("aGoodsMoney", aGoodsMoney);
        moneyMap.put("aFullMoney", aFullMoney);
        moneyMap.put("aTakeMoney", aTakeMoney);
        moneyMap.put("aAllMoney", aAllMoney);
        activityAdapter.setCouponShopPosition(new PayOrderActivityTopListViewAdapter.CouponShopPositionInterface() {
            @Override
            public void couponShopPosition(int activityPosition, int shopPosition, View rl) {
                // These positions must be stored before the window opens, because the window's
                // callback carries only the coupon index.
                PayOrderActivity2.this.activityPosition = activityPosition;
                PayOrderActivity2.this.shopPosition = shopPosition;
                aStoreList = new ArrayList<>();
                // Stores are read in the same map iteration order the adapter is assumed to use,
                // so shopPosition picks the same store the user tapped.
                Iterator iterator = PayOrderActivity2.this.activityList.get(activityPosition).getStores().entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    PayActivityStoreInfo info = (PayActivityStoreInfo) entry.getValue();
                    aStoreList.add(info);
                }
                voucher = aStoreList.get(shopPosition).getVoucher();
                float order_price = aStoreList.get(shopPosition).getOrder_price();
                // Hands the window the shared voucher_code array and this store's flat slot, so
                // the window can see codes chosen elsewhere in the order.
                showCouponWindow(voucher, order_price, rl, voucher_code, activitySlot(activityPosition, shopPosition));
            }
        });

        activityAdapter.notifyDataSetChanged();

    }


    //初始化商店列表
    private void initStoreListViewAdapter(Map<String, PayStoreInfo> storeMap) {
        // Same build as the activity list for plain stores: flatten, one zeroed placeholder per
        // store, adapter, click callback and summed totals.
        sStoreList = new ArrayList<>();
        Iterator iterator = storeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PayStoreInfo> entry = (Map.Entry) iterator.next();
            PayStoreInfo info = entry.getValue();
            sStoreList.add(info);
        }
        for (int i = 0; i < sStoreList.size(); i++) {
            sCouponMoneyMap = new HashMap<>();
            sCouponMoneyMap.put("voucher_money", 0f);
            sCouponMoneyMap.put("store_id", "0");
            sCouponMoneyMap.put("couponName", "0");
            sCouponMoneyMap.put("voucher_code", "0");
            sCouponMoneyMap.put("voucher_id", "0");
            sShopCouponMoney.add(sCouponMoneyMap);
        }
        storeAdapter = new PayOrderStoreListViewAdapter(PayOrderActivity2.this, sStoreList, sShopCouponMoney, getApplication());
        order_store_listview.setAdapter(storeAdapter);
        storeAdapter.notifyDataSetChanged();
        // A store row click records its position and opens CouponWindow3 with that store's
        // vouchers, order price and flat slot.
        storeAdapter.setSStorePosition(new PayOrderStoreListViewAdapter.SStorePosition() {
            @Override
            public void sStorePosition(int position, View view) {
                storePosition = position;
                storeVoucher = sStoreList.get(position).getVoucher();
                float order_price = sStoreList.get(position).getOrder_price();
                showStoreCouponWindow(storeVoucher, order_price, view, voucher_code, storeSlot(position));
            }
        });

        float sGoodsMoney = 0f;
        float sFullMoney = 0f;
        float sTakeMoney = 0f;
        float sAllMoney = 0f;
        for (int i = 0; i < sStoreList.size(); i++) {
            sGoodsMoney += sStoreList.get(i).getGoods_price();
            sFullMoney += sStoreList.get(i).getDiscount();
            sTakeMoney += sStoreList.get(i).getShipping_price();
            sAllMoney += sStoreList.get(i).getOrder_price();
        }
        // The store section's own subtotal lines show store sums only, while initBottomUI later
        // shows the combined figures.
        order_store_goodsmoney_txt.setText("商品金额: ￥ " + setFloatTwoZero(sGoodsMoney));
        order_store_take_money_txt.setText("运费: ￥ " + setFloatTwoZero(sTakeMoney));
        order_store_all_money_txt.setText(GetOrderStringBuilder.getGivePoint(PayOrderActivity2.this, "0", sAllMoney));
        moneyMap.put("sGoodsMoney", sGoodsMoney);
        moneyMap.put("sFullMoney", sFullMoney);
        moneyMap.put("sTakeMoney", sTakeMoney);
        moneyMap.put("sAllMoney", sAllMoney);
    }

    //初始化活动和商店
    private void initActivityAndStore(MyOrderDataBean.cart cartInfo) {
        shopCouponMoney.clear();
        sShopCouponMoney.clear();
        activityCouponMap.clear();
        if (!cartInfo.getActivity().isEmpty()) {//活动
            // isOneActivityStore becomes true only for exactly one activity and an empty store
            // map; nothing here sets it back to false.
            if (cartInfo.getActivity().size() == 1) {//一个活动
                if (cartInfo.getStore().isEmpty()) {//商店
                    isOneActivityStore = true;
                }
            }
        }

        if (!cartInfo.getActivity().isEmpty()) {
            order_activity_listview.setVisibility(View.VISIBLE);
            activityMap = cartInfo.getActivity();
            initActivityListViewAdapter(activityMap, isOneActivityStore);
        } else {
            // With no activities, the list is hidden along with the store-money and store-total
            // rows.
            order_activity_listview.setVisibility(View.GONE);
            order_store_money_rl.setVisibility(View.GONE);
            order_store_all_money_rl.setVisibility(View.GONE);
        }
        if (!cartInfo.getStore().isEmpty()) {  //商店
            order_store_ll.setVisibility(View.VISIBLE);
            initStoreListViewAdapter(cartInfo.getStore());
        } else {
            order_store_ll.setVisibility(View.GONE);
        }
    }


    //展示优惠券窗口
    private void showCouponWindow(List<PayActivityVoucherInfo> voucher, float order_price, View rl, String[] voucher_code, int shopPosition) {
        // Builds the window for activity-store vouchers, shows it at the bottom, anchored to the
        // tapped row, and registers this activity for the pick callback.
        CouponWindow2 couponWindow2 = new CouponWindow2(PayOrderActivity2.this, PayOrderActivity2.this.getWindow(), getApplication(), voucher, order_price, voucher_code, shopPosition);
        couponWindow2.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
        couponWindow2.couponPosition(this);
    }

    //展示优惠券窗口
    private void showStoreCouponWindow(List<PayStoreVoucherInfo> voucher, float order_price, View rl, String[] voucher_code, int shopPosition) {
        // Store-voucher counterpart of showCouponWindow; its pick comes back through
        // setStoreCouponPosition.
        CouponWindow3 couponWindow3 = new CouponWindow3(PayOrderActivity2.this, PayOrderActivity2.this.getWindow(), getApplication(), voucher, order_price, voucher_code, shopPosition);
        couponWindow3.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
        couponWindow3.couponStorePosition(this);
    }

    /**
     * Fetches the order preview with Retrofit; the callbacks run later, and everything that fills
     * the screen happens inside onResponse.
     */
    private void initJsonData(String userId, String token, String cartId) {
        Call<MyOrderUtils> call = MyApplication.apiService.queryPayOrder(userId, token, cartId);
        Log.i("点击结算", "userid: --" + userId);
        Log.i("点击结算", "cartId: --" + cartId);
        call.enqueue(new Callback<MyOrderUtils>() {
            @Override
            public void onResponse(Call<MyOrderUtils> call, Response<MyOrderUtils> response) {
                if (response.isSuccessful()) {
                    if (response.errorBody() == null) {
                        MyOrderUtils body = response.body();
                        // The outer result decides the path: 200 builds the screen, and 201 or 205
                        // only show a toast.
                        if (body.result == 200) {
                            if (null != body.zengsong) {
                                // zengsong is turned back into a string and parsed again with Gson
                                // into a typed bean.
                                MyOrderZengSongBean orderZengSongBean = gson.fromJson(body.zengsong.toString(), MyOrderZengSongBean.class);
                                is_self = orderZengSongBean.getIs_self();
                                num_num = orderZengSongBean.getNum_num();
                                Log.i("赠送", "is_self:-- " + is_self);
                                Log.i("赠送", "num_num:-- " + num_num);
                                // is_self "1" selects the first title; any other value selects the
                                // second, and both show num_num. is_self is kept for the payment
                                // screen.
                                if (is_self.equals("1")) {
                                    order_user_have_point.setText("赠送宝藏总数");
                                    put_order_integral_num.setText(num_num);
                                } else {
                                    order_user_have_point.setText("赠送文值总数");
                                    put_order_integral_num.setText(num_num);
                                }
                            }

                            if (body.data != null) {
                                Log.i("data---", body.data.toString());
                                // data is parsed the same way into MyOrderDataBean; its own result
                                // must also be 200.
                                MyOrderDataBean orderDataBean = gson.fromJson(body.data.toString(), MyOrderDataBean.class);
                                if (orderDataBean.getResult() == 200) {
                                    go_order_btn.setBackgroundColor(Color.parseColor("#DB392E"));
                                    /*
                                    地址数据
                                 */
                                    initAddressJson(orderDataBean);
                                    /*
                                    购物数据
                                 */
                                    MyOrderDataBean.cart cartInfo = orderDataBean.getCart();
                                    // A cart result other than 200 only shows the server message;
                                    // the lists are still built from whatever cart was returned.
                                    if (cartInfo.getResult() != 200) { //请求失败后提示信息
                                        toastMessage(cartInfo.getUsermessge());
                                    }
                                    // Order matters: lists first, then shopSize, which needs the
                                    // list sizes to size voucher_code, then initBottomUI, which
                                    // needs the totals those builders wrote.
                                    initActivityAndStore(cartInfo);
                                    shopSize();

                                    initBottomUI();
                                }
                            }
                        } else if (body.result == 201) {

                            Toast.makeText(PayOrderActivity2.this, "", Toast.LENGTH_SHORT).show();

                        } else if (body.result == 205) {

                            Toast.makeText(PayOrderActivity2.this, "实名认证后可购买", Toast.LENGTH_SHORT).show();

                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<MyOrderUtils> call, Throwable t) {
                Toast.makeText(PayOrderActivity2.this, "" + t, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Counts every store slot and allocates voucher_code with an empty code in each slot. For
     * example, activities with 2 and 3 stores plus 4 plain stores give allStore 9 and a nine-slot
     * array.
     */
    private void shopSize() {
        int activitySize = 0;
        int storeSize = 0;
        if (activityList != null && !activityList.isEmpty()) {
            for (int i = 0; i < activityList.size(); i++) {
                activitySize += activityList.get(i).getStores().size();
            }
        }
        if (sStoreList != null && !sStoreList.isEmpty()) {
            storeSize = sStoreList.size();
        }
        allStore = activitySize + storeSize;

        // A new array replaces the old one on each reload, so earlier coupon codes are dropped
        // together with the rebuilt placeholders.
        voucher_code = new String[allStore];
        for (int i = 0; i < voucher_code.length; i++) {
            voucher_code[i] = "";
        }
    }

    /*
     * 处理数据地址
     */
    private void initAddressJson(MyOrderDataBean orderDataBean) {

        // On success it shows the first address in the list and records its id for submission;
        // otherwise it greys the button, shows the add-address row and blocks submitting through
        // addressState.
        if (orderDataBean.getAddress().getResult() == 200) {
            order_address_ll.setVisibility(View.VISIBLE);
            add_adress_rl.setVisibility(View.GONE);
            // Only entry 0 is used, and an empty data list would throw here.
            PayOrderAddressDataInfo addressInfo = orderDataBean.getAddress().getData().get(0);
            order_userinfo_txt.setText("收货人:" + addressInfo.getConsignee() + "        联系电话:" + addressInfo.getMobile());
            order_useraddress_txt.setText("收货地址:" + addressInfo.getAddress() + addressInfo.getDetail());
            commitMap.put("address_id", addressInfo.getId());
            addressState = true;
        } else {
            go_order_btn.setBackgroundColor(Color.parseColor("#999999"));
            order_address_ll.setVisibility(View.GONE);
            add_adress_rl.setVisibility(View.VISIBLE);
            addressState = false;
        }

    }

    /**
     * Submits the order. allMoney is the formatted grand total, and it decides whether to go
     * straight to the success screen or to the payment screen.
     */
    private void commitOrderJson(Map<String, String> commitMap, final String allMoney) {

        MyApplication.apiService.queryCommitOrder(commitMap)
                .enqueue(new Callback<CommitOrderUtils<List<String>>>() {
                    @Override
                    public void onResponse(Call<CommitOrderUtils<List<String>>> call, Response<CommitOrderUtils<List<String>>> response) {
                        if (response.isSuccessful()) {
                            if (response.errorBody() == null) {

                                CommitOrderUtils<List<String>> body = response.body();
                                if (null == body) {
                                    return;
                                }

                                if (body.result == 200) {
                                    toastMessage(body.usermessge);
                                    // These shared flags mark the cart and the profile screens to
                                    // refresh once an order exists.
                                    Utils.ifRefreshShopCart = true;
                                    Utils.ifRefreshMyMain = true;
                                    Log.i("ssscar----", body.getData().toString());
                                    if (!body.getData().isEmpty()) {
                                        // A formatted total of exactly "0.00" skips payment;
                                        // otherwise the first id in data is passed to the payment
                                        // screen with the total and is_self.
                                        if (allMoney.equals("0.00")) {
                                            Intent intent = new Intent(PayOrderActivity2.this, PaySuccessActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("payMoney", "0.00");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            String orderId = body.getData().get(0);
                                            ImmediatelyPayActivity.start(PayOrderActivity2.this, orderId, "文投宝", "自选商品", allMoney, is_self);
                                            finish();
                                        }

                                    }
                                } else {
                                    toastMessage(body.usermessge);
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<CommitOrderUtils<List<String>>> call, Throwable t) {
                        Log.e("提交订单接口失败", "-------------" + t);
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                });

    }


    @Override
    public void onClick(View v) {
        // The three clickable views are the address row, the submit button and the add-address
        // button.
        switch (v.getId()) {
            case R.id.order_address_ll:
                Intent intent = new Intent(PayOrderActivity2.this, MyAddressActivity.class);
                intent.putExtra("address", "order");
                startActivityForResult(intent, REQUSET);
                break;
            case R.id.go_order_btn:
                // Submitting needs a known address and a network connection; each missing one gets
                // its own toast.
                if (addressState) { //是否添加收货地址
                    if (NetIsOK(PayOrderActivity2.this)) {
                        /*
                         * 提交订单
                         */
                        if (order_all_moeny_txt.getText() != null && (order_all_moeny_txt.getText().toString().trim().equals("0") || order_all_moeny_txt.getText().toString().trim().equals("0.0") || order_all_moeny_txt.getText().toString().trim().equals("0.00"))) {
                            Intent intent1 = new Intent(PayOrderActivity2.this, PaySuccessActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("payMoney", "noMoney");
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                        } else {
                            initcommitMap();
                        }

                    } else {
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                } else {
                    toastMessage("请增加收货地址");
                }
                break;
            case R.id.add_adress_btn:
                Intent intent2 = new Intent(PayOrderActivity2.this, AddAddressActivity.class);
                startActivityForResult(intent2, REQUSET2);
                break;
        }
    }

    /**
     * Turns the chosen coupons into the voucher_id parameter, computes the grand total the same
     * way initBottomUI does, adds the insurance goods, then submits.
     */
    private void initcommitMap() {
        String voucher_id = "";
        for (int i = 0; i < shopCouponMoney.size(); i++) {
            Map<String, Object> aMap = shopCouponMoney.get(i);
            String activity_id = (String) aMap.get("activity_id");
            String store_id = (String) aMap.get("store_id");
            String voucher_code = (String) aMap.get("voucher_code");
            if (!activity_id.equals("0")) {
                // Activity coupons are written as a_<activity>_<store>|<code> and store coupons as
                // s_<store>|<code>. For example, activity 7 store 12 code X with store 5 code Y
                // gives "a_7_12|X,s_5|Y" once the trailing comma is cut.
                voucher_id += "a_" + activity_id + "_" + store_id + "|" + voucher_code + ",";
            }
        }

        for (int i = 0; i < sShopCouponMoney.size(); i++) {
            Map<String, Object> sMap = sShopCouponMoney.get(i);
            String store_id = (String) sMap.get("store_id");
            String voucher_code = (String) sMap.get("voucher_code");
            if (!store_id.equals("0")) {
                voucher_id += "s_" + store_id + "|" + voucher_code + ",";
            }

        }
        if (!voucher_id.isEmpty()) {
            // Drops the last comma; an empty string is sent as is when no coupon was picked.
            voucher_id = voucher_id.substring(0, voucher_id.length() - 1);
        }
        commitMap.put("voucher_id", voucher_id);
        String allMoeny = setFloatTwoZero(moneyMap.get("aAllMoney") - moneyMap.get("aCouponMoney") + moneyMap.get("sAllMoney") - moneyMap.get("sCouponMoney") - moneyMap.get("userPoint"));
        // Insurance goods come from a static collection on PayOrderStoreNsListViewAdapter. Its
        // text form is sent, and then it is cleared so the next submission starts empty.
        if (PayOrderStoreNsListViewAdapter.goods_id.size() == 0) {
            commitMap.put("is_insureance", "");
        } else {
            String goods_id = String.valueOf(PayOrderStoreNsListViewAdapter.goods_id);
            commitMap.put("is_insureance", goods_id);
            System.out.println("wangwu----空格" + goods_id);
            PayOrderStoreNsListViewAdapter.goods_id.clear();
        }

        commitOrderJson(commitMap, allMoeny);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful address pick updates the shown address and address_id from the returned
        // extras without reloading.
        if (requestCode == REQUSET && resultCode == RESULT_OK) {
            order_address_ll.setVisibility(View.VISIBLE);
            add_adress_rl.setVisibility(View.GONE);
            order_userinfo_txt.setText("收货人:" + data.getStringExtra("adrname") + "        联系电话:" + data.getStringExtra("adrmobile"));
            order_useraddress_txt.setText("收货地址:" + data.getStringExtra("adraddress") + data.getStringExtra("adrdetail"));
            commitMap.put("address_id", data.getStringExtra("adrId"));
        } else if (NetIsOK(PayOrderActivity2.this)) {
            initUserToken();
            initJsonData(userId, userToken, cartId);
        } else {
            toastMessage("当前网络不可用,请稍后重试");
        }
        // After an address is added successfully, the preview is fetched again so initAddressJson
        // can pick up the new address.
        if (requestCode == REQUSET2 && resultCode == RESULT_OK) {
            if (NetIsOK(PayOrderActivity2.this)) {
                initUserToken();
                initJsonData(userId, userToken, cartId);
            } else {
                toastMessage("当前网络不可用,请稍后重试");
            }
        }

    }

    /**
     * Converts an activity and store position into a voucher_code index by adding the store counts
     * of all earlier activities. For example, with activities of 2 and 3 stores, activity 1 store
     * 1 gives 2 + 1 = 3.
     */
    private int activitySlot(int activityPosition, int shopPosition) {
        int slot = shopPosition;
        for (int i = 0; i < activityPosition; i++) {
            slot += activityList.get(i).getStores().size();
        }
        return slot;
    }

    /**
     * Plain stores sit after every activity slot. For example, with allStore 9 and 4 plain stores,
     * store 2 maps to 9 - 4 + 2 = 7.
     */
    private int storeSlot(int storePosition) {
        return allStore - sStoreList.size() + storePosition;
    }

    @Override
    public void setCouponPosition(int couponPosition, boolean isCheck) {
        // The window reports only the coupon index; the activity and store come from the fields
        // saved when the row was clicked.
        twoPosition(couponPosition, activityPosition, shopPosition, isCheck);
    }

    /**
     * Records the picked code in the flat slot when isCheck is true, then always replaces this
     * activity's coupon entry with the voucher at couponPosition. It refreshes the adapter and the
     * totals.
     */
    private void twoPosition(int couponPosition, int activityPosition, int shopPosition, boolean isCheck) {
        int slot = activitySlot(activityPosition, shopPosition);
        if (isCheck) {
            String voucher_code = voucher.get(couponPosition).getVoucher_code();
            this.voucher_code[slot] = voucher_code;
        }

        // The voucher is read from aStoreList, so the last click must have been in the same
        // activity as this pick.
        PayActivityVoucherInfo voucherInfo = aStoreList.get(shopPosition).getVoucher().get(couponPosition);
        String activity_id = activityList.get(activityPosition).getActivity_id();
        String shop_id = aStoreList.get(shopPosition).getStore_id();
        String couponName = voucherInfo.getTitle();
        String voucher_code = voucherInfo.getVoucher_code();
        String voucher_id = voucherInfo.getVoucher_id();
        float voucher_money = voucherInfo.getMoney();
        couponInfo = new HashMap<>();
        couponInfo.put("activity_id", activity_id);
        couponInfo.put("couponName", couponName);
        couponInfo.put("voucher_code", voucher_code);
        couponInfo.put("voucher_id", voucher_id);
        couponInfo.put("store_id", shop_id);
        couponInfo.put("voucher_money", voucher_money);
        shopCouponMap = new HashMap<>();
        // A fresh inner map each time means the activity keeps only this store's choice.
        shopCouponMap.put(shopPosition, couponInfo);
        activityCouponMap.put(activityPosition, shopCouponMap);
        // shopCouponMoney holds one entry per activity, so a pick for another store in the same
        // activity replaces the earlier amount in the totals.
        shopCouponMoney.set(activityPosition, couponInfo);
        activityAdapter.notifyDataSetChanged();
        initBottomUI();
    }

    @Override
    public void setStoreCouponPosition(int couponPosition, boolean isCheck) {

        storeTwoPosition(couponPosition, storePosition, isCheck);
    }

    /**
     * Store counterpart of twoPosition: it updates the slot code when isCheck is true, replaces
     * this store's entry in sShopCouponMoney, then refreshes the adapter and the totals.
     */
    private void storeTwoPosition(int couponPosition, int shopPosition, boolean isCheck) {
        int slot = storeSlot(shopPosition);
        if (isCheck) {
            String voucher_code = storeVoucher.get(couponPosition).getVoucher_code();
            this.voucher_code[slot] = voucher_code;
        }

        PayStoreVoucherInfo voucherInfo = sStoreList.get(shopPosition).getVoucher().get(couponPosition);
        String shop_id = sStoreList.get(shopPosition).getStore_id();
        String couponName = voucherInfo.getTitle();
        String voucher_code = voucherInfo.getVoucher_code();
        String voucher_id = voucherInfo.getVoucher_id();
        float voucher_money = voucherInfo.getMoney();
        sCouponMoneyMap = new HashMap<>();
        sCouponMoneyMap.put("couponName", couponName);
        sCouponMoneyMap.put("voucher_code", voucher_code);
        sCouponMoneyMap.put("voucher_id", voucher_id);
        sCouponMoneyMap.put("store_id", shop_id);
        sCouponMoneyMap.put("voucher_money", voucher_money);
        // The entry carries no activity_id; initcommitMap identifies store coupons by a store_id
        // other than "0".
        sShopCouponMoney.set(shopPosition, sCouponMoneyMap);
        storeAdapter.notifyDataSetChanged();
        initBottomUI();
    }

}
