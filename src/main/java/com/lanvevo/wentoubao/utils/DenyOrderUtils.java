package com.lanvevo.wentoubao.utils;

/**
 * Status reply of the order actions (cancel, confirm refund, take delivery, dissolve...):
 * result and the text to show.
 */
public class DenyOrderUtils {
    private int result;
    private String usermessge;

    public int getResult() {
        return result;
    }

    public String getUsermessge() {
        return usermessge;
    }
}
