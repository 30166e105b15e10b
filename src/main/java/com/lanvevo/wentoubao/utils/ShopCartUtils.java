/*
 * Cart response with status fields, the raw cart object and the goods_recommend object.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class ShopCartUtils {
    public String usermessge;
    public String message;
    public int result;
    public JsonObject cart;
    public JsonObject goods_recommend;
}
