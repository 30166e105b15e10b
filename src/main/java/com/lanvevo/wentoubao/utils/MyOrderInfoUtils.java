/*
 * Response holder with status fields and order data as a raw JsonObject.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class MyOrderInfoUtils {
    public String message;
    public int result;
    public String usermessge;
    public JsonObject data;
}
