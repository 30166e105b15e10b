/*
 * Wraps the home feed's slide section as a result code plus its slide items, named after the JSON
 * keys.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.HomeWapSlideInfo;

import java.util.List;

/**
 * The home feed's "wapslide" section: {result, data:[HomeWapSlideInfo]}.
 */
public class HomeWapSlideBean {
    private int result;
    private List<HomeWapSlideInfo> data;

    public int getResult() {
        return result;
    }

    public List<HomeWapSlideInfo> getData() {
        return data;
    }
}
