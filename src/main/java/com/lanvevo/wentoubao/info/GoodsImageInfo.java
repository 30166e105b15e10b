package com.lanvevo.wentoubao.info;

/**
 * One picture of a goods (goods.images).
 */
public class GoodsImageInfo {
    private String image;

    public String getImage() {
        return image;
    }
}
