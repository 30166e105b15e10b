/*
 * Base class for shop fragments that locks portrait, caches the application, and provides shared
 * helpers. Screen size, user token, user id and phone are kept in static fields, so every instance
 * and other classes see the same values. initScreenSize fills the size fields that setViewSize
 * then uses. One static Toast is reused for all messages.
 */
package com.lanvevo.wentoubao.base;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanvevo.wentoubao.activity.GoodsInfoActivity;

/**
 * 购物车fragment基类，用于封装相同重复代码 Fragment公共类 封装Fragment的一些方法
 */
public class ShopBaseFragment extends Fragment {
    /**
     * Filled by initScreenSize; until then both are 0.
     */
    public static int screenWidth;//屏幕的宽度
    public static int screenHeight; //手机屏幕高度
    public MyApplication application;
    public static String userToken;
    public static String userId;
    public static String userTel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);/** 竖屏设置*/
        application = (MyApplication) getActivity().getApplication();
    }

    /**
     * 得到屏幕的大小
     */
    public void initScreenSize() {
        // On API 13 and up the size comes from Display.getSize; older versions use the deprecated
        // getWidth and getHeight.
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕分辨率
        Display display = wm.getDefaultDisplay();
        // 计算屏幕宽高值
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display disp = getActivity().getWindowManager().getDefaultDisplay();
            Point outP = new Point();
            disp.getSize(outP);
            screenWidth = outP.x;
            screenHeight = outP.y;
        } else {
            Display disp = getActivity().getWindowManager().getDefaultDisplay();
            screenWidth = disp.getWidth();
            screenHeight = disp.getHeight();
        }
    }

    /**
     * fragment通用的跳转
     *
     * @param className
     * @param key
     * @param userToken
     */
    public void toActivity(Class<?> className, String key, String userToken) {
        Intent intent = new Intent(getActivity(), className);
        // The token is added under key only when it is non-empty; an empty string starts the
        // activity without extras, and a null token throws.
        if (!userToken.equals("")) {
            Bundle bundle = new Bundle();
            bundle.putString(key, userToken);
            intent.putExtras(bundle);
        }

        startActivity(intent);
    }


    /**
     * 跳转到商品详细页面跳转
     *
     * @param storeId
     * @param code
     * @param cg_id
     */
    public void toGoodsInfo(String storeId, String code, String cg_id) {

        Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
        // Extras are added only when storeId and code are both non-empty; cg_id goes with them as
        // is. A null storeId or code throws.
        if (!storeId.isEmpty() && !code.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("storeId", storeId);
            bundle.putString("code", code);
            bundle.putString("cg_id", cg_id);
            intent.putExtras(bundle);
        }

        startActivity(intent);
    }

    /**
     * 设置获取轮播图的大小
     *
     * @param proportion
     * @return
     */
    public LinearLayout.LayoutParams setViewSize(int proportion) {
        /** 获取设备屏幕的大小 */
        initScreenSize();
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        /**
         * 设置View的宽度
         */
        scrollParams.width = screenWidth;
        /**
         * 设置视图的高度
         */

        int unitHeight = screenWidth % 5 == 0 ? screenWidth / 5 : (screenWidth / 5) + 1;
        scrollParams.height = unitHeight * proportion;
        return scrollParams;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean NetIsOK(Context context) {
        boolean state = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Only requires the active network to be available, not connected, unlike
            // MainEntry.NetIsOK.
            if (info != null && info.isAvailable()) {
                state = true;
            }
        } catch (Exception e) {
            state = false;
        }
        return state;
    }

    /**
     * 用来解决多次点击产生多次toast显示问题
     */
    private static Toast toast;

    public void toastMessage(String text) {
        if (toast == null) {
            // Built once from the application context, so the static field holds no activity;
            // later calls only replace the text, and rapid calls update one toast instead of
            // queuing several.
            toast = Toast.makeText(getActivity().getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public void initUserToken() {
        // Requires onCreate to have run so that application is set; overwrites the static user
        // fields for every user of this class.
        userToken = application.getUserToken().getUserToken();
        userId = application.getUserToken().getUserId();
        userTel = application.getUserToken().getUserTel();
    }

}
