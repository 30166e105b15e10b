package com.lanvevo.wentoubao.utils;

/**
 * Reply of wap_inter/push/index and up_push: {result, usermessge, push} with push "on"/"off".
 */
public class PushStateUtils {
    public int result;
    private String push;

    public String getPush() {
        return push;
    }
}
