/*
 * Holds one goods line as read-only values: name, spec text, two float prices, an int quantity, a
 * unit label and an image. The class has only getters, so every value comes from whatever builds
 * the object, and nothing here changes it afterwards.
 */
package com.lanvevo.wentoubao.info;

/**
 * One goods line of a store in the older cart payment data (PayOderCartDataInfo).
 */
public class PayOderCartDataGoodsInfo {
    private String goods_name;
    private String goods_sku_v;
    private float goods_price;
    private float goods_oprice;
    private int goods_num;
    private String unit_title;
    private String goods_image;

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_sku_v() {
        return goods_sku_v;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public float getGoods_oprice() {
        return goods_oprice;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public String getUnit_title() {
        return unit_title;
    }

    public String getGoods_image() {
        return goods_image;
    }
}
