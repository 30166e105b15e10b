/*
 * Holds one page of reviews together with the review totals per filter, with each field named
 * after its JSON key in the reply.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.AllReviewDataInfo;

import java.util.List;

/**
 * The "comment" part of wap_inter/comments: one page of reviews and the count per filter.
 */
public class AllReviewBean {
    private int result;
    private int page_size;
    private int total_rows;
    /**
     * These five counts are totals for each filter and are independent of how many entries this
     * page's data holds.
     */
    private int all_count;
    private int good_count;
    private int in_count;
    private int bad_count;
    private int images_count;
    /**
     * Stays null if never set, so check it before iterating.
     */
    private List<AllReviewDataInfo> data;

    public int getResult() {
        return result;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal_rows() {
        return total_rows;
    }

    public int getAll_count() {
        return all_count;
    }

    public int getGood_count() {
        return good_count;
    }

    public int getIn_count() {
        return in_count;
    }

    public int getBad_count() {
        return bad_count;
    }

    public int getImages_count() {
        return images_count;
    }

    public List<AllReviewDataInfo> getData() {
        return data;
    }
}
