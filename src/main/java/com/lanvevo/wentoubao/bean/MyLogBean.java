/*
 * Models the logged-in My-tab data: recommended goods, reusing NoLogInBean's shape, and a member
 * block. The member block nests as member.data, and inside that a second data field holds the
 * level, so each JSON level maps to its own nested class.
 */
package com.lanvevo.wentoubao.bean;

/**
 * The data part of wap_inter/member (logged-in My tab):
 * {goods_recommend:{data:[...]}, member:{data:{pic, nickname, did, qrcode, data:{title, img}}}}.
 */
public class MyLogBean {
    private NoLogInBean goods_recommend;
    private member member;

    public NoLogInBean getGoods_recommend() {
        return goods_recommend;
    }

    public member getMember() {
        return member;
    }

    /**
     * The field names, not these lower-case class names, are what must match the JSON keys.
     */
    public static class member {
        private data data;

        public data getData() {
            return data;
        }

        public static class data {
            private String pic;
            private String nickname;
            private String did;
            private String qrcode;
            // Member level: title and icon.
            private Level data;

            public String getPic() {
                return pic;
            }

            public String getNickname() {
                return nickname;
            }

            public String getDid() {
                return did;
            }

            public String getQrcode() {
                return qrcode;
            }

            public Level getData() {
                return data;
            }
        }

        /**
         * Level is declared beside data rather than inside it, yet it is reached through
         * data.getData().
         */
        public static class Level {
            private String title;
            private String img;

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
