package com.lanvevo.wentoubao.utils;

/**
 * Paged reply of the points (wap_inter/integral/*) and asset (wap_inter/assets/*) lists:
 * {result, usermessge, total_rows, page_size, point, name, image, data}.
 * point, name and image are sent only by some of them.
 */
public class UserPointUtils<L> {
    public int result;
    public String usermessge;
    public int total_rows;
    public int page_size;
    public String point;
    public String name;
    public String image;
    public L data;
}
