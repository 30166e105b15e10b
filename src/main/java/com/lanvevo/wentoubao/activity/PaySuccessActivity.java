/*
 * Shows the payment confirmation screen. It reads the paid amount from the launching intent, shows
 * it with a yuan sign, fades in the main layout, and offers one button that moves on to the order
 * list. It also sets the shared flag Utils.ifRefreshMyMain so that screens reading it know the
 * data has changed.
 */
package com.lanvevo.wentoubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.utils.Utils;

public class PaySuccessActivity extends BaseActivity  implements View.OnClickListener{

    private Button btnSeeOrder;

    private String payMoney;

    private RelativeLayout pay_successactivityRelative;

    private TextView textMoney;

    private Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_successactivity);
        setMyTitle("支付成功");
        Utils.ifRefreshMyMain = true;
        Utils.ifRefreshMyMain = true;
        setMyBtnBack();
        textMoney = (TextView) findViewById(R.id.textMoney);
        // The intent must carry extras, because getExtras() is dereferenced directly. A missing
        // "payMoney" key gives "".
        payMoney = getIntent().getExtras().getString("payMoney","");
        // "noMoney" is a marker value that is shown as ¥0. Any other string, for example "128.50",
        // is shown as "¥128.50", and an absent key shows just "¥".
        if (payMoney.equals("noMoney")){
            textMoney.setText("¥0");
        }else {
            textMoney.setText("¥" + getIntent().getExtras().getString("payMoney",""));
        }
        btnSeeOrder = (Button) findViewById(R.id.btnSeeOrder);
        btnSeeOrder.setOnClickListener(this);
        pay_successactivityRelative = (RelativeLayout) findViewById(R.id.pay_successactivityRelative);
        // Calling setAnimation and then start runs the fade once on the whole layout as the screen
        // opens.
        animation = AnimationUtils.loadAnimation(this,R.anim.paysuccess_alpha);
        pay_successactivityRelative.setAnimation(animation);
        animation.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSeeOrder://查看订单
                startActivity(new Intent(this, MyOderActivity.class));
                // Finishing after starting the order list removes this screen, so Back does not
                // return to it.
                finish();
                break;
        }
    }
}
