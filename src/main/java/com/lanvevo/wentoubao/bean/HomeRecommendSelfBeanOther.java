package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.HomeRecommendInfo;

import java.util.List;

/**
 * The home feed's "goods_recommend_self_other" section.
 */
public class HomeRecommendSelfBeanOther {
    private String result; // "200" on success; read as text
    private List<HomeRecommendInfo> data;

    public String getResult() {
        return result;
    }

    public List<HomeRecommendInfo> getData() {
        return data;
    }
}
