package com.lanvevo.wentoubao.bean;

/**
 * data of wap_inter/cart/detail: the goods with its sku_list and stock, the same goods shape as
 * the goods detail page reads (GoodsInfoBean.goods).
 */
public class ShopCartDetailBean {
    private GoodsInfoBean.goods goods;

    public GoodsInfoBean.goods getGoods() {
        return goods;
    }
}
