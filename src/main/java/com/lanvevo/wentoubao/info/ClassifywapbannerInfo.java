/*
 * Holds eight String fields describing one banner entry, with plain getters and setters; every
 * value, ids and sizes included, stays text and is null until set.
 */
package com.lanvevo.wentoubao.info;

public class ClassifywapbannerInfo {
    private String store_id;
    private String adv_type;
    private String ap_title;
    private String url_r;
    private String img;
    private String cg_id;
    /**
     * Width and height are Strings, so a caller that needs numbers must parse them and handle null
     * or non-numeric text.
     */
    private String adv_width;
    private String adv_height;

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

    /**
     * cg_id has a getter but no setter, so in the shown code it is only read.
     */
    public String getCg_id() {
        return cg_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAdv_width() {
        return adv_width;
    }

    public void setAdv_width(String adv_width) {
        this.adv_width = adv_width;
    }

    public String getAdv_height() {
        return adv_height;
    }

    public void setAdv_height(String adv_height) {
        this.adv_height = adv_height;
    }
}
