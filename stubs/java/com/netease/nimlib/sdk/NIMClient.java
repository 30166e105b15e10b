/*
 * Stand-in for the NetEase IM SDK (a chat service; not served): the SDK's entry point. There is no
 * IM server here; init keeps the settings, getService hands out the two services the app uses
 * (AuthService, MsgService), which answer locally.
 */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class NIMClient {
    private static final String TAG = "NIMClient";
    /** onFailed code for a login without account or token. */
    private static final int CODE_BAD_ACCOUNT_OR_TOKEN = 302;

    private static Context appContext;
    private static SDKOptions options;
    private static String account;
    private static String chattingAccount;
    private static SessionTypeEnum chattingType;

    /** loginInfo, when given with account and token, logs in at once. */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions sdkOptions) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        options = sdkOptions != null ? sdkOptions : new SDKOptions();
        if (valid(loginInfo)) {
            account = loginInfo.getAccount();
        }
        Log.i(TAG, "init, storage " + options.sdkStorageRootPath + ", account " + account);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == AuthService.class) {
            return (T) AUTH;
        }
        if (service == MsgService.class) {
            return (T) MSG;
        }
        throw new IllegalArgumentException("no such service: " + service);
    }

    private static boolean valid(LoginInfo info) {
        return info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
    }

    private static final AuthService AUTH = new AuthService() {
        @Override
        public InvocationFuture<LoginInfo> login(final LoginInfo info) {
            final boolean ok = valid(info);
            if (ok) {
                account = info.getAccount();
            }
            Log.i(TAG, "login " + (info == null ? null : info.getAccount()) + (ok ? " ok" : " refused"));
            return new InvocationFuture<LoginInfo>() {
                @Override
                public void setCallback(RequestCallback<LoginInfo> callback) {
                    if (callback == null) return;
                    if (ok) {
                        callback.onSuccess(info);
                    } else {
                        callback.onFailed(CODE_BAD_ACCOUNT_OR_TOKEN);
                    }
                }
            };
        }
    };

    private static final MsgService MSG = new MsgService() {
        @Override
        public void setChattingAccount(String chatAccount, SessionTypeEnum sessionType) {
            chattingAccount = chatAccount;
            chattingType = sessionType;
            Log.i(TAG, "chatting with " + chattingAccount + " (" + chattingType + ")");
        }
    };
}
