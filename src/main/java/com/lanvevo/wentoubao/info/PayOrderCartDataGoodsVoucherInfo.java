package com.lanvevo.wentoubao.info;

/**
 * A store coupon in the older cart payment data; usable when the order reaches min_amount.
 */
public class PayOrderCartDataGoodsVoucherInfo {
    private float min_amount;

    public float getMin_amount() {
        return min_amount;
    }
}
