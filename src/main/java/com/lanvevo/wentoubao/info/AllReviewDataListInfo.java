package com.lanvevo.wentoubao.info;

/**
 * One reply to a review in the all-reviews list.
 */
public class AllReviewDataListInfo {
    private String content;

    public String getContent() {
        return content;
    }
}
