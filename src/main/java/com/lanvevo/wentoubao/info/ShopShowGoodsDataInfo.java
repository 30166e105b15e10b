package com.lanvevo.wentoubao.info;

/**
 * One goods of a shop tab (shop/goods_list) or of a goods search.
 */
public class ShopShowGoodsDataInfo extends ShopGoodsDataInfo {
    private String id;
    private String store_id;

    public String getId() {
        return id;
    }

    public String getStore_id() {
        return store_id;
    }
}
