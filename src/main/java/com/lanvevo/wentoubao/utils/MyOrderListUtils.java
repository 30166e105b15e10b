/*
 * Paged order list response: page, page_size, total_rows and page_count as ints, orders as raw
 * JSON, plus the ints state_10 and state_40.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class MyOrderListUtils {
    public String message;
    public int result;
    public String usermessge;
    public int page;
    public int page_size;
    public int total_rows;
    public int page_count;
    public JsonObject orders;
    public int state_10;
    public int state_40;
}
