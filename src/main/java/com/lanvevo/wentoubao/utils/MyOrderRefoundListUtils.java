package com.lanvevo.wentoubao.utils;

import com.lanvevo.wentoubao.info.MyOrderRefoundDataInfo;

import java.util.List;

/**
 * Reply of wap_inter/member/listOrderRefund: one page of refunds, with page_size and total_rows
 * for paging.
 */
public class MyOrderRefoundListUtils {
    public int result;
    public String usermessge;
    public int page_size;
    public int total_rows;
    private List<MyOrderRefoundDataInfo> data;

    public List<MyOrderRefoundDataInfo> getData() {
        return data;
    }
}
