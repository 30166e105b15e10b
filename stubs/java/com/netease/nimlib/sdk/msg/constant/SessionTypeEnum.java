/*
 * Stand-in for the NetEase IM SDK (a chat service; not served): the kinds of chat session.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P,
    Team
}
