/*
 * Holds one group-buy cell; the price and the goods codes sit in nested objects, so they are read
 * with getSku().getPrice() and getCode().getCode().
 */
package com.lanvevo.wentoubao.info;

/**
 * One group-buy cell of the home page; sku holds the price, code holds code and cg_id.
 */
public class HomeGroupInfo {
    private String goods_name;
    private String images;
    private String store_id;
    /**
     * Null when the reply omits sku, and getSku().getPrice() then throws a NullPointerException;
     * the same holds for code.
     */
    private SkuBean sku;
    private CodeBean code;

    public String getGoods_name() {
        return goods_name;
    }

    public String getImages() {
        return images;
    }

    public String getStore_id() {
        return store_id;
    }

    public SkuBean getSku() {
        return sku;
    }

    public CodeBean getCode() {
        return code;
    }

    public static class SkuBean {
        private String price;

        public String getPrice() {
            return price;
        }
    }

    public static class CodeBean {
        private String code;
        private String cg_id;

        public String getCode() {
            return code;
        }

        public String getCg_id() {
            return cg_id;
        }
    }
}
