/*
 * Response holder with status fields and a raw goods_recommend JSON object.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class MyNoLogInUtils {
    public String message;
    public int result;
    public String usermessge;
    public JsonObject goods_recommend;
}
