/*
 * Settings screen that shows the app version and cache size, toggles push, clears the cache, opens
 * help or about pages, and logs in or out. The login state loaded by initUserToken in onCreate
 * sets both the button label and what the button does. A push tap flips Utils.isPush at once,
 * applies it locally through PushUtils and tells the server; if that call fails, restorePushState
 * puts the previous value back. Logging out blanks the stored id, token and phone, sets three
 * refresh flags, opens the login screen and finishes the collected activities.
 */
package com.lanvevo.wentoubao.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.jpush.PushUtils;
import com.lanvevo.wentoubao.utils.ActivityCollector;
import com.lanvevo.wentoubao.utils.DataCleanManager;
import com.lanvevo.wentoubao.utils.PushStateUtils;
import com.lanvevo.wentoubao.utils.Utils;

import retrofit2.Call;
import retrofit2.Response;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView app_ver_txt, user_setting_cache_txt;
    private RelativeLayout user_setting_cache_rl, user_setting_help_rl, user_setting_about_rl;
    private ToggleButton user_setting_tbtn; //设置推送的
    private Button user_setting_logout_btn;
    /**
     * Editor for the Utils.spUserToken preferences, taken in initViews and used only by the logout
     * confirmation.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);

        setMyBtnBack();
        setMyTitle("设置");
        //获取用户token信息
        initUserToken();
        //初始化相关view
        initViews();
    }

    private void initViews() {
        //获取版本信息
        app_ver_txt = (TextView) findViewById(R.id.app_ver_txt);
        app_ver_txt.setText("版本号:" + getPackageInfo(this).versionName);
        //设置推送的togglebutton
        user_setting_tbtn = (ToggleButton) findViewById(R.id.user_setting_tbtn);
        //清除缓存
        user_setting_cache_rl = (RelativeLayout) findViewById(R.id.user_setting_cache_rl);
        //帮助中心
        user_setting_help_rl = (RelativeLayout) findViewById(R.id.user_setting_help_rl);
        //关于
        user_setting_about_rl = (RelativeLayout) findViewById(R.id.user_setting_about_rl);
        //缓存数量
        user_setting_cache_txt = (TextView) findViewById(R.id.user_setting_cache_txt);
        //登出或者登入
        user_setting_logout_btn = (Button) findViewById(R.id.user_setting_logout_btn);
        // A null or empty id or token counts as logged out; onClick repeats this test so the label
        // and the action agree.
        if (userToken == null || userId == null || userToken.isEmpty() || userId.isEmpty()) {
            user_setting_logout_btn.setText("登录");
        } else {
            user_setting_logout_btn.setText("退出");
        }
        user_setting_cache_txt.setText(DataCleanManager.getTotalCacheSize(this));
        //获取本地设置的push状态
        user_setting_tbtn.setChecked(Utils.isPush);
        // The preferences are stored in the static Utils.spUserToken before the editor is taken,
        // so logout writes to the same object later handed to application.setUserToken.
        Utils.spUserToken = getSharedPreferences(
                Utils.USERTOKENID, Context.MODE_PRIVATE);
        // 获取editor
        editor = Utils.spUserToken.edit();
        //控件的监听
        user_setting_tbtn.setOnClickListener(this);
        user_setting_cache_rl.setOnClickListener(this);
        user_setting_help_rl.setOnClickListener(this);
        user_setting_about_rl.setOnClickListener(this);
        user_setting_logout_btn.setOnClickListener(this);
    }

    /**
     * 获得PackageInfo
     */
    private static PackageInfo getPackageInfo(Context c) {
        // Returns null when the lookup throws; the exception is only printed.
        PackageInfo pi = null;
        try {
            PackageManager pm = c.getPackageManager();
            pi = pm.getPackageInfo(c.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Logged-out users and offline devices leave Utils.isPush as it was; otherwise the flag flips
     * before the request, e.g. true becomes false, "off" is sent and push is turned off locally at
     * once.
     */
    private void setPushState() {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userToken)) {
            toastMessage("请登录后进行设置，才可生效");
        } else {
            if (NetIsOK(getApplicationContext())) {
                Utils.isPush = !Utils.isPush;
                //更新服务器的push状态
                setServerPushState(userId, userToken, Utils.isPush ? "on" : "off");
                PushUtils.setPush(application, Utils.isPush);

            } else {
                toastMessage("设置失败，请检查网络");
            }
        }
        // The switch flips itself on a tap; it shows the push state that now holds.
        user_setting_tbtn.setChecked(Utils.isPush);
    }

    private void setServerPushState(String userId, String userToken, String send) {
        // Returns early only when both id and token are empty; setPushState already requires both,
        // so from there the request is sent.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(userToken)) {
            return;
        }

        // The value before the flip is the opposite of what is sent: sending "off" means it was
        // true, sending "on" means it was false.
        final boolean previous = !"on".equals(send);
        MyApplication.apiService.queryPushSet(userId, userToken, send)
                .enqueue(new retrofit2.Callback<PushStateUtils>() {

                    @Override
                    public void onResponse(Call<PushStateUtils> call,
                                           Response<PushStateUtils> response) {
                        // Any non-2xx reply rolls back; the body is not inspected, so every 2xx
                        // reply counts as success.
                        if (!response.isSuccessful()) {
                            restorePushState(previous);
                        }
                    }

                    @Override
                    public void onFailure(Call<PushStateUtils> call, Throwable t) {
                        // A network failure rolls back the same way as a non-2xx reply.
                        restorePushState(previous);
                    }
                });
    }

    /**
     * Puts the old flag back in the global, the push setting and the switch, then tells the user
     * the change failed.
     */
    private void restorePushState(boolean isPush) {
        Utils.isPush = isPush;
        PushUtils.setPush(application, Utils.isPush);
        user_setting_tbtn.setChecked(Utils.isPush);
        toastMessage("设置失败，请检查网络");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_setting_tbtn://设置推送
                setPushState();
                break;
            case R.id.user_setting_cache_rl://清除缓存
                // The size label is read again after clearing, so it shows what is left.
                DataCleanManager.clearAllCache(getApplicationContext());
                //重新获取缓存信息
                user_setting_cache_txt.setText(DataCleanManager.getTotalCacheSize(this));
                break;
            case R.id.user_setting_help_rl://帮助中心跳转，只是对于加载的url不同
                // Help and about open the same AboutActivity, told apart only by the wbState
                // extra.
                toActivity(AboutActivity.class, "wbState", "help");
                break;
            case R.id.user_setting_about_rl://关于，展示应用相关内容
                toActivity(AboutActivity.class, "wbState", "about");
                break;
            case R.id.user_setting_logout_btn://登出或者登入，需要更新相关的状态
                // Logged out: opens the login screen with userState=change, then finishes this and
                // all collected activities.
                if (userToken == null || userId == null || userToken.isEmpty() || userId.isEmpty()) {
                    toActivity(LogInActivity.class, "userState", "change");
                    finish();
                    ActivityCollector.finishAll();
                } else {
                    new AlertDialog.Builder(this).setIcon(R.mipmap.icon_wc).setTitle("退出登录").setMessage("是否退出登录？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Blank strings, not removed keys, mark the user as logged out; commit
                            // writes them synchronously before application.setUserToken is handed
                            // the preferences.
                            editor.putString(Utils.userId, "");
                            editor.putString(Utils.userToken, "");
                            editor.putString(Utils.userTel, "");
                            // 提交修改
                            editor.commit();
                            application.setUserToken(Utils.spUserToken);
                            // 更新全局变量相关
                            Utils.ifRefreshMyMain = true;
                            Utils.ifRefreshShopCart = true;
                            Utils.ifRefreshHomePageFragment = true;
                            // 跳转登录页
                            toActivity(LogInActivity.class, "userState", "change");
                            // finish and ActivityCollector.finishAll come after toActivity, so the
                            // login screen is started before the others close.
                            finish();
                            ActivityCollector.finishAll();
                        }
                    }).create().show();
                }
        }
    }

}
