package com.lanvevo.wentoubao.info;

/**
 * Stock of one spec combination; the map key is the combined spec key.
 */
public class ShopCartDetailStockInfo {
    private String sku_id;
    private String sku_str;
    private float price;
    private int goods_num;

    public String getSku_id() {
        return sku_id;
    }

    public String getSku_str() {
        return sku_str;
    }

    public float getPrice() {
        return price;
    }

    public int getGoods_num() {
        return goods_num;
    }
}
