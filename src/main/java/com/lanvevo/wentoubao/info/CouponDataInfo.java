/*
 * Holds one voucher; money and min_amount are read as floats and the rest as text, so status is
 * compared as a string, not a number.
 */
package com.lanvevo.wentoubao.info;

/**
 * One voucher of wap_inter/member/voucher. status: "0" unused, "1" used, other expired.
 */
public class CouponDataInfo {
    private float money;
    /**
     * Stays 0 when the reply omits it, as float fields default to 0.
     */
    private float min_amount;
    private String datetime;
    private String status;
    private String title;
    private String voucher_img;

    public float getMoney() {
        return money;
    }

    public float getMin_amount() {
        return min_amount;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getVoucher_img() {
        return voucher_img;
    }
}
