/*
 * Holds one goods of the seckill or group-buy list: id, picture, name, price, review count and
 * good-review rate, plus code and cg_id to open it; every field is text with only a getter.
 */
package com.lanvevo.wentoubao.info;

/**
 * One goods of the seckill (wap_inter/Seckill/index) and group-buy (wap_inter/group/index) lists.
 */
public class MiaoShaInfo {
    private String id;
    private String images;
    private String goods_name;
    private String goods_price;
    private String comments;
    /**
     * Kept as text, so the rate must be parsed before any arithmetic.
     */
    private String good_conment; // good-review rate, percent
    private String code;
    private String cg_id;

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getComments() {
        return comments;
    }

    public String getGood_conment() {
        return good_conment;
    }

    public String getCode() {
        return code;
    }

    public String getCg_id() {
        return cg_id;
    }
}
