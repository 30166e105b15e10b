package com.lanvevo.wentoubao.utils;

/**
 * Reply of wap_inter/member/area: {result, usermessge, data}. Parsed by retrofit with L
 * named in the call type, so data arrives as L (a list of areas).
 */
public class AddressAreaUtil<L> {
    public int result;
    public String usermessge;
    public L data;

    public int getResult() {
        return result;
    }

    public L getData() {
        return data;
    }
}
