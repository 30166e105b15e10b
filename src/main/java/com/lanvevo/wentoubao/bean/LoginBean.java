package com.lanvevo.wentoubao.bean;

/**
 * The data part of the login reply (wap_inter/member/login): {userid, token, username}.
 */
public class LoginBean {
    private String userid;
    private String token;
    private String username;

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
