package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.HomeRecommendInfo;

import java.util.List;

/**
 * The home feed's "goods_recommend" section.
 */
public class HomeRecommendBean {
    private String result; // "200" on success; read as text
    private List<HomeRecommendInfo> data;

    public String getResult() {
        return result;
    }

    public List<HomeRecommendInfo> getData() {
        return data;
    }
}
