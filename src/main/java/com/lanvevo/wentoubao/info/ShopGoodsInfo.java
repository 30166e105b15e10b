package com.lanvevo.wentoubao.info;

import java.util.List;

/**
 * The "goods" part of wap_inter/shop/index.
 */
public class ShopGoodsInfo {
    private List<ShopGoodsDataInfo> data;

    public List<ShopGoodsDataInfo> getData() {
        return data;
    }
}
