/*
 * Stand-in for the NetEase IM SDK (a chat service; not served): how chat notifications look and
 * which screen a tap opens; NIMClient.deliverMessage shows a message with them.
 */
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public String notificationSound;
}
