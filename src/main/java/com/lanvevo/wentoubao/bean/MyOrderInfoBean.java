/*
 * Holds one order's detail as plain mutable state: identifiers, amounts, state codes, receiver
 * contact data, refund data, and nested lists of goods and common entries. Each member is a field
 * with a getter and setter that do no checking, so a value reads back exactly as it was last set.
 * Unset references stay null and unset numbers stay zero. Lists and arrays are passed by reference
 * in both directions.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.MyOrderInfoCommonInfo;
import com.lanvevo.wentoubao.info.MyOrderInfoGoodsInfo;

import java.util.List;

public class MyOrderInfoBean {
    /**
     * Held as a float, unlike the String-typed refund_money and promotion_total.
     */
    private float treasure;
    /**
     * Refund flags and texts are kept as the strings supplied and are not parsed into booleans or
     * numbers here, so callers compare or convert them themselves.
     */
    private String order_refund;
    private String can_refund;
    private String refund_state;
    private String refund_sn;
    private String refund_money;
    private String refund_reason;
    private String refund_message;
    private String back_addr;
    /**
     * The getter returns this same array, so element writes made through either side are seen by
     * both.
     */
    private String[] refund_goods;
    /**
     * Has no access modifier, so classes in the same package can read or replace it directly as
     * well as through its accessors.
     */
    List<String> refund_images;

    public String[] getRefund_goods() {
        return refund_goods;
    }

    public void setRefund_goods(String[] refund_goods) {
        this.refund_goods = refund_goods;
    }

    public String getCan_refund() {
        return can_refund;
    }

    public void setCan_refund(String can_refund) {
        this.can_refund = can_refund;
    }

    public String getRefund_sn() {
        return refund_sn;
    }

    public void setRefund_sn(String refund_sn) {
        this.refund_sn = refund_sn;
    }

    public String getRefund_money() {
        return refund_money;
    }

    public void setRefund_money(String refund_money) {
        this.refund_money = refund_money;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public void setRefund_reason(String refund_reason) {
        this.refund_reason = refund_reason;
    }

    public String getRefund_message() {
        return refund_message;
    }

    public void setRefund_message(String refund_message) {
        this.refund_message = refund_message;
    }

    public String getBack_addr() {
        return back_addr;
    }

    public void setBack_addr(String back_addr) {
        this.back_addr = back_addr;
    }

    public List<String> getRefund_images() {
        return refund_images;
    }

    public void setRefund_images(List<String> refund_images) {
        this.refund_images = refund_images;
    }

    public int getIsbak() {
        return isbak;
    }

    public void setIsbak(int isbak) {
        this.isbak = isbak;
    }

    /**
     * Declared after its accessors, which Java allows; as an int it reads 0 until set.
     */
    private int isbak;

    public float getTreasure() {
        return treasure;
    }

    public void setTreasure(float treasure) {
        this.treasure = treasure;
    }

    public String getPromotion_total() {
        return promotion_total;
    }

    public void setPromotion_total(String promotion_total) {
        this.promotion_total = promotion_total;
    }

    /**
     * Kept as a String while order_amount and shipping_fee are floats, so any total combining them
     * needs a parse step first.
     */
    private String promotion_total;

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

    public String getOrder_refund() {
        return order_refund;
    }

    public void setOrder_refund(String order_refund) {
        this.order_refund = order_refund;
    }

    private String refund;

    public String getIm_user() {
        return im_user;
    }

    public void setIm_user(String im_user) {
        this.im_user = im_user;
    }

    private String im_user;

    public int getEvaluate_state() {
        return evaluate_state;
    }

    public void setEvaluate_state(int evaluate_state) {
        this.evaluate_state = evaluate_state;
    }

    private int evaluate_state;

    /**
     * Returns the stored list itself, or null if setCommon was never called, so callers that
     * iterate it need to handle null.
     */
    public List<MyOrderInfoCommonInfo> getCommon() {
        return common;
    }

    public void setCommon(List<MyOrderInfoCommonInfo> common) {
        this.common = common;
    }

    private List<MyOrderInfoCommonInfo> common;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    private String add_time;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    private String store_name;

    /**
     * Numeric id, while order_sn, buyer_id and store_id are strings.
     */
    private int order_id;
    private String order_sn;
    private String buyer_id;
    private String store_id;
    private String payment_code;
    private float order_amount;
    private float shipping_fee;
    /**
     * Defaults to 0, so an order whose state was never set cannot be told apart from one set to
     * state 0.
     */
    private int order_state;
    private String reciver_name;
    private String reciver_mobile;
    private String reciver_address;
    private List<MyOrderInfoGoodsInfo> goods;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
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

    /**
     * Returns the float as stored. For example, 19.9 comes back as the nearest float, which
     * Float.toString prints as 19.9, but widened to double it shows as 19.899999618530273.
     */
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

    public String getReciver_name() {
        return reciver_name;
    }

    public void setReciver_name(String reciver_name) {
        this.reciver_name = reciver_name;
    }

    public String getReciver_mobile() {
        return reciver_mobile;
    }

    public void setReciver_mobile(String reciver_mobile) {
        this.reciver_mobile = reciver_mobile;
    }

    public String getReciver_address() {
        return reciver_address;
    }

    public void setReciver_address(String reciver_address) {
        this.reciver_address = reciver_address;
    }

    /**
     * Returns null until setGoods is called, since there is no empty-list default.
     */
    public List<MyOrderInfoGoodsInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<MyOrderInfoGoodsInfo> goods) {
        this.goods = goods;
    }


}
