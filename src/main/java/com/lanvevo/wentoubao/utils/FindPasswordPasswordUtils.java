/*
 * Like the other reply holders but with SerializedName bindings, a nullable Integer result and a
 * data member kept as a raw JsonObject.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class FindPasswordPasswordUtils {

    /**
     * result : 2
     * userMessge : 密码不一致
     * message : GET
     * data : {}
     */

    @SerializedName("result")
    public Integer result;
    @SerializedName("usermessge")
    public String usermessge;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public JsonObject data;

}
