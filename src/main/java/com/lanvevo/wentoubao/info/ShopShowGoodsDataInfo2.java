/*
 * Nests a search reply two levels deep: the outer object holds goods, GoodsBean holds a result
 * code, a message, the page size, the total row count and the list of cards, and DataBean reuses
 * the card fields of ShopGoodsDataInfo. Every value is read-only through getters.
 */
package com.lanvevo.wentoubao.info;

import java.util.List;

/**
 * Reply of wap_inter/goods/search_goods for a search inside a shop.
 */
public class ShopShowGoodsDataInfo2 {
    private GoodsBean goods;

    public GoodsBean getGoods() {
        return goods;
    }

    public static class GoodsBean {
        private int result;
        private String usermessge;
        private int page_size;
        /**
         * The paging figures are plain ints; page_size sits beside total_rows for any paging
         * arithmetic.
         */
        private int total_rows;
        private List<DataBean> data;

        public int getResult() {
            return result;
        }

        public String getUsermessge() {
            return usermessge;
        }

        public int getPage_size() {
            return page_size;
        }

        public int getTotal_rows() {
            return total_rows;
        }

        public List<DataBean> getData() {
            return data;
        }

        /** A goods card: the same shape as ShopGoodsDataInfo. */
        public static class DataBean extends ShopGoodsDataInfo {
        }
    }
}
