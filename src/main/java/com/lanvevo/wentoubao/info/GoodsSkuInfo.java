/*
 * Holds a goods_sku string and a sku object with one sku_str, through plain getters and setters.
 */
package com.lanvevo.wentoubao.info;

public class GoodsSkuInfo {
    private String goods_sku;
    private sku sku;

    public String getGoods_sku() {
        return goods_sku;
    }

    public void setGoods_sku(String goods_sku) {
        this.goods_sku = goods_sku;
    }
    /**
     * Non-static inner class, so each sku needs an enclosing GoodsSkuInfo and is created as
     * outer.new sku().
     */
    public class sku{
        private String sku_str;

        public String getSku_str() {
            return sku_str;
        }

        public void setSku_str(String sku_str) {
            this.sku_str = sku_str;
        }
    }

    public sku getSku() {
        return sku;
    }

    public void setSku(sku sku) {
        this.sku = sku;
    }
}
