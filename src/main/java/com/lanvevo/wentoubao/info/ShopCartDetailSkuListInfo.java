package com.lanvevo.wentoubao.info;

import java.util.Map;

/**
 * One spec dimension of a goods (colour, size...). child maps value id to its text; sku_type 0/1
 * shows text chips, any other value pictures, whose paths are the values of other (for type 1,
 * other holds the chip labels).
 */
public class ShopCartDetailSkuListInfo {
    private String name;
    private int sku_type;
    private Map<String, String> child;
    private Map<String, String> other;

    public String getName() {
        return name;
    }

    public int getSku_type() {
        return sku_type;
    }

    public Map<String, String> getChild() {
        return child;
    }

    public Map<String, String> getOther() {
        return other;
    }
}
