package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.HomeStoreInfo;

import java.util.List;

/**
 * The home feed's "store" section. The home page parses it but shows nothing from it.
 */
public class HomeStoreBean {
    public int result;
    public List<HomeStoreInfo> data;
}
