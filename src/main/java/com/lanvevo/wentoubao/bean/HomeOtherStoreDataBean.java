/*
 * Wraps one nearby store as a data object holding the store's id, name, kind and the goods shown
 * for it.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.HomeOtherStoreGoodsInfo;

import java.util.List;

/**
 * One nearby store of wap_inter/index/other_stores.
 */
public class HomeOtherStoreDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String storeid;
        private String storename;
        /**
         * This is compared as an int here, unlike the String is_self in the asset beans.
         */
        private int is_self; // 3 platform, 2 own shop, else franchise
        private List<HomeOtherStoreGoodsInfo> goods;

        public String getStoreid() {
            return storeid;
        }

        public String getStorename() {
            return storename;
        }

        public int getIs_self() {
            return is_self;
        }

        public List<HomeOtherStoreGoodsInfo> getGoods() {
            return goods;
        }
    }
}
