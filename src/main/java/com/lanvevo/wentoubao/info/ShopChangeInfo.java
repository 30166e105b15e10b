/*
 * Wraps a result code and a list of slide entries, both read-only through getters.
 */
package com.lanvevo.wentoubao.info;

import java.util.List;

/**
 * The "change" (banner) part of wap_inter/shop/index.
 */
public class ShopChangeInfo {
    private int result;
    private List<HomeWapSlideInfo> data;

    public int getResult() {
        return result;
    }

    public List<HomeWapSlideInfo> getData() {
        return data;
    }
}
