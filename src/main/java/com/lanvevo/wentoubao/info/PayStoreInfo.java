package com.lanvevo.wentoubao.info;

import java.util.List;

/**
 * One plain store (not in an activity) on the confirm-order page (cart.store of
 * wap_inter/cart/subcart), with its money lines, goods and usable coupons.
 */
public class PayStoreInfo {
    private String store_id;
    private String title;
    private float goods_price;
    private float discount;
    private float shipping_price;
    private float order_price;
    private List<PayStoreVoucherInfo> voucher;
    private List<PayStoreGoodsInfo> goods;

    public String getStore_id() {
        return store_id;
    }

    public String getTitle() {
        return title;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public float getDiscount() {
        return discount;
    }

    public float getShipping_price() {
        return shipping_price;
    }

    public float getOrder_price() {
        return order_price;
    }

    public List<PayStoreVoucherInfo> getVoucher() {
        return voucher;
    }

    public List<PayStoreGoodsInfo> getGoods() {
        return goods;
    }
}
