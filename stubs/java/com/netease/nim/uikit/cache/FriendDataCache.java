/*
 * Stand-in for the NetEase IM UIKit (chat screens of a chat service; not served): the friend list
 * (account -> alias). There is no IM server to add friends from, so it stays empty.
 */
package com.netease.nim.uikit.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class FriendDataCache {
    private static final FriendDataCache INSTANCE = new FriendDataCache();

    private final Map<String, String> aliases = new LinkedHashMap<>();

    public static FriendDataCache getInstance() {
        return INSTANCE;
    }

    public synchronized int getMyFriendCounts() {
        return aliases.size();
    }

    synchronized boolean isMyFriend(String account) {
        return aliases.containsKey(account);
    }

    synchronized String getAlias(String account) {
        return aliases.get(account);
    }
}
