/*
 * Wraps the home feed's seckill section as a result code plus a flat list of items, named after
 * the JSON keys.
 */
package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.HomeKillsInfo;

import java.util.List;

/**
 * The home feed's "activity_seckill" section.
 */
public class HomeKillsBean {
    private int result;
    private List<HomeKillsInfo> data;

    public int getResult() {
        return result;
    }

    public List<HomeKillsInfo> getData() {
        return data;
    }
}
