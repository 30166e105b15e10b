/*
 * Stand-in for the NetEase IM SDK (a chat service; not served): the app's source of user names
 * and avatars for chat screens and notifications.
 */
package com.netease.nimlib.sdk.uinfo;

import android.graphics.Bitmap;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface UserInfoProvider {
    interface UserInfo {
        String getAvatar();
    }

    UserInfo getUserInfo(String account);

    int getDefaultIconResId();

    Bitmap getTeamIcon(String teamId);

    Bitmap getAvatarForMessageNotifier(String account);

    String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType);
}
