/*
 * Gson target with only message, usermessge and an int result, each bound explicitly to its JSON
 * key.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.annotations.SerializedName;

public class ShopCartNumUtils {
    @SerializedName("message")
    public String message;
    @SerializedName("usermessge")
    public String usermessge;
    @SerializedName("result")
    public int result;
}
