package com.lanvevo.wentoubao.info;

/**
 * One collected goods item of wap_inter/member/collect. choosed is the client-side tick of the
 * edit mode and is not read from the reply.
 */
public class MyCollectDataInfo {
    private String id;
    private String goods_code;
    private String store_id;
    private String cg_id;
    private String goods_name;
    private String goods_price;
    private String goods_image;
    private transient boolean choosed;

    public String getId() {
        return id;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getCg_id() {
        return cg_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
