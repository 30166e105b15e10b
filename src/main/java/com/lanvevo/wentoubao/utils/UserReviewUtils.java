package com.lanvevo.wentoubao.utils;

/**
 * Reply of wap_inter/evaluate/index: {result, data}; 203 means nothing to review.
 */
public class UserReviewUtils<L> {
    public int result;
    private L data;

    public L getData() {
        return data;
    }
}
