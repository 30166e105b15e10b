package com.lanvevo.wentoubao.bean;

/**
 * Reply of the WeChat binding (wap_inter/member/wechat_bindings): {result, usermessge}.
 */
public class WXBindResultBean {
    private int result;
    private String usermessge;

    public int getResult() {
        return result;
    }

    public String getUsermessge() {
        return usermessge;
    }
}
