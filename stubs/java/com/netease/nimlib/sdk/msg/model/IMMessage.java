/*
 * Stand-in for the NetEase IM SDK (a chat service; not served): a chat message, as handed to the
 * notification entrance in a Serializable list.
 */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    /** The peer account (P2P) or team id of the message's session. */
    String getSessionId();
}
