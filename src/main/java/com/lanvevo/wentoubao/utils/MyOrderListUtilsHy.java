/*
 * Same paging fields and raw orders object as the order list holder, without state_10 and
 * state_40.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class MyOrderListUtilsHy {
    public String message;
    public int result;
    public String usermessge;
    public int page;
    public int page_size;
    public int total_rows;
    public int page_count;
    public JsonObject orders;
}
