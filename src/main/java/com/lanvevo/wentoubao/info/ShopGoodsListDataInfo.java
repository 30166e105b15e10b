package com.lanvevo.wentoubao.info;

/**
 * One goods of wap_inter/shopcategory/goods_list.
 * The same shape as ShopGoodsDataInfo.
 */
public class ShopGoodsListDataInfo extends ShopGoodsDataInfo {
}
