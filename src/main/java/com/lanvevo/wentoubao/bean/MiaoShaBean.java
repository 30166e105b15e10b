package com.lanvevo.wentoubao.bean;

import com.lanvevo.wentoubao.info.MiaoShaInfo;

import java.util.List;

/**
 * The "seckill" part of wap_inter/Seckill/index: one page of flash-sale goods.
 */
public class MiaoShaBean {
    public int page_size;
    public int total_rows;
    private List<MiaoShaInfo> data;

    public List<MiaoShaInfo> getData() {
        return data;
    }
}
