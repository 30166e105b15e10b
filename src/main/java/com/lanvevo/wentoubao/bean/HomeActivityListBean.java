package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.HomeActivityInfo;

/**
 * The "data" part of wap_inter/Storegoods/column_store: one activity section.
 */
public class HomeActivityListBean {
    private HomeActivityInfo info;

    public HomeActivityInfo getInfo() {
        return info;
    }
}
