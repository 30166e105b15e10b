package com.lanvevo.wentoubao.bean;

/**
 * Reply of the avatar upload (wap_inter/member/member_pic): {result, usermessge}.
 */
public class PhotoBean {
    private int result;
    private String usermessge;

    public int getResult() {
        return result;
    }

    public String getUsermessge() {
        return usermessge;
    }
}
