package com.lanvevo.wentoubao.bean;

/**
 * Reply of the invite-code step after registration (wap_inter/member/reg_four): {result, usermessge}.
 */
public class YaoQingMaBean {
    private int result;
    private String usermessge;

    public int getResult() {
        return result;
    }

    public String getUsermessge() {
        return usermessge;
    }
}
