/*
 * Holds one recommended goods item of the My tab: store_id, code and cg_id to open it, and image,
 * title, sales and price to show, all as text with only getters; fields the reply leaves unset
 * stay null.
 */
package com.lanvevo.wentoubao.info;

/**
 * One recommended goods item of goods_recommend.data on the My tab.
 */
public class NoLogInDataInfo {
    private String store_id;
    private String code;
    private String cg_id;
    private String image;
    private String title;
    private String sales;
    private String price;

    public String getStore_id() {
        return store_id;
    }

    public String getCode() {
        return code;
    }

    public String getCg_id() {
        return cg_id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSales() {
        return sales;
    }

    public String getPrice() {
        return price;
    }
}
