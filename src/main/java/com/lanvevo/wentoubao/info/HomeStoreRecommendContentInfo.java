/*
 * Holds one activity row: its id and name, an optional banner held in the nested adv type, and its
 * goods cells, which use the HomeRecommendInfo shape.
 */
package com.lanvevo.wentoubao.info;

import java.util.List;

/**
 * One activity row of the home "store_recommend" section.
 */
public class HomeStoreRecommendContentInfo {
    private String activity_id;
    private String activity_name;
    /**
     * The field and its type share the name adv; check for null before reading the banner.
     */
    private adv adv; // may be absent
    private List<HomeStoreRecommendContentDataInfo> data;

    public String getActivity_id() {
        return activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public adv getAdv() {
        return adv;
    }

    public List<HomeStoreRecommendContentDataInfo> getData() {
        return data;
    }

    /**
     * The row's banner; adv_type 1 goods list, 2 goods detail, 3 activity, 4 about page.
     */
    public static class adv {
        /**
         * Kept as text, so the four kinds are compared as strings, not numbers.
         */
        private String adv_type;
        private String url_r;
        private String store_id;
        private String cg_id;
        private String img;

        public String getAdv_type() {
            return adv_type;
        }

        public String getUrl_r() {
            return url_r;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getCg_id() {
            return cg_id;
        }

        public String getImg() {
            return img;
        }
    }
}
