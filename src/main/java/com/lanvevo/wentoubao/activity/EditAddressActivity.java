/*
 * Edits one saved delivery address. It loads the address by the "id" extra, lets the user change
 * name, phone, detail, region, default flag and map location, then posts everything in one save
 * request. Each of these sources writes into the shared jsonMap, which saveEditAddressJson sends
 * unchanged. The region is picked in three popup steps, province then city then area, with the
 * level tracked in STATE; each pick requests the child list using the chosen id as parent. The
 * location comes back from AddAddressLoaction through onActivityResult, and the screen closes only
 * when the server answers 200 to the save.
 */
package com.lanvevo.wentoubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.EditAddressBean;
import com.lanvevo.wentoubao.info.ChooseAreaDataInfo;
import com.lanvevo.wentoubao.utils.AddressAreaUtil;
import com.lanvevo.wentoubao.utils.AddressEditListUtil;
import com.lanvevo.wentoubao.utils.AddressSaveEditUtil;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.widget.ChooseAddressWindow;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改收货地址界面
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener, ChooseAddressWindow.AreaPositionInterface, PopupWindow.OnDismissListener {
    private EditText add_address_username_edt;
    private EditText add_address_userphone_edt;
    private EditText add_address_info_edt;
    private Map<String, String> jsonMap = new HashMap<>();
    private Button add_address_save_btn;
    /**
     * Fixed level markers that STATE is compared against; they are never reassigned.
     */
    private int provinceState = 1;//省份
    private int cityState = 2;//城市
    private int areaState = 3;//地区
    /**
     * List shown in the open popup. getAreaPosition looks up the clicked position in it, and each
     * region reply replaces it.
     */
    private List<ChooseAreaDataInfo> data;
    private ChooseAddressWindow chooseAddressWindow;
    private Gson gson = new Gson();
    /**
     * Current picker level. It is reset to the province level on dismiss, on request failure and
     * after the area pick.
     */
    private int STATE = 1;//填充的状态
    /**
     * pname and cname keep the chosen names to build the later popup titles and the final region
     * label.
     */
    private String pname;//保存省份
    private String cname;//保存城市
    private ToggleButton add_address_tbtn;//设置默认地址
    private TextView add_address_area_txt;//选择的地区
    private RelativeLayout add_address_area_rl;//选择地区
    private RelativeLayout add_address_location_rl;//定位
    private TextView textLocation;//定位文字
    /**
     * latitude and longitude are set only from the location screen's result.
     */
    private double latitude;//纬度
    private double longitude;//经度
    /**
     * Request code used when opening the location screen and matched in onActivityResult.
     */
    private final int activityResultCode = 0;//界面跳转的结果码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        setMyTitle("修改地址信息");
        setMyBtnBack();
        Bundle extras = getIntent().getExtras();
        // Id of the address being edited; it goes to the load request and returns in the reply as
        // the "id" body field.
        String id = extras.getString("id");
        initViews();
        initUserToken();
        // jsonMap is the one request body for saving. Fields accumulate from the loaded address
        // (province, city, area, id, and lng and lat over the defaults below), the picker, the
        // toggle and the location screen. Save adds consignee, mobile and detail last.
        jsonMap.put("userid", userId);
        jsonMap.put("token", userToken);
        jsonMap.put("lng", "125.372458");
        jsonMap.put("lat", "43.820027");
        jsonMap.put("is_default", "0");//默认为0
        // Loads the address asynchronously; until it arrives, the fields are empty and jsonMap
        // holds only the defaults above.
        showInfoJson(userId, userToken, id);//显示地址数据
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
                String isDefault = "0";
                if (isChecked) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
                // Keeps the body in step with the toggle; this also fires when showInfoJson
                // changes the toggle from loaded data.
                jsonMap.put("is_default", isDefault);
            }
        });
        add_address_save_btn = (Button) findViewById(R.id.add_address_save_btn);
        add_address_save_btn.setOnClickListener(this);
    }

    /**
     * 保存数据
     * @param jsonMap
     */
    private void saveEditAddressJson(Map<String, String> jsonMap) {
        // The server's usermessge is toasted for any parsed reply. Only result 200 closes the
        // screen, so other results leave the form for another try.
        MyApplication.apiService.querySaveEditAddress(jsonMap).enqueue(new Callback<AddressSaveEditUtil>() {
            @Override
            public void onResponse(Call<AddressSaveEditUtil> call, Response<AddressSaveEditUtil> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    AddressSaveEditUtil jsonUtil = response.body();
                    toastMessage(jsonUtil.usermessge);
                    if (jsonUtil.result == 200) {
                        finish();
                    }
                }
            }
            @Override
            public void onFailure(Call<AddressSaveEditUtil> call, Throwable t) {
                toastMessage("当前网络不可用,请稍后重试");
            }
        });
    }

    /**
     * 请求当前选中的地址数据
     * @param userId 用户ID
     * @param token
     * @param id  地址查询ID
     */
    private void showInfoJson(String userId, String token, String id) {
        // On success this fills the form and seeds jsonMap with the stored region ids, id,
        // coordinates and default flag, so a save without changes resends the loaded values.
        MyApplication.apiService.queryEditListAddress(userId, token,id).enqueue(new Callback<AddressEditListUtil>() {
            @Override
            public void onResponse(Call<AddressEditListUtil> call, Response<AddressEditListUtil> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    if (response.body().result == 200) {
                        AddressEditListUtil jsonUtil = response.body();
                        // The data field is turned into text with toString() and parsed by Gson
                        // into the bean.
                        EditAddressBean data = gson.fromJson(jsonUtil.data.toString(), EditAddressBean.class);
                        add_address_username_edt.setText(data.getConsignee());
                        add_address_userphone_edt.setText(data.getMobile());
                        add_address_info_edt.setText(data.getDetail());
                        // The area label is set from the server, so the save check against "请选择"
                        // passes without picking a region again.
                        add_address_area_txt.setText(data.getAddress());
                        jsonMap.put("province", data.getProvince());
                        jsonMap.put("city", data.getCity());
                        jsonMap.put("area", data.getArea());
                        jsonMap.put("id", data.getId());
                        // Coordinates are taken only when both are present; otherwise the defaults
                        // stay in the body.
                        if (data.getLng() != null && data.getLat() != null) {
                            jsonMap.put("lng", data.getLng());
                            jsonMap.put("lat", data.getLat());
                        }
                        // If the toggle changes state, its listener writes is_default. If it stays
                        // unchecked for a value of "0", the map already holds "0".
                        add_address_tbtn.setChecked(toggleButtonState(data));
                    } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                        goLogin();
                    }
                }
            }
            @Override
            public void onFailure(Call<AddressEditListUtil> call, Throwable t) {
                // Without the loaded address there is nothing to edit, so the screen closes.
                toastMessage("当前网络不可用,请稍后重试");
                finish();
            }
        });
    }

    /**
     * 判断当前地址选中状态
     * @param data 请求地址数据
     * @return
     */
    public boolean toggleButtonState(EditAddressBean data) {
        boolean tag = false;
        // Only the exact string "1" checks the toggle; any other value leaves it unchecked.
        if (data.getIs_default().equals("1")) {
            tag = true;
        } else {
            tag = false;
        }
        return tag;
    }

    /**
     * 选择地区数据
     * @param userId 用户ID
     * @param token
     * @param parentId 用来判断当前选择得什么级别
     * @param v view
     * @param pname 省 、城市、地区得title
     */
    private void ChooseAreaJson(String userId, String token, String parentId, final View v, final String pname) {
        // parentId is the literal "province" for the top level and the chosen area_id for the city
        // and area levels.
        MyApplication.apiService.queryAddressArea(userId, token, parentId).enqueue(new Callback<AddressAreaUtil<List<ChooseAreaDataInfo>>>() {
            @Override
            public void onResponse(Call<AddressAreaUtil<List<ChooseAreaDataInfo>>> call, Response<AddressAreaUtil<List<ChooseAreaDataInfo>>> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    if (response.body().getResult() == 200) {
                        // Stored before the popup opens so getAreaPosition can map the clicked
                        // position to an id and name.
                        data = response.body().getData();
                        // The three branches do the same thing; a STATE outside the three levels
                        // shows no popup.
                        if (STATE == provinceState) {
                            showPubWindow(v, data, pname);
                        } else if (STATE == cityState) {
                            showPubWindow(v, data, pname);
                        } else if (STATE == areaState) {
                            showPubWindow(v, data, pname);
                        }
                    } else if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {
                        goLogin();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressAreaUtil<List<ChooseAreaDataInfo>>> call, Throwable t) {
                // Failure puts the picker back at the province level, so the next tap starts over.
                STATE = provinceState;
                toastMessage("当前网络不可用,请稍后重试");
            }
        });
    }

    /**
     * 视图列表弹框
     * @param v
     * @param data
     * @param pname
     */
    private void showPubWindow(View v, List<ChooseAreaDataInfo> data, String pname) {
        // A new window is built for each level, and this activity is registered for both the pick
        // callback and the dismiss callback.
        chooseAddressWindow = new ChooseAddressWindow(this, getWindow(), getApplication(), data, pname);
        chooseAddressWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        chooseAddressWindow.setAreaPosition(this);
        chooseAddressWindow.setOnDismissListener(this);
    }

    /**
     * 点击列表的选项
     * @param position
     * @param v
     */
    @Override
    public void getAreaPosition(int position, View v) {
        // dismiss() runs onDismiss, which resets STATE to the province level, so the next level is
        // assigned only after dismiss or the picker would restart.
        if (STATE == provinceState) {
            chooseAddressWindow.dismiss();
            String area_id = data.get(position).getArea_id();
            jsonMap.put("province", area_id);//保存省份数据
            pname = data.get(position).getName();//保存省份
            // Example: a province named X gives the title "X省  请选择所在城市...".
            String name = pname + "省  " + "请选择所在城市...";
            STATE = cityState;
            ChooseAreaJson(userId, userToken, area_id, v, name);
        } else if (STATE == cityState) {
            chooseAddressWindow.dismiss();
            String area_id = data.get(position).getArea_id();
            jsonMap.put("city", area_id);//保存城市数据
            cname = data.get(position).getName();//保存城市
            // Example: province X and city Y give "X  Y  请选择所在市区..." as the area popup title.
            String name = pname + "  " + cname + "  " + "请选择所在市区...";
            STATE = areaState;
            ChooseAreaJson(userId, userToken, area_id, v, name);
        } else if (STATE == areaState) {
            chooseAddressWindow.dismiss();
            // The last step: STATE returns to the province level so a later tap starts a fresh
            // pick.
            STATE = provinceState;
            String area_id = data.get(position).getArea_id();
            jsonMap.put("area", area_id);//保存地区数据
            // The label joins the province, city and area names with two spaces. Only the area id
            // is stored here, since the province and city ids were stored at the earlier steps.
            String name = pname + "  " + cname + "  " + data.get(position).getName();
            add_address_area_txt.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_address_location_rl:
                Intent intent = new Intent();
                intent.setClass(EditAddressActivity.this, AddAddressLoaction.class);
                // The returned location is handled in onActivityResult under the same request
                // code.
                startActivityForResult(intent, activityResultCode);
                break;
            case R.id.add_address_area_rl:
                if (NetIsOK(this)) {
                    // The token is refreshed before the login check; when getLoginState() returns
                    // true, the login screen opens instead of the picker.
                    initUserToken();
                    if (getLoginState()) {
                        goLogin();
                    } else {
                        ChooseAreaJson(userId, userToken, "province", v, "请选择所在省份...");
                    }
                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                }
                break;
            case R.id.add_address_save_btn:
                // The checks run in this order, and the first failure shows its toast and sends
                // nothing. For example, a 10-digit phone passes the empty check but fails the
                // length check.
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
                    if (NetIsOK(EditAddressActivity.this)) {
                        // The trimmed values are written last and overwrite those from any earlier
                        // save attempt.
                        jsonMap.put("consignee", add_address_username_edt.getText().toString().trim());
                        jsonMap.put("mobile", add_address_userphone_edt.getText().toString().trim());
                        jsonMap.put("detail", add_address_info_edt.getText().toString().trim());
                        saveEditAddressJson(jsonMap);
                    } else {
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Closing the popup at any level resets the picker; a province or city id already written
        // stays in jsonMap.
        STATE = provinceState;
        chooseAddressWindow.changeLight2close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case activityResultCode:
                // Applied whenever an intent comes back, whatever the result code.
                if (data != null) {
                    String locationDetail = data.getStringExtra("loactionDetail");//详细地址
                    add_address_info_edt.setText("");
                    add_address_info_edt.setText(locationDetail);
                    // Missing extras fall back to the same coordinates used as defaults in
                    // onCreate.
                    latitude = data.getDoubleExtra("latitude", 43.820027);//纬度
                    longitude = data.getDoubleExtra("longitude", 125.372458);//经度
                    // The coordinates are stored as decimal strings, so for example latitude 43.5
                    // becomes "43.5" in the body.
                    jsonMap.put("lng", String.valueOf(longitude));
                    jsonMap.put("lat", String.valueOf(latitude));
                    textLocation.setText("已定位");
                }
                break;
            default:
                break;
        }
    }
}
