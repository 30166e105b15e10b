/*
 * Wraps the home feed's fourth banner section as a result code plus its banner items, with field
 * names matching the section's JSON keys.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.HomeFourWapBannerInfo;

import java.util.List;

/**
 * The home feed's "wapbanner_four" section: {result, data:[HomeFourWapBannerInfo]}.
 */
public class HomeFourWapBannerBean {
    private int result;
    private List<HomeFourWapBannerInfo> data;

    public int getResult() {
        return result;
    }

    public List<HomeFourWapBannerInfo> getData() {
        return data;
    }
}
