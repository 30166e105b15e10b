/*
 * Base class for the app's activities. onCreate locks the screen to portrait, registers the
 * activity with the application, colours the status bar and copies the logged-in user's
 * credentials from the application into static fields that every activity shares. Subclasses call
 * the title-bar helpers after setContentView, because those helpers look views up by id in the
 * inflated layout. The session methods run as a chain: goLogin reads the "logged in elsewhere"
 * flag, clearUserToken blanks the stored credentials and resets that flag, and toActivity then
 * opens the login screen with a userState extra. Static helpers format times and numbers, split a
 * flat JSON object and test connectivity.
 */
package com.lanvevo.wentoubao.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.jpush.MapUtils;
import com.lanvevo.wentoubao.receiver.HomeWatcherReceiver;
import com.lanvevo.wentoubao.utils.SystemBarTintManager;
import com.lanvevo.wentoubao.utils.Utils;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 所有activity的父类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Scratch values for toActivity. Each call overwrites them, so they hold only the most recent
     * navigation.
     */
    private Bundle bundle;
    private Intent intent;

    /**
     * Cast from getApplication in onCreate and null before that. initUserToken and clearUserToken
     * dereference it, so they only work once onCreate has run.
     */
    public MyApplication application;

    private RelativeLayout publicActivityTitle;//标题布局
    // 标题栏文字
    private TextView edit_txt, textTitle, textLoad;

    private ImageView btnBack;//返回键

    /**
     * Set through setTitleRightOnClick. The click handler installed by setMyRightTxt calls it, so
     * it must be registered before the user can tap the right-hand text.
     */
    private TitleRight titleRight;//右侧按钮触发

    /**
     * These public title views, like title_left_img and title_linear below, are only filled by
     * initView, which only noPulbicEdit calls. They stay null until then.
     */
    public TextView title_center_txt, title_right_txt;

    public ImageView title_left_img;


    public LinearLayout title_linear;


    /**
     * Static, so every activity shares one Toast, created with the application context when the
     * first message is shown. A message sent while another is still visible replaces its text
     * instead of queuing.
     */
    private static Toast toast;//信息提示

    private static final String TAG = "BaseActivity";

    //加载界面
    private RelativeLayout relativeLayoutLoading;

    private RelativeLayout relative;

    /**
     * Static, so one copy serves every activity. Each onCreate refreshes it through initUserToken,
     * and clearUserToken refreshes it after wiping the stored values.
     */
    public static String userToken, userId, userTel, openid, unionid;

    //修改SharedPreferences
    public SharedPreferences userHasLoginOther;
    private SharedPreferences.Editor userHasLoginOtherEditor;
    /**
     * Used only by clearUserToken. It is replaced on each call, so nothing is held between calls.
     */
    private SharedPreferences.Editor editor;


    /**
     * Caches the last value read by getLoginState. It is false until that method runs.
     */
    public boolean loginOtherState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Log.d(TAG, "当前启动的Activity名称为: " + this.getClass().getSimpleName());

        application = (MyApplication) getApplication();

        // Hands this instance to the application's addGolbalActivitys before any other setup.
        application.addGolbalActivitys(this);

        // On Lollipop and later, the translucent flag set here is cleared again by
        // setStatusBarColor below, which runs later in the same onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
           setTranslucentStatus(true);
        }

        // 获得userToken和userId等参数
        initUserToken();

        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        // Below Lollipop, setStatusBarColor returns at once, so only the earlier steps affect the
        // bar on those versions.
        setStatusBarColor(this, getResources().getColor(R.color.theme_color));

        // Called for its side effect of filling userHasLoginOther and loginOtherState. The
        // returned value is ignored here.
        getLoginState();
    }

    private void initView() {
        title_left_img = (ImageView) findViewById(R.id.title_left_img);
        title_right_txt = (TextView) findViewById(R.id.title_right_txt);
        title_center_txt = (TextView) findViewById(R.id.title_center_txt);
        title_linear = (LinearLayout) findViewById(R.id.title_linear);

    }

    /**
     * Looks the title views up on every call, then shows only the centre text and hides the
     * right-hand text and title_linear. The current layout must contain all four ids.
     */
    public void noPulbicEdit(String titleName) {
        initView();
        title_center_txt.setText(titleName);
        title_center_txt.setVisibility(View.VISIBLE);
        title_linear.setVisibility(View.GONE);
        title_right_txt.setVisibility(View.GONE);
    }

    //状态栏颜色
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // required for Window.setStatusBarColor to paint the bar.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        // Resets every system UI visibility flag, so any earlier layout-behind-status-bar request
        // is dropped.
        window.getDecorView().setSystemUiVisibility(0);
        // When this runs from onCreate before a subclass calls setContentView, the content frame
        // has no child yet and the fits-system-windows block is skipped.
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    /**
     * An overload, not an override, of Activity.setTitle. A call with a String argument resolves
     * here and sets the text of textTitleName, which is looked up once and cached.
     */
    public void setTitle(String str) {
        if (textTitle == null) {
            textTitle = (TextView) findViewById(R.id.textTitleName);
        }
        textTitle.setText(str);
    }

    /**
     * Caches the imgBack lookup in btnBack, the same field setMyBtnBack uses. Whichever of the two
     * runs first decides which view gets wired.
     */
    public void setBtnBack() {
        if (btnBack == null) {
            btnBack = (ImageView) findViewById(R.id.imgBack);
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Looks the view up again on every call and overwrites textTitle, so a later setTitle call
     * writes to my_title_name.
     */
    public void setMyTitle(String str) {
        textTitle = (TextView) findViewById(R.id.my_title_name);
        textTitle.setText(str);
    }

    /**
     * If setBtnBack already filled btnBack, this reuses that view instead of looking up
     * my_back_btn.
     */
    public void setMyBtnBack() {
        if (btnBack == null) {
            btnBack = (ImageView) findViewById(R.id.my_back_btn);
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Always re-fetches my_back_btn. A tap steps back through the WebView's history and finishes
     * the activity only when there is no page to go back to.
     */
    public void setMyHotMoneyBack(final WebView webView) {
        btnBack = (ImageView) findViewById(R.id.my_back_btn);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }

            }
        });
    }


    /**
     * Makes the right-hand text visible and forwards taps to the registered TitleRight.
     */
    public void setMyRightTxt(String str) {
        edit_txt = (TextView) findViewById(R.id.public_my_title_edit_txt);
        edit_txt.setVisibility(View.VISIBLE);
        edit_txt.setText(str);

        edit_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleRight.titleRightOnclick();
            }
        });

    }

    /**
     * edit_txt is assigned only in setMyRightTxt, so that method must have run first.
     */
    public void goneMyRigthTxt() {
        edit_txt.setVisibility(View.GONE);
    }

    public interface TitleRight {
        void titleRightOnclick();
    }


    public void setTitleRightOnClick(TitleRight titleRight) {
        this.titleRight = titleRight;
    }

    /**
     * Takes seconds since the epoch as a decimal string and multiplies by 1000 for Date. For
     * example, "60" becomes 60000 ms, one minute past the epoch, and is formatted in the device's
     * default time zone with three spaces between date and time. Non-numeric input throws
     * NumberFormatException.
     */
    public static String getStrTime(String cc_time) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime;
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    //吐司 提示信息
    public void toastMessage(String msg) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Returns true only when an active network exists and reports itself available. Any exception
     * during the lookup is swallowed and gives false.
     */
    public static boolean NetIsOK(Context cx) {

        boolean state = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) cx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);// 获得网络连接服务
            NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                state = true;
            } else {
                state = false;
            }
        } catch (Exception e) {

        }
        return state;
    }

    /**
     * The extra is attached only when values is non-null and non-empty. Otherwise the target
     * starts with no extras at all.
     */
    public void toActivity(Class<?> cls, String key, String values) {
        intent = new Intent(this, cls);
        if (values != null && !values.isEmpty()) {
            bundle = new Bundle();
            bundle.putString(key, values);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Extras are added only when both goodstoreId and cg_id are non-empty. goodsId goes under the
     * key "code" without a check. goodstoreId and cg_id are dereferenced, so they must be
     * non-null.
     */
    public void toGoodsInfo(String goodstoreId, String goodsId, String cg_id) {
        Intent intent = new Intent(this, GoodsInfoActivity.class);
        Log.i("wzm", "toGoodsInfo:-- " + goodstoreId + "--" + goodsId + "--" + cg_id);
        if (!goodstoreId.isEmpty() && !cg_id.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("storeId", goodstoreId);
            bundle.putString("code", goodsId);
            bundle.putString("cg_id", cg_id);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    /**
     * Strips braces and quotes, splits on commas, then splits each entry on its colon. For
     * example, {"a":"1","b":"2"} gives ["a","b"] for "key" and ["1","2"] for "value". Keys or
     * values containing commas, colons, braces or quotes are split apart. Any state other than
     * "key" or "value" returns null.
     */
    public static String[] analyzeJsonToArray(JsonObject jsonObject, String state) {
        String strJson = jsonObject.toString().replace("}", "").replace("{", "").replace("\"", "");
        String[] strs = strJson.split(",");
        if (state.equals("key")) {
            String[] strsKey = new String[strs.length];
            for (int i = 0; i < strs.length; i++) {
                String[] strTemp = strs[i].split(":");
                strsKey[i] = strTemp[0];
            }
            return strsKey;
        } else if (state.equals("value")) {
            String[] strsValue = new String[strs.length];
            for (int i = 0; i < strs.length; i++) {
                String[] strTemp = strs[i].split(":");
                strsValue[i] = strTemp[1];
            }
            return strsValue;
        } else {
            return null;
        }

    }

    //保留两位小数
    public static String setFloatTwoZero(float Float) {
        // DecimalFormat rounds HALF_EVEN by default, so 3.14159 gives "3.14" and 2 gives "2.00".
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        String format = df.format(Float);//返回的是String类型的
        return format;
    }

    //保留0位小数
    public static String setFloatNoZero(float Float) {
        // Also HALF_EVEN: 2.5 gives "2", while 3.5 gives "4".
        DecimalFormat df = new DecimalFormat("0");//格式化小数
        String format = df.format(Float);//返回的是String类型的
        return format;
    }

    //隐藏虚拟键盘
    public void dimssKeyBroad() {
        // 关闭当前处于输入状态的键盘
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's token, so the keyboard closes whichever view inside this window
        // has focus.
        inputMgr.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //调用userToken的参数数据
    public void initUserToken() {
        // Each field is read through a fresh getUserToken call. application must already be set by
        // onCreate.
        userToken = application.getUserToken().getUserToken();
        userId = application.getUserToken().getUserId();
        userTel = application.getUserToken().getUserTel();
        openid = application.getUserToken().getOpenid();
        unionid = application.getUserToken().getUnionid();
    }

    /**
     * 清空userToken
     */
    public void clearUserToken() {
        // commit writes synchronously, so the preferences handed to application.setUserToken, and
        // the values initUserToken re-reads, are the cleared ones.
        Utils.spUserToken = getSharedPreferences(Utils.USERTOKENID, 0);
        editor = Utils.spUserToken.edit();
        editor.putString(Utils.userId, null);
        editor.putString(Utils.userToken, null);
        editor.putString(Utils.userTel, null);
        editor.putString(Utils.openid, null);
        editor.putString(Utils.unionid, null);
        editor.commit();
        application.setUserToken(Utils.spUserToken);
        // 更新本地userToken
        initUserToken();
        setLoginState();
    }

    /**
     * userHasLoginOther的初始化
     */
    private void setLoginState() {
        // Resets the flag to false once the credentials are wiped.
        Utils.spUserIfHasLogInOther = getSharedPreferences(Utils.USEHASLOGINOTHER, 0);
        userHasLoginOtherEditor = Utils.spUserIfHasLogInOther.edit();
        userHasLoginOtherEditor.putBoolean("hasLoginOther", false);
        userHasLoginOtherEditor.commit();
    }

    //读取账号是否已在其他地点登录
    public boolean getLoginState() {
        // Returns false when the key has never been written.
        userHasLoginOther = this.getSharedPreferences(Utils.USEHASLOGINOTHER, 0);
        loginOtherState = userHasLoginOther.getBoolean("hasLoginOther", false);
        return loginOtherState;
    }


    //登录页
    public void goLogin() {
        // The flag must be read before clearUserToken, because clearUserToken resets it to false.
        // Reading it afterwards would always suppress the message.
        boolean hasLoginOther = getLoginState();
        clearUserToken();
        if (hasLoginOther) {
            toastMessage("您的账号在其他地点登录,请您重新登录");
        }
        toActivity(LogInActivity.class, "userState", "need");
    }

    //跳转到登录界面（userState为change）
    public void goLoginChange() {
        // Same sequence as goLogin, but it passes "change" as the userState extra.
        boolean hasLoginOther = getLoginState();
        clearUserToken();
        if (hasLoginOther) {
            toastMessage("您的账号在其他地点登录,请您重新登录");
        }
        toActivity(LogInActivity.class, "userState", "change");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before MapUtils.statLoc runs, so only the first resume after it is set
        // starts location. The home-key receiver is registered on every resume.
        if(Utils.ifStartLocation) {
            Utils.ifStartLocation = false;
            MapUtils.statLoc();
        }
        HomeWatcherReceiver.registerHomeKeyReceiver(this);

    }
}
