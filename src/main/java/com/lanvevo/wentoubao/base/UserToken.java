package com.lanvevo.wentoubao.base;

import android.content.SharedPreferences;

import com.lanvevo.wentoubao.utils.Utils;

/**
 * The signed-in user's id, token, phone and WeChat ids, as read from the prefs Utils.USERTOKENID.
 * A key that is missing (never written, or cleared with null) reads as "".
 */
public class UserToken {

    private String userId;
    private String userToken;
    private String userTel;
    private String openid;
    private String unionid;

    public UserToken(SharedPreferences sp) {
        userId = sp.getString(Utils.userId, "");
        userToken = sp.getString(Utils.userToken, "");
        userTel = sp.getString(Utils.userTel, "");
        openid = sp.getString(Utils.openid, "");
        unionid = sp.getString(Utils.unionid, "");
    }

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserTel() {
        return userTel;
    }

    /**
     * Changes the held value only; the prefs are not written.
     */
    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
