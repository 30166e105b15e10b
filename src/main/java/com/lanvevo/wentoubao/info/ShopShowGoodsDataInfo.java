package com.lanvevo.wentoubao.info;

/**
 * One goods of a shop tab (shop/goods_list) or of a goods search.
 */
public class ShopShowGoodsDataInfo {
    private String id;
    private String store_id;
    private String code;
    private String cg_id;
    private String title;
    private String image;
    private String price;
    private String comments;
    private String good_conment; // good-review rate, percent

    public String getId() {
        return id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getCode() {
        return code;
    }

    public String getCg_id() {
        return cg_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getComments() {
        return comments;
    }

    public String getGood_conment() {
        return good_conment;
    }
}
