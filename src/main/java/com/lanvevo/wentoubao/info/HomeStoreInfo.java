/*
 * Holds one shop goods tile: image, title, price and oprice as text, and code and cg_id to open
 * it. Unlike the other home cells, it has no store_id.
 */
package com.lanvevo.wentoubao.info;

/**
 * One goods tile of the home shop section.
 */
public class HomeStoreInfo {
    private String image;
    private String price;
    private String oprice;
    private String title;
    private String code;
    private String cg_id;

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getOprice() {
        return oprice;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getCg_id() {
        return cg_id;
    }
}
