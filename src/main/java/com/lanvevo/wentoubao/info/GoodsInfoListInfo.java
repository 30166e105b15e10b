package com.lanvevo.wentoubao.info;

/**
 * One reply to a review on the goods detail page.
 */
public class GoodsInfoListInfo {
    private String content;

    public String getContent() {
        return content;
    }
}
