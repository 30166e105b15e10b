/*
 * Stand-in for the NetEase IM SDK (a chat service; not served): the message service. Obtained
 * through NIMClient.getService.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface MsgService {
    /** The session now on screen (the SDK shows no notification for it). */
    void setChattingAccount(String account, SessionTypeEnum sessionType);
}
