/*
 * Gson target that keeps the "goods" JSON object of a response as is.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class GoodsDetailListUtils {
    @SerializedName("goods")
    public JsonObject goods;
}
