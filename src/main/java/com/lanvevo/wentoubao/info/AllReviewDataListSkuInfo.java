/*
 * Holds a goods_sku string and a nested sku object that carries one sku_str; the accessors store
 * and return references unchanged.
 */
package com.lanvevo.wentoubao.info;

public class AllReviewDataListSkuInfo {
    private String goods_sku;
    private sku sku;

    public String getGoods_sku() {
        return goods_sku;
    }

    public void setGoods_sku(String goods_sku) {
        this.goods_sku = goods_sku;
    }

    public  sku getSku() {
        return sku;
    }

    public void setSku(sku sku) {
        this.sku = sku;
    }

    /**
     * Static nested type, so a sku can be created without an enclosing outer instance.
     */
    public static class sku {
        private String sku_str;

        public String getSku_str() {
            return sku_str;
        }

        public void setSku_str(String sku_str) {
            this.sku_str = sku_str;
        }
    }
}
