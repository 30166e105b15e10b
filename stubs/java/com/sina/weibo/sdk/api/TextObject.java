/*
 * Stand-in for the Weibo SDK (sharing through the Weibo app; not served): text for a Weibo share.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
