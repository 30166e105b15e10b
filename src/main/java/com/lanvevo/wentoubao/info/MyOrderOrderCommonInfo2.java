/*
 * Holds five public String fields for voucher, point and promotion values; the accessors read and
 * write those same public fields.
 */
package com.lanvevo.wentoubao.info;

public  class MyOrderOrderCommonInfo2{
    /**
     * voucher_price and point_price are Strings here but floats in MyOrderOrderInfo2, so moving
     * values between the two needs a conversion such as Float.parseFloat or String.valueOf.
     */
    public String voucher_price;
    public String voucher_code;
    public String point_num;
    public String point_price;
    public String promotion_total;

    public String getVoucher_price() {
        return voucher_price;
    }

    public void setVoucher_price(String voucher_price) {
        this.voucher_price = voucher_price;
    }

    public String getVoucher_code() {
        return voucher_code;
    }

    public void setVoucher_code(String voucher_code) {
        this.voucher_code = voucher_code;
    }

    public String getPoint_num() {
        return point_num;
    }

    public void setPoint_num(String point_num) {
        this.point_num = point_num;
    }

    public String getPoint_price() {
        return point_price;
    }

    public void setPoint_price(String point_price) {
        this.point_price = point_price;
    }

    public String getPromotion_total() {
        return promotion_total;
    }

    public void setPromotion_total(String promotion_total) {
        this.promotion_total = promotion_total;
    }
}
