/*
 * Stand-in for the WeChat SDK (a login/share service of the WeChat app; not served): makes the
 * IWXAPI. The WeChat app can't be had here, so the API answers as a phone without it: not
 * installed, registering and sending fail, and no intent carries anything from WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i("WXAPI", "registerApp " + id + ": WeChat is not installed");
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.i("WXAPI", "sendReq " + req + ": WeChat is not installed");
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
