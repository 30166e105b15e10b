/*
 * Stand-in for the Weibo SDK (sharing through the Weibo app; not served): the link to the Weibo
 * app. Made by WeiboShareSDK; it answers as a phone without Weibo.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    /** True when the request went to the Weibo app. */
    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);

    /** True when the intent carried a Weibo answer and it went to the handler. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
