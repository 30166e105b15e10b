package com.lanvevo.wentoubao.utils;

/**
 * Status-only reply of wap_inter/member/up_pwd: {result, usermessge}.
 */
public class UserChangePassWordUtils {
    public int result;
    public String usermessge;
}
