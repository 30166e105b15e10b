/*
 * Stand-in for the JPush SDK (a push service; not served): the callback that reports the outcome
 * of JPushInterface.setAlias.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** responseCode 0 means the alias was set. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
