/*
 * Gson target for a login response; each field is bound to its JSON key, and data stays a raw
 * JsonObject.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class LoginUtils {
    @SerializedName("message")
    public String message;
    @SerializedName("usermessge")
    public String usermessge;
    @SerializedName("result")
    public int result;
    @SerializedName("data")
    public JsonObject data;
}
