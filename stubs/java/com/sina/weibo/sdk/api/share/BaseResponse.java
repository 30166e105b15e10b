/*
 * Stand-in for the Weibo SDK (sharing through the Weibo app; not served): the Weibo app's answer
 * to a share (errCode 0 ok, 1 cancelled, 2 failed).
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseResponse {
    public int errCode;
    public String errMsg;
}
