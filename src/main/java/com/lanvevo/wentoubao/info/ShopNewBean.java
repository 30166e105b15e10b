/*
 * Wraps a map from String keys to lists of ShopNewDataInfo entries, exposed both as a public field
 * and through accessors.
 */
package com.lanvevo.wentoubao.info;

import java.util.List;
import java.util.Map;

public class ShopNewBean {
    public Map<String,List<ShopNewDataInfo>> data;

    public Map<String, List<ShopNewDataInfo>> getData() {
        return data;
    }

    public void setData(Map<String, List<ShopNewDataInfo>> data) {
        this.data = data;
    }
}
