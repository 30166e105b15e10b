package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.HomeGoodsLikeInfo;

import java.util.List;

/**
 * The home feed's "goods_like" (guess you like) section.
 */
public class HomeGoodsLikeBean {
    private int result;
    private List<HomeGoodsLikeInfo> data;

    public int getResult() {
        return result;
    }

    public List<HomeGoodsLikeInfo> getData() {
        return data;
    }
}
