/*
 * Stand-in for the NetEase IM UIKit (chat screens of a chat service; not served): how
 * UserLogin reports an IM login to the screen that asked (0 ok, 1 exception, else the SDK code).
 */
package com.netease.nim.uikit;

public interface LoginCallBack {
    void onResponse(int code);
}
