/*
 * Wraps the home feed's third banner section as a result code plus its banner items, with field
 * names matching the section's JSON keys.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.HomeThreeWapBannerInfo;

import java.util.List;

/**
 * The home feed's "wapbanner_three" section: {result, data:[HomeThreeWapBannerInfo]}.
 */
public class HomeThreeWapBannerBean {
    private int result;
    private List<HomeThreeWapBannerInfo> data;

    public int getResult() {
        return result;
    }

    public List<HomeThreeWapBannerInfo> getData() {
        return data;
    }
}
