/*
 * Stand-in for the NetEase IM SDK (a chat service; not served): the login state.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    LOGINED
}
