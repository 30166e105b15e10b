/*
 * Models the shop category page data in three parts: the top-level category list, a banner block
 * with its own result code, and the current category's children. Because the banner block carries
 * its own result, its success is checked apart from the reply's.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.ShopClassifyWapbannerInfo;
import com.lanvevo.wentoubao.info.ShopGoodsClassifyDataInfo;
import com.lanvevo.wentoubao.info.ShopGoodsClassifySonInfo;

import java.util.List;
import java.util.Map;

/**
 * The "data" part of wap_inter/Shopcategory/index: a shop's categories, the banner and
 * the sub-categories of the current category.
 */
public class ShopGoodsClassifyBean {
    private List<ShopGoodsClassifyDataInfo> category;
    private WapbannerBean wapbanner;
    private SonBean son;

    public List<ShopGoodsClassifyDataInfo> getCategory() {
        return category;
    }

    public WapbannerBean getWapbanner() {
        return wapbanner;
    }

    public SonBean getSon() {
        return son;
    }

    public static class WapbannerBean {
        private int result;
        private List<ShopClassifyWapbannerInfo> data;

        public int getResult() {
            return result;
        }

        public List<ShopClassifyWapbannerInfo> getData() {
            return data;
        }
    }

    public static class SonBean {
        private String id; // id of the current category
        /**
         * The sub-categories arrive as a JSON object keyed by strings, not as an array, so they
         * are read by key rather than by position.
         */
        private Map<String, ShopGoodsClassifySonInfo> son;

        public String getId() {
            return id;
        }

        public Map<String, ShopGoodsClassifySonInfo> getSon() {
            return son;
        }
    }
}
