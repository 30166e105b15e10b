/*
 * Holds one goods item of the goods list: the ids and codes used to open it, its title, image,
 * prices and review counts, all as text. There is a public no-argument constructor and a setter
 * for every field except id and price, so a new instance filled through setters always leaves id
 * and price null.
 */
package com.lanvevo.wentoubao.info;

/**
 * One goods of wap_inter/goods (GoodsDetailListBean.data); the grid copies it into new instances.
 */
public class GoodListDetailInfo {
    private String id;
    private String code;
    private String cg_id;
    private String store_id;
    private String title;
    private String image;
    private String price;
    /**
     * Has a setter while price has none, so an instance filled through setters carries aprice but
     * not price.
     */
    private String aprice; // price as shown in the grid
    private String comments;
    private String good_comments;

    public GoodListDetailInfo() {
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public String getAprice() {
        return aprice;
    }

    public void setAprice(String aprice) {
        this.aprice = aprice;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getGood_comments() {
        return good_comments;
    }

    public void setGood_comments(String good_comments) {
        this.good_comments = good_comments;
    }
}
