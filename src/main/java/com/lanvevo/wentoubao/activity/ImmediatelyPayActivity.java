/*
 * Shows an order's title and amount, with WeChat checked as the default payment way, and on "pay"
 * sends the order and the chosen payment code to queryToPay. A start whose extras bring an order
 * id but no amount fetches the amount from the order detail through loadAmount. A 200 reply passes
 * billingPaid's answer to payResult, which opens PaySuccessActivity or PayFailActivity and closes
 * this screen. Result codes Utils.str261 and Utils.str262 send the user to login from both
 * requests. The offline-payment link opens XianxiaPayActivity.
 */
package com.lanvevo.wentoubao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.OrderInfoBean;
import com.lanvevo.wentoubao.utils.MyOrderInfoUtils;
import com.lanvevo.wentoubao.utils.ToPayUtils;
import com.lanvevo.wentoubao.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 立即支付: shows the order to pay and the payment ways, registers the payment with the backend
 * (payment/topay), then hands it to the billing service. That service (the WeChat / Alipay
 * payment SDK) can't be had here: its answer is always "unpaid", so the flow ends in
 * PayFailActivity, from where the user can go back to the order or try again.
 */
public class ImmediatelyPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are the two paymentCode values sent to queryToPay; onClick picks PAY_ALI only when the
     * Alipay button is checked and PAY_WX otherwise.
     */
    private static final String PAY_WX = "wxpay_jsapi";// 微信支付
    private static final String PAY_ALI = "alipay_wap";// 支付宝支付

    private TextView immediately_pay_subject_txt, immediately_pay_money_txt, immediately_pay_offline_txt;
    private RadioGroup immediately_pay_way_rg;
    private Button immediately_pay_btn;

    /**
     * All four fields are non-null after onCreate. amount may stay "" if loadAmount fails, and
     * payResult then passes "" on as payMoney.
     */
    private String orderId, appName, subject, amount;

    /**
     * Opens the pay screen for one order. amount is the text shown after "¥" (e.g. "12.50").
     */
    public static void start(Context context, String orderId, String appName, String subject,
                             String amount, String is_self) {
        // The extra keys written here are the ones onCreate reads back.
        Intent intent = new Intent(context, ImmediatelyPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("appName", appName);
        bundle.putString("subject", subject);
        bundle.putString("amount", amount);
        bundle.putString("is_self", is_self);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediately_pay_page);
        setMyTitle("立即支付");
        setMyBtnBack();

        // PayFailActivity's "重新支付" sends only orderId: the amount then comes from the order.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString with a default gives "" for a missing or null extra, so the isEmpty checks
            // below never meet null.
            orderId = extras.getString("orderId", "");
            appName = extras.getString("appName", "");
            subject = extras.getString("subject", "");
            amount = extras.getString("amount", "");
        } else {
            // With no extras at all, every field is "". The pay button then only shows the
            // "订单信息有误" toast.
            orderId = appName = subject = amount = "";
        }

        immediately_pay_subject_txt = (TextView) findViewById(R.id.immediately_pay_subject_txt);
        immediately_pay_money_txt = (TextView) findViewById(R.id.immediately_pay_money_txt);
        immediately_pay_offline_txt = (TextView) findViewById(R.id.immediately_pay_offline_txt);
        immediately_pay_way_rg = (RadioGroup) findViewById(R.id.immediately_pay_way_rg);
        immediately_pay_btn = (Button) findViewById(R.id.immediately_pay_btn);

        // trim drops the joining space when a part is empty. For example, appName "A" and subject
        // "" give "A", and two empty parts give "" and so the fallback "订单支付".
        String title = (appName + " " + subject).trim();
        immediately_pay_subject_txt.setText(title.isEmpty() ? "订单支付" : title);
        immediately_pay_money_txt.setText(amount.isEmpty() ? "" : "¥" + amount);
        // WeChat starts checked, which matches the PAY_WX fallback in onClick.
        immediately_pay_way_rg.check(R.id.immediately_pay_wx_rb);
        immediately_pay_btn.setOnClickListener(this);
        immediately_pay_offline_txt.setOnClickListener(this);
        // The amount is fetched only when it is missing and an order id exists, as in the retry
        // case from PayFailActivity.
        if (amount.isEmpty() && !orderId.isEmpty()) {
            loadAmount();
        }
    }

    /**
     * The order's amount (orderDetail's order_amount), for a start that brings none.
     */
    private void loadAmount() {
        initUserToken();
        MyApplication.apiService.queryMyOrderInfo(userId, userToken, orderId).enqueue(new Callback<MyOrderInfoUtils>() {
            @Override
            public void onResponse(Call<MyOrderInfoUtils> call, Response<MyOrderInfoUtils> response) {
                // A reply must be successful, have no error body and carry a body before it is
                // read. Any other reply leaves the amount blank without a message.
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    MyOrderInfoUtils body = response.body();
                    if (body.result == 200 && body.data != null) {
                        // body.data is turned back into JSON text with toString and parsed as
                        // OrderInfoBean, and only order_amount is kept.
                        amount = new Gson().fromJson(body.data.toString(), OrderInfoBean.class).getOrder_amount();
                        immediately_pay_money_txt.setText("¥" + amount);
                    } else if (body.result == Utils.str261 || body.result == Utils.str262) {
                        goLogin();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyOrderInfoUtils> call, Throwable t) {
                toastMessage("当前网络不可用,请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.immediately_pay_btn:
                // An empty order id stops the request before any network check.
                if (orderId.isEmpty()) {
                    toastMessage("订单信息有误");
                } else if (NetIsOK(this)) {
                    String paymentCode = immediately_pay_way_rg.getCheckedRadioButtonId() == R.id.immediately_pay_ali_rb
                            ? PAY_ALI : PAY_WX;
                    initUserToken();
                    toPay(userId, userToken, orderId, paymentCode);
                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                }
                break;
            case R.id.immediately_pay_offline_txt:// 线下支付
                startActivity(new Intent(this, XianxiaPayActivity.class));
                break;
        }
    }

    /**
     * 订单去支付
     */
    private void toPay(String userid, String token, String order_id, final String paymentCode) {
        // The button stays disabled while the request runs, so a second tap can't send another
        // queryToPay for the same order. Both callbacks enable it again.
        immediately_pay_btn.setEnabled(false);
        MyApplication.apiService.queryToPay(userid, token, order_id, paymentCode).enqueue(new Callback<ToPayUtils>() {
            @Override
            public void onResponse(Call<ToPayUtils> call, Response<ToPayUtils> response) {
                immediately_pay_btn.setEnabled(true);
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    ToPayUtils body = response.body();
                    if (body.result == 200) {
                        // Only result 200 reaches the billing step, and payResult then closes this
                        // screen.
                        payResult(billingPaid(paymentCode));
                    } else if (body.result == Utils.str261 || body.result == Utils.str262) {
                        goLogin();
                    } else {
                        // Any other result code shows the backend's usermessge as it is.
                        toastMessage(body.usermessge);
                    }
                } else {
                    toastMessage("支付请求失败,请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<ToPayUtils> call, Throwable t) {
                immediately_pay_btn.setEnabled(true);
                toastMessage("当前网络不可用,请稍后重试");
            }
        });
    }

    /**
     * The billing step. The payment SDK it stands for can't be had, so the answer is "unpaid".
     */
    private boolean billingPaid(String paymentCode) {
        // paymentCode is not read here.
        return false;
    }

    /** Paid → PaySuccessActivity; unpaid → PayFailActivity. Both get the amount as payMoney. */
    private void payResult(boolean paid) {
        // finish() follows startActivity, so back from the result screen does not return to this
        // pay screen.
        Intent intent = new Intent(this, paid ? PaySuccessActivity.class : PayFailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("payMoney", amount);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
