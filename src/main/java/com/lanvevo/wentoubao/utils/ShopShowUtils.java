/*
 * Has the same paging, state and shop fields as the map-based shop holder, but data is a single
 * value of type L.
 */
package com.lanvevo.wentoubao.utils;

public class ShopShowUtils<L>{
    public int page_count;
    public int total_rows;
    public int page_size;
    public int page;
    public String state;
    public String usermessge;
    public String message;
    public int result;
    public L data;

    public L getData() {
        return data;
    }

    public void setData(L data) {
        this.data = data;
    }

    public String name;
    public String pic;
    public String logo;
}
