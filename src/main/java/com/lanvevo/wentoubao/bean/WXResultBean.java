package com.lanvevo.wentoubao.bean;

/**
 * Reply of the WeChat login (wap_inter/member/wechat_login):
 * {result, usermessge, data:{userid, token}}, the same as the phone login's.
 */
public class WXResultBean {
    private int result;
    private String usermessge;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public String getUsermessge() {
        return usermessge;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userid;
        private String token;

        public String getUserid() {
            return userid;
        }

        public String getToken() {
            return token;
        }
    }
}
