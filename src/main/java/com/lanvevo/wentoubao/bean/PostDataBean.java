package com.lanvevo.wentoubao.bean;

/**
 * One goods' review as posted: text, score ("5.0"), goods and store (sid). Sent as JSON by
 * fastjson, which reads the getters.
 */
public class PostDataBean {
    private String content;
    private String score;
    private String goods_id;
    private String sid;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
