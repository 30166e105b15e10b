package com.lanvevo.wentoubao.utils;

/**
 * Status reply of wap_inter/payment/topay: result and the text to show.
 */
public class ToPayUtils {
    public int result;
    public String usermessge;
}
