/*
 * Generic paged response with status fields, a pic string, paging ints and data of the
 * caller-chosen type L.
 */
package com.lanvevo.wentoubao.utils;

public class TuanGouUtils<L> {
    public String usermessge;
    public String message;
    public int result;
    public String pic;
    public int total_rows;
    public int page;
    public int page_size;
    public int page_count;
    public L data;

    public L getData() {
        return data;
    }

    public void setData(L data) {
        this.data = data;
    }
}
