/*
 * Models the reply that both asset look-ups share: a result code and a message, then data holding
 * the goods record and its parameters. The parameters come in two forms. danpin is a flat list of
 * single attributes, and taopin is a list of attribute groups. Each attribute is a name, a value
 * and a type that says how to read the value.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.GoodsImageInfo;

import java.util.List;

/**
 * Reply of the asset look-ups wap_inter/goods/scavenging (by did) and
 * wap_inter/goods/scavenging_xiang (by rec_id): the goods and its parameters.
 */
public class AssetDetailsForQRcodeActivityBean {
    /**
     * Stays 0 if the reply never sets it.
     */
    private int result;
    private String usermessge;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public String getUsermessge() {
        return usermessge;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * goods and canshu are filled independently, and either stays null when the reply lacks it.
     */
    public static class DataBean {
        private GoodsBean goods;
        private CanshuBean canshu;

        public GoodsBean getGoods() {
            return goods;
        }

        public CanshuBean getCanshu() {
            return canshu;
        }

        public static class GoodsBean {
            private String title;
            /**
             * price is kept as text, so it must be parsed before any arithmetic.
             */
            private String price;
            private String is_self;
            private String did; // asset id
            private String jiaoyi_id; // block-chain transaction id
            private String qrcode;
            private String content_phone; // HTML description
            private List<GoodsImageInfo> images;

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getIs_self() {
                return is_self;
            }

            public String getDid() {
                return did;
            }

            public String getJiaoyi_id() {
                return jiaoyi_id;
            }

            public String getQrcode() {
                return qrcode;
            }

            public String getContent_phone() {
                return content_phone;
            }

            public List<GoodsImageInfo> getImages() {
                return images;
            }
        }

        public static class CanshuBean {
            private List<DanpinBean> danpin;
            /**
             * The outer list holds the groups and each inner list holds one group's attributes;
             * for example, two sets of three attributes give a two-by-three nesting.
             */
            private List<List<TaopinBean>> taopin;

            public List<DanpinBean> getDanpin() {
                return danpin;
            }

            public List<List<TaopinBean>> getTaopin() {
                return taopin;
            }

            /**
             * DanpinBean and TaopinBean declare the same three fields, so both kinds of attribute
             * are read the same way, but they are separate types with no common supertype.
             */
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
}
