package com.lanvevo.wentoubao.info;

/**
 * A coupon usable on a store inside an activity group. min_amount is the order price it needs; sid
 * "0" marks a platform coupon, otherwise the issuing store.
 */
public class PayActivityVoucherInfo {
    private String voucher_id;
    private String voucher_code;
    private String title;
    private float money;
    private float min_amount;
    private String sid;
    private String datetime;

    public String getVoucher_id() {
        return voucher_id;
    }

    public String getVoucher_code() {
        return voucher_code;
    }

    public String getTitle() {
        return title;
    }

    public float getMoney() {
        return money;
    }

    public float getMin_amount() {
        return min_amount;
    }

    public String getSid() {
        return sid;
    }

    public String getDatetime() {
        return datetime;
    }
}
