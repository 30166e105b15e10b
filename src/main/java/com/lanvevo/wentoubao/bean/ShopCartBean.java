package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.ShopCartDataInfo;

import java.util.List;

/**
 * 购物车: the "cart" object of wap_inter/cart, {result, data:[store group]}.
 */
public class ShopCartBean {
    private int result;
    private List<ShopCartDataInfo> data;

    public int getResult() {
        return result;
    }

    public List<ShopCartDataInfo> getData() {
        return data;
    }
}
