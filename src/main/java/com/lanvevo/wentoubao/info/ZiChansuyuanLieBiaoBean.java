package com.lanvevo.wentoubao.info;

/**
 * Holder of one trace row of wap_inter/assets/assets_info (read through UserPointUtils).
 */
public class ZiChansuyuanLieBiaoBean {

    public static class DataBean {
        private String created;
        private String owner;
        private String jiaoyi_did;

        public String getCreated() {
            return created;
        }

        public String getOwner() {
            return owner;
        }

        public String getJiaoyi_did() {
            return jiaoyi_did;
        }
    }
}
