package com.lanvevo.wentoubao.utils;

import com.lanvevo.wentoubao.bean.GoodsListConditionBrandsBean;

/**
 * The "brands" part of wap_inter/shopcategory/goods_list: {brands, data:[{id, title}]}.
 * The same shape as GoodsListConditionBrandsBean.
 */
public class BrandsUtils extends GoodsListConditionBrandsBean {
}
