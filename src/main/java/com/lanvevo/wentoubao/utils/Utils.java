/*
 * Holds string keys and numeric codes shared across the app, plus mutable static flags that one
 * screen sets and another reads. Nothing in this class resets or synchronizes the flags, so each
 * keeps its value for the life of the process until some caller changes it.
 */
package com.lanvevo.wentoubao.utils;

import android.content.SharedPreferences;

/**
 * App-wide constants and the static flags the screens use to tell each other what to reload.
 */
public class Utils {

    // 登录信息的SharedPreferences文件名及其键
    public static final String USERTOKENID = "userTokenId";
    public static final String userId = "userId";
    public static final String userToken = "userToken";
    public static final String userTel = "userTel";
    public static final String username = "username";
    public static final String openid = "openid";
    public static final String unionid = "unionid";
    /**
     * Static and null until some caller assigns it, so any read before that assignment sees null.
     */
    public static SharedPreferences spUserToken;

    // 账号是否在其他地点登录（键 "hasLoginOther"）
    public static final String USEHASLOGINOTHER = "userHasLoginOther";
    /**
     * Also null until assigned elsewhere; the file name and key constants above only name where
     * the data lives.
     */
    public static SharedPreferences spUserIfHasLogInOther;

    // 服务器返回码：token已失效 / 账号已在其他地点登录，两者都需要重新登录
    public static final int str261 = 261;
    /**
     * Plain ints so they can be compared directly with the int result field of the reply classes.
     */
    public static final int str262 = 262;

    // 评价时每个商品最多上传的图片数（评价行里有5个图片位）
    public static final int upLoadImgNumber = 5;

    // 定位：按HOME键后置true，回到前台时重新开启定位
    public static boolean ifStartLocation = false;
    // 首次定位使用较短的定位间隔
    public static boolean ifFirstLocation = true;

    // 分类页当前选中的分类id
    public static String actionId;
    public static boolean ifFromHomeToClassfy = false;
    public static boolean fromClassify = false;
    public static boolean fromClassfiToShopCar = false;

    // 页面刷新标志
    public static boolean ifRefreshShopCart = false;
    public static boolean ifRefreshMyMain = false;
    public static boolean ifRefreshHomePageFragment = false;
    public static boolean ifGoToLogin = false;

    // 收藏页：true为浏览状态，false为编辑状态
    public static boolean collectState = true;

    // 是否接收推送
    public static boolean isPush = true;

    // 已弹出过权限申请
    public static boolean ifGoPermession = false;
}
