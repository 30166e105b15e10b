/*
 * Holds one seckill tile: picture, name, the two prices, store_id and cg_id at the top level, and
 * code nested in its own object.
 */
package com.lanvevo.wentoubao.info;

/**
 * One seckill tile of the home page. code is an object: {code}.
 */
public class HomeKillsInfo {
    private String images;
    private String goods_name;
    /**
     * Both prices are text, so any comparison between them needs parsing first.
     */
    private String goods_price; // seckill price
    private String price; // former price
    private String store_id;
    private String cg_id;
    /**
     * Read the code with getCode().getCode(); a reply without code leaves this null.
     */
    private CodeBean code;

    public String getImages() {
        return images;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getPrice() {
        return price;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getCg_id() {
        return cg_id;
    }

    public CodeBean getCode() {
        return code;
    }

    public static class CodeBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
