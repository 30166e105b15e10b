/*
 * Gson target carrying only message, usermessge and an int result, each bound to its JSON key.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.annotations.SerializedName;

public class RegisterCodeUtils {
    @SerializedName("message")
    public String message;
    @SerializedName("usermessge")
    public String usermessge;
    @SerializedName("result")
    public int result;
}
