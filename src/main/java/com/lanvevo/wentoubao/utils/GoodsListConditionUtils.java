/*
 * Gson target for list filter conditions: brands, comment_list and is_self stay raw JSON objects,
 * while comment, price and seq are plain strings.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class GoodsListConditionUtils {
    @SerializedName("brands")
    public JsonObject brands;
    @SerializedName("comment")
    public String comment;
    @SerializedName("comment_list")
    public JsonObject comment_list;
    @SerializedName("is_self")
    public JsonObject is_self;
    @SerializedName("price")
    public String price;
    @SerializedName("seq")
    public String seq;
}
