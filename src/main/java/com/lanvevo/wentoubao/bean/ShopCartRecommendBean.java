package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.ShopCartRecommendDataInfo;

import java.util.List;

/**
 * 推荐商品: the "goods_recommend" object of wap_inter/cart, {data:[goods]}.
 */
public class ShopCartRecommendBean {
    private List<ShopCartRecommendDataInfo> data;

    public List<ShopCartRecommendDataInfo> getData() {
        return data;
    }
}
