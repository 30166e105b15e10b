package com.lanvevo.wentoubao.utils;

import java.util.List;

/**
 * The "brands" part of wap_inter/shopcategory/goods_list: {brands, data:[{id, title}]}.
 */
public class BrandsUtils {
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
