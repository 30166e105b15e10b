package com.lanvevo.wentoubao.bean;

import java.util.List;

/**
 * The "brands" part of the goods-list conditions: {brands, data:[{id, title}]}.
 */
public class GoodsListConditionBrandsBean {
    private String brands; // label of the brand filter
    private List<DataBean> data;

    public String getBrands() {
        return brands;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
