package com.lanvevo.wentoubao.info;

/**
 * One step of the logistics trace: when, and what happened.
 */
public class OrderCheckFlowDataContentInfo {
    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }
}
