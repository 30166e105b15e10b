/*
 * Holds six public String fields for one banner entry; they can be reached directly or through
 * getters and setters that read and write the same fields.
 */
package com.lanvevo.wentoubao.info;

public  class HomeActivityAdvBanner{
    public String store_id;
    public String adv_type;
    public String ap_title;
    public String url_r;
    public String img;
    /**
     * cg_id has no setter, but because the field is public it can be assigned directly.
     */
    public String cg_id;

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

    public String getAp_title() {
        return ap_title;
    }

    public void setAp_title(String ap_title) {
        this.ap_title = ap_title;
    }

    public String getUrl_r() {
        return url_r;
    }

    public void setUrl_r(String url_r) {
        this.url_r = url_r;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
