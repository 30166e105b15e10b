package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.NoLogInDataInfo;

import java.util.List;

/**
 * The goods_recommend object of the My-tab replies: {data:[{...}]}.
 */
public class NoLogInBean {
    private List<NoLogInDataInfo> data;

    public List<NoLogInDataInfo> getData() {
        return data;
    }
}
