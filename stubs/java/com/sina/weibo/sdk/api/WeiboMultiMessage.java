/*
 * Stand-in for the Weibo SDK (sharing through the Weibo app; not served): the parts of one Weibo
 * share.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public WebpageObject mediaObject;
    public ImageObject imageObject;
}
