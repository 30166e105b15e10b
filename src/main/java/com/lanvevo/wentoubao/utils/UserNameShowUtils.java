package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

/**
 * Reply of wap_inter/member/information; data ({nickname}) is kept raw and parsed again as
 * UserNameBean.
 */
public class UserNameShowUtils {
    public JsonObject data;
}
