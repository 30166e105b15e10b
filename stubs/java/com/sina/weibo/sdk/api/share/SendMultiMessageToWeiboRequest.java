/*
 * Stand-in for the Weibo SDK (sharing through the Weibo app; not served): a share request for
 * the Weibo app.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
