package com.lanvevo.wentoubao.utils;

/**
 * Status-only reply of wap_inter/member/member_information: {result, usermessge}.
 */
public class UserNameChangeUtils {
    public int result;
    public String usermessge;
}
