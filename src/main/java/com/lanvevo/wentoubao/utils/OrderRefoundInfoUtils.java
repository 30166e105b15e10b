/*
 * The JSON parser fills result and data; there are no setters, so callers only read them.
 */
package com.lanvevo.wentoubao.utils;

/**
 * Reply of wap_inter/member/OneOrderRefund: {result, data:refund detail}.
 */
public class OrderRefoundInfoUtils {
    private int result;
    private OrderRefoundInfoBean data;

    public int getResult() {
        return result;
    }

    public OrderRefoundInfoBean getData() {
        return data;
    }
}
