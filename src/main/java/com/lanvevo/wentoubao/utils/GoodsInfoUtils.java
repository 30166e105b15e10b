/*
 * Response holder with message, usermessge, an int result and raw data.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class GoodsInfoUtils {
    public String message;
    public int result;
    public String usermessge;
    public JsonObject data;
}
