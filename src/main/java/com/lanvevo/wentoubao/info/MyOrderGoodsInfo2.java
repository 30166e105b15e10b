package com.lanvevo.wentoubao.info;

/**
 * One goods of an order in the order list (MyOredrListDataInfo2.goods). goods_image is relative to
 * the image host; is_refund "0" means not refunded, "1" refunded.
 */
public class MyOrderGoodsInfo2 {
    private String goods_image;
    private String goods_name;
    private String goods_sku_name;
    private float goods_price;
    private int goods_num;
    private String unit_title;
    private String is_refund;

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_sku_name() {
        return goods_sku_name;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public String getUnit_title() {
        return unit_title;
    }

    public String getIs_refund() {
        return is_refund;
    }
}
