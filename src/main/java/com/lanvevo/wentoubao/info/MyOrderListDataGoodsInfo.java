package com.lanvevo.wentoubao.info;

/**
 * One goods of an order in the older order list (MyOredrListDataInfo.goods). goods_image is
 * relative to the image host; is_refund "0" means not refunded, "1" refunded.
 * The same shape as MyOrderGoodsInfo2.
 */
public class MyOrderListDataGoodsInfo extends MyOrderGoodsInfo2 {
}
