package com.lanvevo.wentoubao.utils;

/**
 * Status-only reply of wap_inter/cardidentity/identity: {result, usermessge}.
 */
public class UserRealNameCommitUtils {
    public int result;
    public String usermessge;
}
