package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.MyOrderInfoGoodsInfo;

import java.util.List;

/**
 * The state fields of one order (data of wap_inter/member/orderDetail), read beside
 * MyOrderInfoBean from the same data. The states are text here (the screen parses them);
 * can_refund, isbak and refund are numbers. is_self "1" is a self-run (contract) order.
 */
public class OrderInfoBean {
    private String order_state;
    private String evaluate_state;
    private String order_amount;
    private String order_refund;
    private int can_refund;
    private String order_sn;
    private String is_self;
    private int isbak;
    private int refund;
    private String contract_state;
    private String im_user;
    private List<MyOrderInfoGoodsInfo> goods;

    public String getOrder_state() {
        return order_state;
    }

    public String getEvaluate_state() {
        return evaluate_state;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getOrder_refund() {
        return order_refund;
    }

    public int getCan_refund() {
        return can_refund;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getIs_self() {
        return is_self;
    }

    public int getIsbak() {
        return isbak;
    }

    public int getRefund() {
        return refund;
    }

    public String getContract_state() {
        return contract_state;
    }

    public String getIm_user() {
        return im_user;
    }

    public List<MyOrderInfoGoodsInfo> getGoods() {
        return goods;
    }
}
