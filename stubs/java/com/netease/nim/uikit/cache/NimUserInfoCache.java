/*
 * Stand-in for the NetEase IM UIKit (chat screens of a chat service; not served): IM user
 * profiles by account. With no IM server, the "remote" profile of an account carries the account
 * as its name and no avatar; once fetched it is cached.
 */
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    private final Map<String, User> users = new LinkedHashMap<>();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public synchronized List<NimUserInfo> getAllUsersOfMyFriend() {
        List<NimUserInfo> friends = new ArrayList<>();
        for (User u : users.values()) {
            if (FriendDataCache.getInstance().isMyFriend(u.account)) {
                friends.add(u);
            }
        }
        return friends;
    }

    /** Null until the profile has been fetched. */
    public synchronized NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    /** callback may be null. */
    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        if (TextUtils.isEmpty(account)) {
            if (callback != null) callback.onFailed(404);
            return;
        }
        User user;
        synchronized (this) {
            user = users.get(account);
            if (user == null) {
                user = new User(account, account);
                users.put(account, user);
            }
        }
        if (callback != null) callback.onSuccess(user);
    }

    /** The friend alias, or null. */
    public String getAlias(String account) {
        return FriendDataCache.getInstance().getAlias(account);
    }

    /** Alias, else profile name, else the account itself. */
    public String getUserDisplayName(String account) {
        String alias = getAlias(account);
        if (!TextUtils.isEmpty(alias)) return alias;
        NimUserInfo info = getUserInfo(account);
        if (info != null && !TextUtils.isEmpty(((User) info).name)) return ((User) info).name;
        return account;
    }

    private static class User implements NimUserInfo {
        final String account;
        final String name;

        User(String account, String name) {
            this.account = account;
            this.name = name;
        }

        @Override
        public String getAvatar() {
            return null;
        }
    }
}
