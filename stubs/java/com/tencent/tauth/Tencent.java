/*
 * Stand-in for the Tencent QQ SDK (QQ login/share through the QQ app; not served): the QQ app
 * can't be had here, so it answers as a phone without QQ: a share fails at once through the
 * listener's onError, and no activity result ever comes from QQ.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    /** onError code: the QQ app is not installed. */
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed",
                    "share for app " + appId + " not sent"));
        }
    }

    /** True when the result came from QQ and went to the listener; never, without QQ. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
