/*
 * Describes one item within a refund as private fields with getter and setter pairs and computes
 * nothing. Prices are floats, the quantity is a boxed Long and use_point is an int, while
 * goods_amount, give_point and the ids are strings.
 */
package com.lanvevo.wentoubao.utils;

public class RefundGoods {
    private String cg_id;
    private String goods_id;
    private String goods_code;
    private String goods_name;
    /**
     * float prices round in binary, so 0.1f is not exact; round or format them before showing or
     * summing.
     */
    private float goods_price;
    /**
     * Boxed Long may be null, and assigning a null getGoods_num() result to a long throws
     * NullPointerException.
     */
    private Long goods_num;
    private String goods_image;
    /**
     * Stored as text, unlike the float prices, so parse it before using it in math.
     */
    private String goods_amount;
    private float goods_pay_price;
    /**
     * Primitive int, so it reads 0 until it is set.
     */
    private int use_point;
    private String give_point;
    private String store_id;
    private String goods_sku;
    /**
     * goods_sku and goods_sku_str are independent fields, and setting one does not change the
     * other.
     */
    private String goods_sku_str;

    public String getCg_id() {
        return cg_id;
    }

    public void setCg_id(String cg_id) {
        this.cg_id = cg_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }

    public Long getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(Long goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public float getGoods_pay_price() {
        return goods_pay_price;
    }

    public void setGoods_pay_price(float goods_pay_price) {
        this.goods_pay_price = goods_pay_price;
    }

    public int getUse_point() {
        return use_point;
    }

    public void setUse_point(int use_point) {
        this.use_point = use_point;
    }

    public String getGive_point() {
        return give_point;
    }

    public void setGive_point(String give_point) {
        this.give_point = give_point;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getGoods_sku() {
        return goods_sku;
    }

    public void setGoods_sku(String goods_sku) {
        this.goods_sku = goods_sku;
    }

    public String getGoods_sku_str() {
        return goods_sku_str;
    }

    public void setGoods_sku_str(String goods_sku_str) {
        this.goods_sku_str = goods_sku_str;
    }
}
