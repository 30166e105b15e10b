/*
 * Holds the category_sub member that queryIdCategory returns, left as a raw JsonObject.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class CategoryIdUtils {

    public JsonObject category_sub;
}
