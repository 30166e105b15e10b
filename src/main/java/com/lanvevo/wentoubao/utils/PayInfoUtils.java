package com.lanvevo.wentoubao.utils;

/**
 * Reply of wap_inter/payment/topay read as {result, usermessge, data}; retrofit fills data as L,
 * the type named in the call.
 */
public class PayInfoUtils<L> {
    public int result;
    public String usermessge;
    public L data;
}
