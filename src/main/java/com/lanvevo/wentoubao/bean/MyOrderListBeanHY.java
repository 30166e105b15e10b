/*
 * Models a contract-order list as orders, each holding goods rows, so readers walk data and then
 * goods. Every goods field is a string, including price, quantity and the refund flag, so numeric
 * use needs parsing first.
 */
package com.lanvevo.wentoubao.bean;

import java.util.List;

/**
 * Contract-order list, {data:[{goods:[goods]}]}; the goods rows are what the list shows.
 */
public class MyOrderListBeanHY {
    /**
     * Null when the reply lacks data; an order may also carry a null or empty goods list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * One goods of a contract order. goods_price is text; is_refund "0" means not refunded.
         */
        public static class GoodsBean {
            private String goods_image;
            private String goods_name;
            private String goods_sku_name;
            private String goods_price;
            /**
             * This is text like goods_price, so "2" and "9.90" must both be parsed before
             * multiplying them to get 19.80.
             */
            private String goods_num;
            private String unit_title;
            private String is_refund;

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_sku_name() {
                return goods_sku_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getUnit_title() {
                return unit_title;
            }

            public String getIs_refund() {
                return is_refund;
            }
        }
    }
}
