package com.lanvevo.wentoubao.utils;

/**
 * Generic paged reply: data of caller-chosen type L carries the items, while page, page_size,
 * page_count and total_rows describe paging and three further counts arrive as plain ints.
 */
public class CouponListUtils<L> {

    /**
     * result : 1
     * usermessge :
     * message : GET
     * not_use_rows : 64
     * use_rows : 37
     * over_rows : 9
     * page : 1
     * total_rows : 64
     * page_size : 10
     * page_count : 7
     */

    public int result;
    public String usermessge;
    public String message;
    public int not_use_rows;
    public int use_rows;
    public int over_rows;
    public int page;
    public int total_rows;
    public int page_size;
    public int page_count;
    public L data;//数据类型不固定

    public L getData() {
        return data;
    }

    public void setData(L data) {
        this.data = data;
    }

}
