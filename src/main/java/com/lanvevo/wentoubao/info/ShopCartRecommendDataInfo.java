package com.lanvevo.wentoubao.info;

/**
 * One recommended goods under the cart. image is a path relative to the image host.
 */
public class ShopCartRecommendDataInfo {
    private String code;
    private String store_id;
    private String cg_id;
    private String image;
    private String title;
    private float price;
    private String sales;

    public String getCode() {
        return code;
    }

    public String getStore_id() {
        return store_id;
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

    public float getPrice() {
        return price;
    }

    public String getSales() {
        return sales;
    }
}
