/*
 * Generic list response that combines status fields, paging ints, raw comment_list and brands
 * JSON, and strings for seq, comment, price, name, pic, logo and state. Its data has the
 * caller-chosen type L and is read and written through getData and setData.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class ShopGoodsListUtils<L>{
    public String usermessge;
    public String message;
    public int result;
    public JsonObject comment_list;
    public JsonObject brands;
    public int page;
    public int page_size;
    public int total_rows;
    public int page_count;
    public String seq;
    public String comment;
    public String price;
    public String name;
    public String pic;
    public String logo;
    public String state;
    public L data;

    public L getData() {
        return data;
    }

    public void setData(L data) {
        this.data = data;
    }
}
