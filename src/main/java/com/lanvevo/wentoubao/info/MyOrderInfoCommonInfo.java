/*
 * Holds four private String fields for voucher and point values, with plain getters and setters,
 * and has no promotion_total field.
 */
package com.lanvevo.wentoubao.info;

public class MyOrderInfoCommonInfo {
    /**
     * Prices are text; converting them with Float.parseFloat throws on null or non-numeric values.
     */
    private String voucher_price;
    private String voucher_code;
    private String point_num;
    private String point_price;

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
}
