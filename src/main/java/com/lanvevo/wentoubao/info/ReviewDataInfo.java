/*
 * Holds one goods awaiting review as read-only values. Price and quantity are strings here, not
 * the float and int fields used by the cart classes, so any arithmetic on them has to parse the
 * text first. num is the one numeric field.
 */
package com.lanvevo.wentoubao.info;

/**
 * One goods of an order to review (wap_inter/evaluate/index).
 */
public class ReviewDataInfo {
    private String goods_id;
    private String store_id;
    private String goods_name;
    private String goods_image;
    private String goods_sku_name;
    /**
     * Text, not a number: parse it before comparing or summing.
     */
    private String goods_price;
    private String goods_num;
    private int num; // most characters a review may have

    public String getGoods_id() {
        return goods_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_sku_name() {
        return goods_sku_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public int getNum() {
        return num;
    }
}
