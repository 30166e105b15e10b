/*
 * Holds one page of search results: a result code, a message, paging figures and the matching
 * goods.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.ShopShowGoodsDataInfo;

import java.util.List;

/**
 * The "goods" part of wap_inter/goods/search_goods.
 */
public class HomeSerchBean {
    private int result;
    private String usermessge;
    private int page_size;
    /**
     * total_rows and page_size describe the whole result set, while data holds only the page
     * returned.
     */
    private int total_rows;
    private List<ShopShowGoodsDataInfo> data;

    public int getResult() {
        return result;
    }

    public String getUsermessge() {
        return usermessge;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal_rows() {
        return total_rows;
    }

    public List<ShopShowGoodsDataInfo> getData() {
        return data;
    }
}
