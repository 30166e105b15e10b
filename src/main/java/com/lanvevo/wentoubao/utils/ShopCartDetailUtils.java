/*
 * Response holder with status fields and data kept as a raw JsonObject.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class ShopCartDetailUtils {

    public String usermessge;
    public String message;
    public int result;
    public JsonObject data;
}
