/*
 * Reply holder with SerializedName-bound fields and a primitive result, which Gson leaves at 0
 * when the member is absent.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.annotations.SerializedName;

public class FindPasswordUtils {

    /**
     * result : 1
     * userMessge :
     * message : POST
     */

    @SerializedName("result")
    public int result;
    @SerializedName("usermessge")
    public String usermessge;
    @SerializedName("message")
    public String message;

}
