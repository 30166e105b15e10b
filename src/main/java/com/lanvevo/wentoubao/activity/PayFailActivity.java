/*
 * Shows the payment-failed screen. It reads the order id and the amount text from the intent and
 * fades the content in with an alpha animation. Either of its two buttons opens another screen for
 * the same order and then closes this one.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.utils.Utils;

public class PayFailActivity extends BaseActivity implements View.OnClickListener {
    private Button btnBackOrder;
    private RelativeLayout pay_failRelative;
    private Animation animation;
    private String order_id;
    private TextView textMoney;
    private Button rePay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_fail_activity);
        setMyTitle("支付失败");
        Utils.ifRefreshMyMain = true;
        Utils.ifRefreshMyMain = true;
        setMyBtnBack();
        Log.i("PayFailActivity", "onCreate: "+order_id);
        // A missing key yields an empty id, which both buttons then pass on.
        order_id = getIntent().getExtras().getString("orderId","");
        btnBackOrder = (Button) findViewById(R.id.btnBackOrder);
        textMoney = (TextView) findViewById(R.id.textMoney);
        textMoney.setText(getIntent().getExtras().getString("payMoney",""));
        btnBackOrder.setOnClickListener(this);

        rePay = (Button) findViewById(R.id.rePay);
        rePay.setOnClickListener(this);
        pay_failRelative = (RelativeLayout) findViewById(R.id.pay_failRelative);
        animation = AnimationUtils.loadAnimation(this,R.anim.paysuccess_alpha);
        pay_failRelative.setAnimation(animation);
        animation.start();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBackOrder:
                // The id is sent under the key "order_id" here and under "orderId" to the payment
                // screen below.
                toActivity(MyOrderInfoActivity.class,"order_id",order_id);
                break;
            case R.id.rePay:
                toActivity(ImmediatelyPayActivity.class,"orderId",order_id);
                break;
        }
        // Runs after either button, so returning from the next screen skips this page.
        finish();
    }
}
