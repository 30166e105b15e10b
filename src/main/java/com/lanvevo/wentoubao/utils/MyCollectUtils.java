package com.lanvevo.wentoubao.utils;

/**
 * Paged reply of wap_inter/member/collect: {result, usermessge, page_size, total_rows, data}.
 */
public class MyCollectUtils<L> {
    public int result;
    public String usermessge;
    public int page_size;
    public int total_rows;
    public L data;
}
