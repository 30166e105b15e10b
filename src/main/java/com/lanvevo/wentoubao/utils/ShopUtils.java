/*
 * Shop response with status fields, raw change and goods JSON, and name, pic and logo strings.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class ShopUtils {

    public String message;
    public String usermessge;
    public int result;
    public JsonObject change;
    public JsonObject goods;

    public String pic;
    public String logo;
    public String name;
}
