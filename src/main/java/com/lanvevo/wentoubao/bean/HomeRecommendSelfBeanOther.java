package com.lanvevo.wentoubao.bean;

/**
 * The home feed's "goods_recommend_self_other" section.
 * The same shape as HomeRecommendBean.
 */
public class HomeRecommendSelfBeanOther extends HomeRecommendBean {
}
