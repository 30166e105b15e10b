/*
 * Keeps six private String values for one banner entry behind getters and setters that do no
 * validation or conversion.
 */
package com.lanvevo.wentoubao.info;

public class HomeTwoWapBannerInfo {
    private String adv_type;
    private String store_id;
    private String ap_title;
    private String url_r;
    /**
     * cg_id and store_id are Strings, so numeric use needs parsing; a field that is never set
     * returns null from its getter.
     */
    private String cg_id;
    private String img;

    public String getCg_id() {
        return cg_id;
    }

    public void setCg_id(String cg_id) {
        this.cg_id = cg_id;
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
