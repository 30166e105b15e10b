/*
 * Stand-in for the NetEase IM UIKit (chat screens of a chat service; not served): the UIKit's
 * resource ids that the app names, pointing at the app's own resources of the same names.
 */
package com.netease.nim.uikit;

public final class R {
    public static final class drawable {
        public static final int avatar_def = com.lanvevo.wentoubao.R.drawable.avatar_def;
        public static final int nim_avatar_group = com.lanvevo.wentoubao.R.drawable.nim_avatar_group;
    }

    public static final class dimen {
        public static final int avatar_size_default = com.lanvevo.wentoubao.R.dimen.avatar_size_default;
    }
}
