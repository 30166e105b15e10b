package com.lanvevo.wentoubao.info;

import java.util.List;

/**
 * One store inside an activity group: its goods and the coupons usable on it.
 */
public class PayActivityStoreInfo {
    private String store_id;
    private String title;
    private float order_price;
    private List<PayActivityVoucherInfo> voucher;
    private List<PayActivityStoreListInfo> goods;

    public String getStore_id() {
        return store_id;
    }

    public String getTitle() {
        return title;
    }

    public float getOrder_price() {
        return order_price;
    }

    public List<PayActivityVoucherInfo> getVoucher() {
        return voucher;
    }

    public List<PayActivityStoreListInfo> getGoods() {
        return goods;
    }
}
