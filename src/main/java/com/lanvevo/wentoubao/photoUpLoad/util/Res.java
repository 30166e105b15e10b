package com.lanvevo.wentoubao.photoUpLoad.util;

import android.content.Context;

/**
 * Holds the application context for the photo classes (the folders they write into).
 */
public class Res {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** Null until init has run. */
    static Context getContext() {
        return context;
    }
}
