/*
 * Gson target carrying only message, usermessge and an int result, each bound explicitly to its
 * JSON key.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.annotations.SerializedName;

public class ShopCartDeleteUtils {
    @SerializedName("usermessge")
    public String usermessge;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public int result;
}
