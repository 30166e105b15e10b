package com.lanvevo.wentoubao.bean;

//所有活动商品组
public class HomeGroupBuyingBean {
}
