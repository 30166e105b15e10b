/*
 * Stand-in for the NetEase IM UIKit (chat screens of a chat service; not served): per-session
 * changes to the chat screen, passed as a Serializable intent extra. The app passes none.
 */
package com.netease.nim.uikit.session;

import java.io.Serializable;

public class SessionCustomization implements Serializable {
}
