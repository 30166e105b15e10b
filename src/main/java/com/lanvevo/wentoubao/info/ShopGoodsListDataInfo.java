package com.lanvevo.wentoubao.info;

/**
 * One goods of wap_inter/shopcategory/goods_list.
 */
public class ShopGoodsListDataInfo {
    private String code;
    private String cg_id;
    private String title;
    private String image;
    private String price;
    private String comments;
    private String good_conment; // good-review rate, percent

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
