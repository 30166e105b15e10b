package com.lanvevo.wentoubao.info;

import java.util.Map;

/**
 * One activity group on the confirm-order page (cart.activity of wap_inter/cart/subcart), with its
 * stores keyed by store id. give_point "0" means the activity gives no points.
 */
public class PayActivityInfo {
    private String activity_id;
    private String title;
    private String give_point;
    private float goods_price;
    private float discount;
    private float shipping_price;
    private float order_price;
    private Map<String, PayActivityStoreInfo> stores;

    public String getActivity_id() {
        return activity_id;
    }

    public String getTitle() {
        return title;
    }

    public String getGive_point() {
        return give_point;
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

    public Map<String, PayActivityStoreInfo> getStores() {
        return stores;
    }
}
