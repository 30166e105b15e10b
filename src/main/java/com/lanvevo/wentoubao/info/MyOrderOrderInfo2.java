/*
 * Describes one order: ids, payment code, amounts, state codes, voucher, point and refund values,
 * and a list of goods lines. Every field is public, and each getter and setter reads or writes
 * that same field with no checks or conversion.
 */
package com.lanvevo.wentoubao.info;

import java.util.List;

public  class MyOrderOrderInfo2{
    /**
     * Ids stay as text, so compare them with equals rather than numerically.
     */
    public String order_id;
    public String order_sn;
    public String p_order_id;
    public String buyer_id;
    public String store_id;
    public String payment_code;
    /**
     * Money is held as float, so 19.99f is only an approximation; format to two decimals before
     * display and avoid exact equality tests.
     */
    public float order_amount;
    public float shipping_fee;
    /**
     * order_state and contract_state are ints and read 0 when never set, so here a 0 cannot be
     * told apart from an unset value.
     */
    public int order_state;
    public String order_refund;
    public String evaluate_state;
    /**
     * voucher_price and point_price are floats, while point_num and promotion_total are Strings,
     * so using them together in arithmetic means parsing the text first.
     */
    public float voucher_price;
    public String voucher_code;
    public String point_num;
    public float point_price;
    public String promotion_total;
    /**
     * goods_num is a String, and nothing here ties it to the size of goods.
     */
    public String goods_num;
    /**
     * refund, refund_state and order_refund are separate Strings, and no link between them is
     * enforced.
     */
    public String refund;
    public String refund_state;
    public int contract_state;
    /**
     * Null until set. getGoods returns this same list, so edits made through it change this order.
     */
    public List<MyOrderOrderGoodsInfo> goods;


    public int getContract_state() {
        return contract_state;
    }

    public void setContract_state(int contract_state) {
        this.contract_state = contract_state;
    }

    public String getP_order_id() {
        return p_order_id;
    }

    public void setP_order_id(String p_order_id) {
        this.p_order_id = p_order_id;
    }

    public float getVoucher_price() {
        return voucher_price;
    }

    /**
     * Takes a float, so a String voucher_price from MyOrderOrderCommonInfo2 must be converted
     * before it is passed in.
     */
    public void setVoucher_price(float voucher_price) {
        this.voucher_price = voucher_price;
    }

    public String getVoucher_code() {
        return voucher_code;
    }

    public void setVoucher_code(String voucher_code) {
        this.voucher_code = voucher_code;
    }

    public String getPoint_num() {
        return point_num;
    }

    public void setPoint_num(String point_num) {
        this.point_num = point_num;
    }

    public float getPoint_price() {
        return point_price;
    }

    public void setPoint_price(float point_price) {
        this.point_price = point_price;
    }

    public String getPromotion_total() {
        return promotion_total;
    }

    public void setPromotion_total(String promotion_total) {
        this.promotion_total = promotion_total;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    public float getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(float order_amount) {
        this.order_amount = order_amount;
    }

    public float getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(float shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public String getOrder_refund() {
        return order_refund;
    }

    public void setOrder_refund(String order_refund) {
        this.order_refund = order_refund;
    }

    public String getEvaluate_state() {
        return evaluate_state;
    }

    public void setEvaluate_state(String evaluate_state) {
        this.evaluate_state = evaluate_state;
    }

    public List<MyOrderOrderGoodsInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<MyOrderOrderGoodsInfo> goods) {
        this.goods = goods;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(String refund_state) {
        this.refund_state = refund_state;
    }
}
