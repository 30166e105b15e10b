/*
 * Wraps the home feed's main banner section as a result code plus its banner items, named after
 * the JSON keys.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.HomeWapBannerInfo;

import java.util.List;

/**
 * The home feed's "wapbanner" section: {result, data:[HomeWapBannerInfo]}.
 */
public class HomeWapBannerBean {
    private int result;
    private List<HomeWapBannerInfo> data;

    public int getResult() {
        return result;
    }

    public List<HomeWapBannerInfo> getData() {
        return data;
    }
}
