/*
 * Stand-in for the WeChat SDK (a login/share service of the WeChat app; not served): a request
 * to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
