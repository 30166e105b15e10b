package com.lanvevo.wentoubao.info;

/**
 * One picture of a review on the goods detail page.
 */
public class GoodsCommentImgInfo {
    private String image;

    public String getImage() {
        return image;
    }
}
