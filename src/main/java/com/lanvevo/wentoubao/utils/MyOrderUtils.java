/*
 * Holds raw data and zengsong objects; message and usermessge are private and have no accessors.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class MyOrderUtils {
    private String message;
    private String usermessge;
    public JsonObject data;
    public int result;
    public JsonObject zengsong;
}
