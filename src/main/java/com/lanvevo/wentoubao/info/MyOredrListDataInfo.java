package com.lanvevo.wentoubao.info;

import java.util.List;

/**
 * One order in the older form of the order list: its money and state, the coupon/points summary
 * in common, and its goods.
 */
public class MyOredrListDataInfo {
    private String order_id;
    private String order_sn;
    private int order_state;
    private String evaluate_state;
    private float order_amount;
    private List<MyOrderListCommonInfo> common;
    private List<MyOrderListDataGoodsInfo> goods;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getOrder_state() {
        return order_state;
    }

    public String getEvaluate_state() {
        return evaluate_state;
    }

    public float getOrder_amount() {
        return order_amount;
    }

    public List<MyOrderListCommonInfo> getCommon() {
        return common;
    }

    public List<MyOrderListDataGoodsInfo> getGoods() {
        return goods;
    }
}
