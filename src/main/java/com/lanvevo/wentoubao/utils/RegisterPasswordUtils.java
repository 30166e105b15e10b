/*
 * Gson target with message, usermessge, an int result and a raw data JsonObject, each bound
 * explicitly to its JSON key.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class RegisterPasswordUtils {
    @SerializedName("message")
    public String message;
    @SerializedName("usermessge")
    public String usermessge;
    @SerializedName("result")
    public int result;
    @SerializedName("data")
    public JsonObject data;
}
