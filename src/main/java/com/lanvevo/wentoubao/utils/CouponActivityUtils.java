/*
 * Same shape as the other generic replies: result, two message strings and a data member of
 * caller-chosen type L.
 */
package com.lanvevo.wentoubao.utils;

public class CouponActivityUtils<L> {
    /**
     * result : 1
     * userMessge :
     * message : GET
     */

    public int result;
    public String usermessge;
    public String message;
    public L data;

    public L getData() {
        return data;
    }

    public void setData(L data) {
        this.data = data;
    }
}
