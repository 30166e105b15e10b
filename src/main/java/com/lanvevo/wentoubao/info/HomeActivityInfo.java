/*
 * Groups a name, a map from String keys to HomeActivityInfoDataInfo values, and one adv entry. All
 * fields are public, and the accessors pass references through unchanged.
 */
package com.lanvevo.wentoubao.info;

import java.util.Map;

public class HomeActivityInfo {
    public String name;
    /**
     * Null until set. getData returns this same map, so changes made through the returned map show
     * up in this object.
     */
    public Map<String, HomeActivityInfoDataInfo> data;
    public adv adv;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, HomeActivityInfoDataInfo> getData() {
        return data;
    }

    public void setData(Map<String, HomeActivityInfoDataInfo> data) {
        this.data = data;
    }

    public adv getAdv() {
        return adv;
    }

    public void setAdv(adv adv) {
        this.adv = adv;
    }

    /**
     * Static nested type with the same six String fields as HomeActivityAdvBanner, so it can be
     * built without an enclosing HomeActivityInfo.
     */
    public static class adv {
        public String store_id;
        public String adv_type;
        public String url_r;
        public String ap_title;
        public String img;
        public String cg_id;

        /**
         * There is no matching setter; cg_id is assigned through the public field.
         */
        public String getCg_id() {
            return cg_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getAdv_type() {
            return adv_type;
        }

        public void setAdv_type(String adv_type) {
            this.adv_type = adv_type;
        }

        public String getUrl_r() {
            return url_r;
        }

        public void setUrl_r(String url_r) {
            this.url_r = url_r;
        }

        public String getAp_title() {
            return ap_title;
        }

        public void setAp_title(String ap_title) {
            this.ap_title = ap_title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
