package com.lanvevo.wentoubao.info;

/**
 * One category of a shop.
 */
public class ShopGoodsClassifyDataInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
