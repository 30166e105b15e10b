package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

/**
 * Reply of wap_inter/cardidentity/index; data ({card_name, card_no, mobile, sex}) is kept raw and
 * parsed again as UserRealBean.
 */
public class UserRealNameUtils {
    public int result;
    public String usermessge;
    public JsonObject data;
}
