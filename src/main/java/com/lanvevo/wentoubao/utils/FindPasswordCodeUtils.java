/*
 * Reply holder whose result is a boxed Integer, so it stays null when the reply has no result
 * member; names bind through SerializedName.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.annotations.SerializedName;

public class FindPasswordCodeUtils {

    /**
     * result : 2
     * userMessge : 您文头保翻译舒服舒服速度的
     * message : GET
     */

    @SerializedName("result")
    public Integer result;
    @SerializedName("usermessge")
    public String usermessge;
    @SerializedName("message")
    public String message;

}
