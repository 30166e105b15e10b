/*
 * Generic paged shop response whose data is a Map from string keys to values of type L. getData
 * returns that map itself, so edits made through it affect the holder.
 */
package com.lanvevo.wentoubao.utils;

import java.util.Map;

public class ShopNewUtils<L> {
    public int page_count;
    public int total_rows;
    public int page_size;
    public int page;
    public String state;
    public String usermessge;
    public String message;
    public int result;
    public Map<String, L> data;

    public Map<String, L> getData() {
        return data;
    }

    public void setData(Map<String, L> data) {
        this.data = data;
    }

    public String name;
    public String pic;
    public String logo;
}
