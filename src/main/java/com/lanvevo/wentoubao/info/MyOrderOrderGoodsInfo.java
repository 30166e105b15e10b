package com.lanvevo.wentoubao.info;

/**
 * One goods of a sub-order of an activity order (MyOrderOrderInfo2.goods). goods_image is relative
 * to the image host; is_refund "0" means not refunded, "1" refunded.
 * The same shape as MyOrderGoodsInfo2.
 */
public class MyOrderOrderGoodsInfo extends MyOrderGoodsInfo2 {
}
