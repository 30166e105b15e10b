/*
 * Stand-in for the Weibo SDK (sharing through the Weibo app; not served): makes the
 * IWeiboShareAPI. The Weibo app can't be had here, so registering and sending fail (false) and no
 * intent carries a Weibo answer.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WeiboShareSDK {
    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                Log.i("WeiboShare", "registerApp " + appKey + ": Weibo is not installed");
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                Log.i("WeiboShare", "share " + (request == null ? null : request.transaction)
                        + " not sent: Weibo is not installed");
                return false;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }
        };
    }
}
