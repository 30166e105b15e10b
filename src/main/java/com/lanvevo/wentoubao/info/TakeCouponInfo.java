/*
 * Holds one coupon as read-only strings. money and min_amount are text here, unlike the float
 * fields of PayActivityVoucherInfo, so both have to be parsed before any amount comparison.
 */
package com.lanvevo.wentoubao.info;

/**
 * One shop activity coupon (wap_inter/cashcoupon/activityshopvoucher).
 */
public class TakeCouponInfo {
    private String v_id;
    private String money;
    private String title;
    private String min_amount;
    private String datetime;
    /**
     * A two-valued flag stored as text: test it against the string, not a boolean.
     */
    private String can; // "yes" or "no"

    public String getV_id() {
        return v_id;
    }

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getCan() {
        return can;
    }
}
