package com.lanvevo.wentoubao.info;

/**
 * One cart line. goods_image is a path relative to the image host; goods_count is the most that
 * may be bought; is_valid 1 means the line can still be bought. choosed is client-side only.
 */
public class ShopCartListInfo {
    private String cart_id;
    private String goods_id;
    private String goods_code;
    private String cg_id;
    private String store_id;
    private String goods_name;
    private String goods_image;
    private float goods_price;
    private float goods_oprice;
    private int goods_num;
    private int goods_count;
    private String goods_sku;
    private String goods_sku_v;
    private String alias_sku_str;
    private int is_valid;
    private transient boolean choosed;

    public String getCart_id() {
        return cart_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public String getCg_id() {
        return cg_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public float getGoods_oprice() {
        return goods_oprice;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public String getGoods_sku() {
        return goods_sku;
    }

    /**
     * "" when the goods has no spec.
     */
    public String getGoods_sku_v() {
        return goods_sku_v;
    }

    /**
     * null when the line has no alias text.
     */
    public String getAlias_sku_str() {
        return alias_sku_str;
    }

    public int getIs_valid() {
        return is_valid;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
