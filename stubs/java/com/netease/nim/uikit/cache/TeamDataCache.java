/*
 * Stand-in for the NetEase IM UIKit (chat screens of a chat service; not served): team members'
 * nicknames (team id -> account -> nick). No team can be joined here, so none is known.
 */
package com.netease.nim.uikit.cache;

import java.util.HashMap;
import java.util.Map;

public class TeamDataCache {
    private static final TeamDataCache INSTANCE = new TeamDataCache();

    private final Map<String, Map<String, String>> nicks = new HashMap<>();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    /** Null when the account has no nick in that team. */
    public synchronized String getTeamNick(String teamId, String account) {
        Map<String, String> team = nicks.get(teamId);
        return team == null ? null : team.get(account);
    }
}
