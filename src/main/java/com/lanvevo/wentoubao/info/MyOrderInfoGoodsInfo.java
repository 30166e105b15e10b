package com.lanvevo.wentoubao.info;

/**
 * One goods of the order detail. rec_id is the order-goods id (refunds, contract preview);
 * goods_num is text; is_refund "0" means not refunded. choosed is the client-side tick of the
 * return-goods list, not sent by the server.
 */
public class MyOrderInfoGoodsInfo {
    private String rec_id;
    private String cg_id;
    private String goods_id;
    private String goods_image;
    private String goods_name;
    private String goods_sku_name;
    private float goods_price;
    private String goods_num;
    private String unit_title;
    private String is_refund;
    private transient boolean choosed;

    public String getRec_id() {
        return rec_id;
    }

    public String getCg_id() {
        return cg_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_sku_name() {
        return goods_sku_name;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getUnit_title() {
        return unit_title;
    }

    public String getIs_refund() {
        return is_refund;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
