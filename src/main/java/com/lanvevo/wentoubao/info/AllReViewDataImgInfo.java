package com.lanvevo.wentoubao.info;

/**
 * One picture of a review in the all-reviews list.
 */
public class AllReViewDataImgInfo {
    private String image;

    public String getImage() {
        return image;
    }
}
