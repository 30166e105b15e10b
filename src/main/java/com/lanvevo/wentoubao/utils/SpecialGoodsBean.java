package com.lanvevo.wentoubao.utils;

import java.util.List;

/**
 * Reply of wap_inter/goods/goods_specific_info: the single-item parameters (danpin) and
 * the parameters of each sub-item of a set (taopin).
 */
public class SpecialGoodsBean {
    private int result;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DanpinBean> danpin;
        private List<List<TaopinBean>> taopin;

        public List<DanpinBean> getDanpin() {
            return danpin;
        }

        public List<List<TaopinBean>> getTaopin() {
            return taopin;
        }

        public static class DanpinBean {
            private String attribute_name;
            private String default_value; // a picture path when type is "file"
            private String type;

            public String getAttribute_name() {
                return attribute_name;
            }

            public String getDefault_value() {
                return default_value;
            }

            public String getType() {
                return type;
            }
        }

        public static class TaopinBean {
            private String attribute_name;
            private String default_value; // a picture path when type is "file"
            private String type;

            public String getAttribute_name() {
                return attribute_name;
            }

            public String getDefault_value() {
                return default_value;
            }

            public String getType() {
                return type;
            }
        }
    }
}
