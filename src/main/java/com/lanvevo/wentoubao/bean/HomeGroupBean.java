/*
 * Wraps the home feed's group section as a result code and a data object holding the goods list.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.HomeGroupInfo;

import java.util.List;

/**
 * The home feed's "activity_group" section: {result, data:{goods:[HomeGroupInfo]}}.
 */
public class HomeGroupBean {
    private int result;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Here the goods sit one level deeper than in the other home sections, under data.goods, so
     * this extra class mirrors that nesting.
     */
    public static class DataBean {
        private List<HomeGroupInfo> goods;

        public List<HomeGroupInfo> getGoods() {
            return goods;
        }
    }
}
