/*
 * Wraps the home feed's second banner section as a result code plus its banner items, named after
 * the JSON keys.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.HomeTwoWapBannerInfo;

import java.util.List;

/**
 * The home feed's "wapbanner_two" section: {result, data:[HomeTwoWapBannerInfo]}.
 */
public class HomeTwoWapBannerBean {
    private int result;
    private List<HomeTwoWapBannerInfo> data;

    public int getResult() {
        return result;
    }

    public List<HomeTwoWapBannerInfo> getData() {
        return data;
    }
}
