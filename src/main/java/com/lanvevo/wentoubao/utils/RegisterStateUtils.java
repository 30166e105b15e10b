/*
 * result is a boxed Integer here, so it can be null, and unboxing it while null throws.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.annotations.SerializedName;

public class RegisterStateUtils {
    @SerializedName("message")
    public String message;
    @SerializedName("usermessge")
    public String usermessge;
    @SerializedName("result")
    public Integer result;
}
