/*
 * Stand-in for the WeChat SDK (a login/share service of the WeChat app; not served): the link to
 * the WeChat app. Made by WXAPIFactory; it answers as a phone without WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    /** True when the intent carried something from WeChat and it went to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
