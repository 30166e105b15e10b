package com.lanvevo.wentoubao.info;

import java.util.Map;

/**
 * One sub-category of a shop, with its own sub-categories by id.
 */
public class ShopGoodsClassifySonInfo {
    private String name;
    private Map<String, ShopGoodsClassifySonSonInfo> son;

    public String getName() {
        return name;
    }

    public Map<String, ShopGoodsClassifySonSonInfo> getSon() {
        return son;
    }
}
