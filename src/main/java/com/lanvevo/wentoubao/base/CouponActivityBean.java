/*
 * Holds one coupon from the queryActiviyCoupon reply: its id, amount, title, minimum order amount,
 * date text and availability flag. The fields have getters only and no setters.
 */
package com.lanvevo.wentoubao.base;

/**
 * One coupon of an activity page (queryActiviyCoupon).
 */
public class CouponActivityBean {
    private String v_id;
    private float money;
    private String title;
    private float min_amout;
    private String datetime;
    private String can; // "yes" or "no"

    public String getV_id() {
        return v_id;
    }

    public float getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public float getMin_amout() {
        return min_amout;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getCan() {
        return can;
    }
}
