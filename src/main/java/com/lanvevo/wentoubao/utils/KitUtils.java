package com.lanvevo.wentoubao.utils;

/**
 * Reply of wap_inter/im/token: the IM account and token for the chat login.
 * {result (compared as text), message, account, appkey, appsecret, token}.
 */
public class KitUtils {
    private String result;
    private String message;
    private String account;
    private String appkey;
    private String appsecret;
    private String token;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getAccount() {
        return account;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getAppsecret() {
        return appsecret;
    }

    public String getToken() {
        return token;
    }
}
