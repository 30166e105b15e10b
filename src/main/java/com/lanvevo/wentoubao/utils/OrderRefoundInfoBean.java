/*
 * Holds one refund record as private fields with getter and setter pairs and no other logic.
 * refund_goods lists one RefundGoods per returned item, and refund_images is a list of strings.
 * Money and points are kept as strings, refund_state as an int and add_time as a long, while
 * update_time is a string. Setters keep the references they are given, so a list passed in is
 * shared with the caller and is not copied.
 */
package com.lanvevo.wentoubao.utils;

import java.util.List;

/**
 * 退货详情
 */
public class OrderRefoundInfoBean {

    /**
     * refund_id, store_id, order_id and order_sn are strings, so compare them with equals and not
     * with ==.
     */
    private String refund_id;
    private String refund_type;
    /**
     * The amount is stored as text, so parse it before doing any arithmetic with it.
     */
    private String refund_money;
    private String refund_point;
    private String refund_reason;
    private String refund_message;
    private String store_id;
    private String order_id;
    private String order_sn;
    private String refund_remarks;
    /**
     * Primitive int, so it reads 0 before any value is set, and callers cannot tell that apart
     * from a real 0.
     */
    private int refund_state;
    /**
     * Primitive long, unlike update_time below, which is a String, so the two times need different
     * handling.
     */
    private long add_time;
    private String isbak;
    private String back_addr;

    public String getIsbak() {
        return isbak;
    }

    public void setIsbak(String isbak) {
        this.isbak = isbak;
    }

    public String getBack_addr() {
        return back_addr;
    }

    public void setBack_addr(String back_addr) {
        this.back_addr = back_addr;
    }

    /**
     * More fields follow the isbak and back_addr accessors; the order of declarations has no
     * effect on behavior.
     */
    private String update_time;
    private String batch_no;
    private String refund_channel;
    private String im_user;
    private String store_name;
    /**
     * Each element is one returned item. The getter hands back this same list, so changes made
     * through it alter the bean.
     */
    private List<RefundGoods> refund_goods;
    /**
     * Image strings kept in the order supplied; the field is null until it is set.
     */
    private List<String> refund_images;

    public String getIm_user() {
        return im_user;
    }

    public void setIm_user(String im_user) {
        this.im_user = im_user;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getRefund_id() {
        return refund_id;
    }

    public void setRefund_id(String refund_id) {
        this.refund_id = refund_id;
    }

    public String getRefund_type() {
        return refund_type;
    }

    public void setRefund_type(String refund_type) {
        this.refund_type = refund_type;
    }

    public String getRefund_money() {
        return refund_money;
    }

    public void setRefund_money(String refund_money) {
        this.refund_money = refund_money;
    }

    public String getRefund_point() {
        return refund_point;
    }

    public void setRefund_point(String refund_point) {
        this.refund_point = refund_point;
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

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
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

    public List<RefundGoods> getRefund_goods() {
        return refund_goods;
    }

    public void setRefund_goods(List<RefundGoods> refund_goods) {
        this.refund_goods = refund_goods;
    }

    public List<String> getRefund_images() {
        return refund_images;
    }

    public void setRefund_images(List<String> refund_images) {
        this.refund_images = refund_images;
    }

    public String getRefund_remarks() {
        return refund_remarks;
    }

    public void setRefund_remarks(String refund_remarks) {
        this.refund_remarks = refund_remarks;
    }

    public int getRefund_state() {
        return refund_state;
    }

    /**
     * Stores the code as given, without any range check.
     */
    public void setRefund_state(int refund_state) {
        this.refund_state = refund_state;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public String getRefund_channel() {
        return refund_channel;
    }

    public void setRefund_channel(String refund_channel) {
        this.refund_channel = refund_channel;
    }



}
