/*
 * Holds one goods cell of the guess-you-like grid: title, sales, price and image to show, and
 * store_id, code and cg_id to open the goods; every field is text with only a getter.
 */
package com.lanvevo.wentoubao.info;

/**
 * One goods cell of the home "guess you like" grid.
 */
public class HomeGoodsLikeInfo {
    private String title;
    private String sales;
    private String price; // shown as sent
    private String image;
    private String store_id;
    private String code;
    private String cg_id;

    public String getTitle() {
        return title;
    }

    public String getSales() {
        return sales;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getCode() {
        return code;
    }

    public String getCg_id() {
        return cg_id;
    }
}
