/*
 * Holds an int image value and two text values; the fields are public, and the accessors read and
 * write those same fields.
 */
package com.lanvevo.wentoubao.info;

public class HomeHotBrandsGridViewInfo {

    /**
     * This is an int, not a String, so it reads 0 when never set.
     */
    public int hot_brands_img;
    public String hot_brands_title_txt;
    public String hot_brands_cash_txt;


    public int gethot_brands_img() {
        return hot_brands_img;
    }

    public void sethot_brands_img(int hot_brands_img) {
        this.hot_brands_img = hot_brands_img;
    }

    public String gethot_brands_title_txt() {
        return hot_brands_title_txt;
    }

    public void sethot_brands_title_txt(String hot_brands_title_txt) {
        this.hot_brands_title_txt = hot_brands_title_txt;
    }

    public String gethot_brands_cash_txt() {
        return hot_brands_cash_txt;
    }

    public void sethot_brands_cash_txt(String hot_brands_cash_txt) {
        this.hot_brands_cash_txt = hot_brands_cash_txt;
    }
}
