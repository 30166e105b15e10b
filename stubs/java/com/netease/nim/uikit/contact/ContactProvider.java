/*
 * Stand-in for the NetEase IM UIKit (chat screens of a chat service; not served): the app's
 * source of the friend list shown by contact screens.
 */
package com.netease.nim.uikit.contact;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.List;

public interface ContactProvider {
    List<UserInfoProvider.UserInfo> getUserInfoOfMyFriends();

    int getMyFriendsCount();

    String getUserDisplayName(String account);
}
