package com.lanvevo.wentoubao.info;

/**
 * One goods of an activity section (HomeActivityInfo.data), on the activity page and
 * in the single-section list.
 */
public class HomeActivityInfoDataInfo {
    private String id;
    private String title;
    private float price;
    private String sales;
    private String image;
    private String code;
    private String store_id;
    private String cg_id;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public float getPrice() {
        return price;
    }

    public String getSales() {
        return sales;
    }

    public String getImage() {
        return image;
    }

    public String getCode() {
        return code;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getCg_id() {
        return cg_id;
    }
}
