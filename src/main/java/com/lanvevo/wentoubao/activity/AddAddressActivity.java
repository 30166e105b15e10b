/*
 * Collects a new delivery address and posts it as a map of string fields. jsonMap is the shared
 * state. onCreate seeds it with user id, token, default coordinates and is_default "0". The
 * toggle, the location screen's result, the region picker and the save button each add or
 * overwrite keys before addAddressJson sends the map. The region picker is a three-step chain
 * driven by STATE (province, city, then district). Each step fetches child areas with
 * ChooseAreaJson and shows them in a ChooseAddressWindow, whose selection callback getAreaPosition
 * advances STATE. Closing the window or a failed fetch resets STATE to the province step.
 */
package com.lanvevo.wentoubao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.info.ChooseAreaDataInfo;
import com.lanvevo.wentoubao.utils.AddAddressUtil;
import com.lanvevo.wentoubao.utils.AddressAreaUtil;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.widget.ChooseAddressWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener,
        ChooseAddressWindow.AreaPositionInterface, PopupWindow.OnDismissListener {
    /**
     * This must equal the literal 0 passed to startActivityForResult for the location screen, or
     * onActivityResult ignores that result.
     */
    private final int activityResultCode = 0;

    private RelativeLayout add_address_location_rl, add_address_area_rl;
    private TextView add_address_area_txt, textLocation;
    private EditText add_address_username_edt, add_address_userphone_edt, add_address_info_edt;
    private ToggleButton add_address_tbtn;
    private Button add_address_save_btn;
    private ChooseAddressWindow chooseAddressWindow;
    private String pname, cname;
    /**
     * Holds the area list of the picker step currently shown. It is replaced on every successful
     * ChooseAreaJson, so getAreaPosition's position always refers to the latest list.
     */
    private List<ChooseAreaDataInfo> data;

    private double longitude, latitude;

    private Map<String, String> jsonMap = new HashMap<>();

    /**
     * These are step codes for the region picker: P for province, C for city and A for district.
     * STATE starts at P.
     */
    private int P = 1, C = 2, A = 3, STATE = P;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_address);

        setMyTitle("新增收货地址");
        setMyBtnBack();

        initViews();

        jsonMap.put("userid", userId);
        jsonMap.put("token", userToken);

        // These coordinates are sent unless the location screen returns. They are the same values
        // onActivityResult falls back to when its extras are missing.
        jsonMap.put("lng", "125.372458");
        jsonMap.put("lat", "43.820027");

        jsonMap.put("is_default", "0");

    }

    private void initViews() {
        textLocation = (TextView) findViewById(R.id.textLocation);
        textLocation.setText("未定位");
        add_address_location_rl = (RelativeLayout) findViewById(R.id.add_address_location_rl);
        add_address_location_rl.setOnClickListener(this);

        add_address_area_rl = (RelativeLayout) findViewById(R.id.add_address_area_rl);
        add_address_area_rl.setOnClickListener(this);
        add_address_area_txt = (TextView) findViewById(R.id.add_address_area_txt);

        add_address_username_edt = (EditText) findViewById(R.id.add_address_username_edt);
        add_address_userphone_edt = (EditText) findViewById(R.id.add_address_userphone_edt);
        add_address_info_edt = (EditText) findViewById(R.id.add_address_info_edt);

        add_address_tbtn = (ToggleButton) findViewById(R.id.add_address_tbtn);
        add_address_tbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                add_address_tbtn.setChecked(isChecked);
                String isDefault;
                if (!isChecked) {
                    isDefault = "0";
                } else {
                    isDefault = "1";
                }
                // Overwrites the "0" seeded in onCreate, so the last toggle position is what gets
                // sent.
                jsonMap.put("is_default", isDefault);
            }
        });

        add_address_save_btn = (Button) findViewById(R.id.add_address_save_btn);
        add_address_save_btn.setOnClickListener(this);

    }

    private void addAddressJson(Map<String, String> jsonMap) {

        application.apiService.queryAddAddress(jsonMap).enqueue(new Callback<AddAddressUtil>() {
            @Override
            public void onResponse(Call<AddAddressUtil> call, Response<AddAddressUtil> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    if (response.body() != null) {
                        AddAddressUtil addAddressUtil = response.body();
                        if (addAddressUtil.result == 200) {
                            toastMessage("地址添加成功");
                            Intent intent = new Intent();
                            // 设置返回码和返回携带的数据
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            toastMessage(addAddressUtil.usermessge);
                        }
                    } else {
                        toastMessage("地址添加失败,请稍候重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<AddAddressUtil> call, Throwable t) {
                toastMessage("当前网络不可用,请稍后重试");
            }
        });

    }

    /**
     * area_id is "province" for the top level and otherwise the parent area's id. On 200, the
     * children are stored in data and shown in a new window with the given title. All three STATE
     * branches call showPubWindow the same way.
     */
    private void ChooseAreaJson(String userId, String userToken, String area_id, View view, String title) {
        application.apiService.queryAddressArea(userId, userToken, area_id)
                .enqueue(new Callback<AddressAreaUtil<List<ChooseAreaDataInfo>>>() {

                    @Override
                    public void onResponse(Call<AddressAreaUtil<List<ChooseAreaDataInfo>>> call, Response<AddressAreaUtil<List<ChooseAreaDataInfo>>> response) {
                        if (response.isSuccessful() && response.errorBody() == null) {
                            if (response.body() != null) {
                                if (response.body().getResult() == 200) {
                                    // Keeps the area row disabled while a picker window is open.
                                    // onDismiss enables it again.
                                    add_address_area_rl.setEnabled(false);
                                    data = response.body().getData();
                                    if (STATE == P) {
                                        showPubWindow(view, data, title);
                                    } else if (STATE == C) {
                                        showPubWindow(view, data, title);
                                    } else if (STATE == A) {
                                        showPubWindow(view, data, title);
                                    }

                                } else {
                                    if (response.body().result == Utils.str262
                                            || response.body().result == Utils.str261) {
                                        // Codes Utils.str262 and str261 lead to login, and the row
                                        // stays disabled in that case.
                                        goLogin();
                                    } else {
                                        add_address_area_rl.setEnabled(true);
                                        toastMessage(response.body().usermessge);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddressAreaUtil<List<ChooseAreaDataInfo>>> call, Throwable t) {
                        // Resetting to P makes the next tap on the area row start again from the
                        // province list.
                        STATE = P;
                        add_address_area_rl.setEnabled(true);
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                });

    }

    //隐藏软键盘
    private void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_address_location_rl:    // 定位
                Intent intent = new Intent();
                intent.setClass(this, AddAddressLoaction.class);
                startActivityForResult(intent, 0);


                break;

            case R.id.add_address_area_rl:  //  选择地区
                // Disabled at once so that further taps do nothing until the fetch fails, errors
                // or its window is closed.
                add_address_area_rl.setEnabled(false);
                boolean isNet = NetIsOK(this);
                if (isNet) {
                    initUserToken();
                    ChooseAreaJson(userId, userToken, "province", view, "请选择所在省份...");
                    hideInput(AddAddressActivity.this, view);
                } else {
                    add_address_area_rl.setEnabled(true);
                    hideInput(AddAddressActivity.this, view);
                    toastMessage("当前网络不可用,请稍后重试");
                }

                break;

            case R.id.add_address_save_btn: // 保存
                if (add_address_username_edt.getText().toString().trim().isEmpty()) {
                    toastMessage("请填写用户名");
                } else if (add_address_userphone_edt.getText().toString().trim().isEmpty()) {
                    toastMessage("请填写手机号");
                } else if (add_address_userphone_edt.getText().toString().trim().length() != 11) {
                    toastMessage("请正确填写手机号码");
                } else if (add_address_area_txt.getText().toString().equals("请选择")) {
                    toastMessage("请选择所在地区");
                } else if (add_address_info_edt.getText().toString().trim().isEmpty()) {
                    toastMessage("请填写地址详情,以便准确发货");
                } else {
                    boolean isNetOK = NetIsOK(AddAddressActivity.this);
                    if (isNetOK) {

                        // Name, phone and detail are written into jsonMap only at save time.
                        // Coordinates, default flag and area ids are already there.
                        jsonMap.put("consignee", add_address_username_edt.getText().toString().trim());
                        jsonMap.put("mobile", add_address_userphone_edt.getText().toString().trim());
                        jsonMap.put("detail", add_address_info_edt.getText().toString().trim());

                        addAddressJson(jsonMap);
                    } else {
                        toastMessage("当前网络不可用,请稍后重试");
                    }

                }

                break;


            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked. Any non-null returned intent is applied, whatever the
        // resultCode.
        if (requestCode == activityResultCode && data != null) {
            add_address_info_edt.setText("");
            add_address_info_edt.setText(data.getStringExtra("loactionDetail"));
            latitude = data.getDoubleExtra("latitude", 43.820027);  //LatLng
            longitude = data.getDoubleExtra("longitude", 125.372458);


            // Stored as decimal strings, so a latitude of 43.820027 is sent as "43.820027".
            jsonMap.put("lng", String.valueOf(longitude));
            jsonMap.put("lat", String.valueOf(latitude));

            textLocation.setText("已定位");

        }
    }

    /**
     * A new window is built for each step. This activity is registered as both its selection
     * callback and its dismiss listener.
     */
    private void showPubWindow(View view, List<ChooseAreaDataInfo> data, String title) {
        chooseAddressWindow = new ChooseAddressWindow(this, getWindow(),
                getApplication(), data, title);
        chooseAddressWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        chooseAddressWindow.setAreaPosition(this);

        chooseAddressWindow.setOnDismissListener(this);

    }

    @Override
    public void getAreaPosition(int position, View v) {
        // Each branch calls dismiss() before changing STATE, because the dismiss listener
        // (onDismiss) resets STATE to P. For example, choosing A, then B, then D shows titles
        // built from A and B and ends with the area text "A  B  D", using two spaces between
        // names.
        if (STATE == P) {
            chooseAddressWindow.dismiss();

            String pro_id = data.get(position).getArea_id();
            jsonMap.put("province", pro_id);
            pname = data.get(position).getName();
            String title = pname + "省  请选择所在城市...";
            STATE = C;
            ChooseAreaJson(userId, userToken, pro_id, v, title);

        } else if (STATE == C) {
            chooseAddressWindow.dismiss();
            String city_id = data.get(position).getArea_id();
            jsonMap.put("city", city_id);
            cname = data.get(position).getName();
            String title = pname + "  " + cname + "  请选择所在市区...";
            STATE = A;
            ChooseAreaJson(userId, userToken, city_id, v, title);
        } else if (STATE == A) {
            chooseAddressWindow.dismiss();
            STATE = P;

            String area_id = data.get(position).getArea_id();
            jsonMap.put("area", area_id);
            String title = pname + "  " + cname + "  " + data.get(position).getName();
            add_address_area_txt.setText(title);
        }

    }

    /**
     * 改变蒙版
     */
    @Override
    public void onDismiss() {
        // Runs on every close, including the dismiss() calls inside getAreaPosition, which is why
        // those calls set the next STATE only afterwards.
        STATE = P;
        chooseAddressWindow.changeLight2close();
        add_address_area_rl.setEnabled(true);
    }


}
