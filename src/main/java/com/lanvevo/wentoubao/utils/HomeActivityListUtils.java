/*
 * Response holder with message, int result, usermessge and unparsed data.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class HomeActivityListUtils {
    public String message;
    public int result;
    public String usermessge;
    public JsonObject data;
}
