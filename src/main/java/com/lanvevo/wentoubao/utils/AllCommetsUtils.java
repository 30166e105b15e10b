/*
 * Maps the comment member of a reply to a raw JsonObject through its serialized name.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class AllCommetsUtils {
    @SerializedName("comment")
    public JsonObject comment;
}
