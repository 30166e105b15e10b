package com.lanvevo.wentoubao.info;

/**
 * One goods cell inside a home activity row.
 * The same shape as HomeRecommendInfo.
 */
public class HomeStoreRecommendContentDataInfo extends HomeRecommendInfo {
}
