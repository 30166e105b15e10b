/*
 * Response holder with status fields and the seckill section as raw JSON.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class MiaoShaUtils {
    public String message;
    public int result;
    public String usermessge;
    public JsonObject seckill;
}
