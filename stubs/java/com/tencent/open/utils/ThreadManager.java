/*
 * Stand-in for the Tencent QQ SDK (QQ login/share through the QQ app; not served): the SDK's
 * thread helper; getMainHandler runs posted work on the main thread.
 */
package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadManager {
    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
