package com.lanvevo.wentoubao.bean;

/**
 * Reply of member/ajax_get_order_goods_contract_radio (and member/sub_refund): result and, for
 * the former, the penalty fee for ending the contract early.
 */
public class PenaltyBean {
    private int result;
    private String fee;

    public int getResult() {
        return result;
    }

    public String getFee() {
        return fee;
    }
}
