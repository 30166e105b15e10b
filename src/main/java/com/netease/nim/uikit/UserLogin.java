/*
 * Opens a one-to-one chat with revicerAcount, either straight away or only after logging in to the
 * IM service, and reports login results to the caller's LoginCallBack.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class UserLogin {
    /**
     * Static, so every UserLogin shares it: it starts at -1, is set to 0 on login success and to 1
     * on an exception, and a plain failure leaves it unchanged.
     */
    static int login_stats = -1;
    String TAG ="UserLogin";
    public void login( final LoginCallBack callBack, String accounts, String token, final String revicerAcount, final Context context, boolean loginFirst){
        Log.i("TAG", "login: "+revicerAcount );
        // With loginFirst false no login is attempted and callBack is never called.
        if (!loginFirst){
            NimUIKit.startChatting(context, revicerAcount, SessionTypeEnum.P2P, null);
        }else {
            final LoginInfo info = new LoginInfo(accounts, token);
            RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    login_stats = 0;
                    callBack.onResponse(login_stats);
                    NimUIKit.startChatting(context, revicerAcount, SessionTypeEnum.P2P, null);
                }

                @Override
                public void onFailed(int code) {
                    // The service's error code is passed through unchanged.
                    callBack.onResponse(code);
                }

                @Override
                public void onException(Throwable exception) {
                    Log.i(TAG, "onException: "+exception.toString());

                    login_stats = 1;
                    callBack.onResponse(login_stats);

                }
            };
            // Login runs asynchronously, so the chat opens only later in onSuccess, after callBack
            // has received 0.
            NIMClient.getService(AuthService.class).login(info)
                    .setCallback(callback);
        }
    }
}
