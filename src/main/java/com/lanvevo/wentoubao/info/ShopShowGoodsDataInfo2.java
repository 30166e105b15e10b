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

        public static class DataBean {
            private String code;
            private String cg_id;
            private String title;
            private String image;
            private String price;
            private String comments;
            private String good_conment; // good-review rate, percent

            public String getCode() {
                return code;
            }

            public String getCg_id() {
                return cg_id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getComments() {
                return comments;
            }

            public String getGood_conment() {
                return good_conment;
            }
        }
    }
}
