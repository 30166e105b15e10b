/*
 * Holds one review as read from the reply: its author, text, time and star score, plus lists of
 * SKU entries, replies and pictures. There are only getters, so values are read as received; lists
 * left unset stay null and the score stays 0.
 */
package com.lanvevo.wentoubao.info;

import java.util.List;

/**
 * One review of wap_inter/comments.
 */
public class AllReviewDataInfo {
    private MemberBean member;
    private String content;
    private String time;
    private int score; // stars, 0-5
    private List<AllReviewDataSkuInfo> sku;
    private List<AllReviewDataListInfo> list; // replies
    private List<AllReViewDataImgInfo> images;

    public MemberBean getMember() {
        return member;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getScore() {
        return score;
    }

    public List<AllReviewDataSkuInfo> getSku() {
        return sku;
    }

    public List<AllReviewDataListInfo> getList() {
        return list;
    }

    public List<AllReViewDataImgInfo> getImages() {
        return images;
    }

    /**
     * Author of the review; unlike the goods-detail review author, it also carries username.
     */
    public static class MemberBean {
        private String pic;
        private String nickname;
        private String username;

        public String getPic() {
            return pic;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }
    }
}
