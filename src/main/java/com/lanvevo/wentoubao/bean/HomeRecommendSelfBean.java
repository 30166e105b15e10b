package com.lanvevo.wentoubao.bean;

/**
 * The home feed's "goods_recommend_self" section.
 * The same shape as HomeRecommendBean.
 */
public class HomeRecommendSelfBean extends HomeRecommendBean {
}
