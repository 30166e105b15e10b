package com.lanvevo.wentoubao.info;

/**
 * One goods picture of a nearby store.
 */
public class HomeOtherStoreGoodsInfo {
    private String image;
    private String code;
    private String cg_id;

    public String getImage() {
        return image;
    }

    public String getCode() {
        return code;
    }

    public String getCg_id() {
        return cg_id;
    }
}
