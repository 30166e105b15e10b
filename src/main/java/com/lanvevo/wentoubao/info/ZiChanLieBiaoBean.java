/*
 * The outer class has no members of its own. Only the nested static DataBean carries data, so code
 * names it as ZiChanLieBiaoBean.DataBean. DataBean holds an image, a name and several string
 * identifiers, all read-only through getters.
 */
package com.lanvevo.wentoubao.info;

/**
 * Holder of one asset row of wap_inter/assets/index (read through UserPointUtils).
 */
public class ZiChanLieBiaoBean {

    /**
     * Static, so it can be built without an outer instance.
     */
    public static class DataBean {
        private String goods_image;
        private String goods_name;
        private String did;
        private String jiaoyi_did;
        private String order_id;
        private String goods_id;
        private String rec_id;

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getDid() {
            return did;
        }

        public String getJiaoyi_did() {
            return jiaoyi_did;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getRec_id() {
            return rec_id;
        }
    }
}
