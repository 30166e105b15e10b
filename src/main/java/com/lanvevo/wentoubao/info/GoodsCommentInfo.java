/*
 * Holds one review of the goods detail reply: author, text, time, star score and lists of SKU
 * entries, replies and pictures, all read through getters only.
 */
package com.lanvevo.wentoubao.info;

import java.util.List;

/**
 * One review in the goods detail reply (GoodsInfoBean.comment).
 */
public class GoodsCommentInfo {
    private MemberBean member;
    private String content;
    private String time;
    private int score; // stars, 0-5
    /**
     * Each list stays null when the reply leaves it unset, so callers must check for null before
     * iterating.
     */
    private List<GoodsSkuInfo> sku;
    private List<GoodsInfoListInfo> list; // replies
    private List<GoodsCommentImgInfo> images;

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

    public List<GoodsSkuInfo> getSku() {
        return sku;
    }

    public List<GoodsInfoListInfo> getList() {
        return list;
    }

    public List<GoodsCommentImgInfo> getImages() {
        return images;
    }

    /**
     * Author of the review with only a picture and a nickname; the all-reviews author also has
     * username.
     */
    public static class MemberBean {
        private String pic;
        private String nickname;

        public String getPic() {
            return pic;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
