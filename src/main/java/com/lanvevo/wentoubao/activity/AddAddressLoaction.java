package com.lanvevo.wentoubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.jpush.MapUtils;

/**
 * 定位: shows the device's current position (the latest fix kept in MapUtils) and lets the user
 * complete the detailed address there. "确定" returns loactionDetail, latitude and longitude to
 * AddAddressActivity / EditAddressActivity; leaving with back returns nothing.
 */
public class AddAddressLoaction extends BaseActivity implements View.OnClickListener {
    private TextView loaction_position_txt;
    private EditText loaction_detail_edt;
    private Button loaction_relocate_btn, loaction_ok_btn;

    private double latitude, longitude;
    /** The text last put into the detail field by a fix; replaced on the next fix unless edited. */
    private String filledDetail = "";
    /** Shows the first fix that arrives after a relocate, then stops listening. */
    private final BDLocationListener relocated = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            MapUtils.getmLocationClient().unRegisterLocationListener(this);
            showLocation();
            toastMessage("已重新定位");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address_loaction_page);
        setMyTitle("定位");
        setMyBtnBack();

        loaction_position_txt = (TextView) findViewById(R.id.loaction_position_txt);
        loaction_detail_edt = (EditText) findViewById(R.id.loaction_detail_edt);
        loaction_relocate_btn = (Button) findViewById(R.id.loaction_relocate_btn);
        loaction_ok_btn = (Button) findViewById(R.id.loaction_ok_btn);
        loaction_relocate_btn.setOnClickListener(this);
        loaction_ok_btn.setOnClickListener(this);

        // Makes sure the location client exists and runs; a running client already holds its
        // latest fix in MapUtils.
        MapUtils.instanceLocClient(getApplicationContext());
        MapUtils.statLoc();
        showLocation();
    }

    /** Shows the fix MapUtils holds now. */
    private void showLocation() {
        latitude = MapUtils.latitude;
        longitude = MapUtils.longitude;
        String area = MapUtils.locprovince + MapUtils.loccity;
        loaction_position_txt.setText("当前位置：" + MapUtils.locprovince + " " + MapUtils.loccity
                + "\n纬度：" + latitude + "  经度：" + longitude);
        String current = loaction_detail_edt.getText().toString();
        if (current.isEmpty() || current.equals(filledDetail)) {
            filledDetail = area;
            loaction_detail_edt.setText(area);
            loaction_detail_edt.setSelection(area.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loaction_relocate_btn:// 重新定位
                // Restarting the client asks for a fresh fix; it is shown when it arrives, after
                // MapUtils' own listener has kept it.
                MapUtils.stopLoc();
                MapUtils.getmLocationClient().registerLocationListener(relocated);
                MapUtils.statLoc();
                break;
            case R.id.loaction_ok_btn:
                String detail = loaction_detail_edt.getText().toString().trim();
                if (detail.isEmpty()) {
                    toastMessage("请填写详细地址");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("loactionDetail", detail);
                data.putExtra("latitude", latitude);
                data.putExtra("longitude", longitude);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MapUtils.getmLocationClient().unRegisterLocationListener(relocated);
    }
}
