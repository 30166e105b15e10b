package com.lanvevo.wentoubao.info;

/**
 * A coupon usable on a plain store of the order. min_amount is the order price it needs; sid "0"
 * marks a platform coupon, otherwise the issuing store.
 * The same shape as PayActivityVoucherInfo.
 */
public class PayStoreVoucherInfo extends PayActivityVoucherInfo {
}
