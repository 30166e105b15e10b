/*
 * Generic response holder whose data has the caller-chosen type L; getData and setData only read
 * and write it.
 */
package com.lanvevo.wentoubao.utils;

public class HomeOtherStoreUtils<L>{
    public String usermessage;
    public String message;
    public int result;
    public L data;

    public L getData() {
        return data;
    }

    public void setData(L data) {
        this.data = data;
    }
}
