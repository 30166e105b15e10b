/*
 * Holds one raw goods JSON object; the empty constructor does nothing.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class HomeSerchUtils {
    public JsonObject goods;
    public HomeSerchUtils(){

    }
}
