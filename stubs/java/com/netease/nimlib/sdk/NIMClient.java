/*
 * Stand-in for the NetEase IM SDK (a chat service; not served): the SDK's entry point. There is no
 * IM server here; init keeps the settings, getService hands out the two services the app uses
 * (AuthService, MsgService), which answer locally. A message arrives only when deliverMessage
 * hands one over: it is shown as the SDK shows one, a status bar notification made from the
 * StatusBarNotificationConfig given to init, whose tap opens the notification entrance with the
 * messages in its NOTIFY_CONTENT extra.
 */
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

public class NIMClient {
    private static final String TAG = "NIMClient";
    /** onFailed code for a login without account or token. */
    private static final int CODE_BAD_ACCOUNT_OR_TOKEN = 302;
    private static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static final String CHANNEL = "nim_message";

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

    /** The IM service delivers a chat message from an account: false when init set no notifications. */
    public static boolean deliverMessage(final String fromAccount, String text) {
        StatusBarNotificationConfig config = options == null ? null : options.statusBarNotificationConfig;
        if (config == null || config.notificationEntrance == null) return false;
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(new IMMessage() {
            @Override
            public String getSessionId() {
                return fromAccount;
            }
        });
        Intent open = new Intent(appContext, config.notificationEntrance);
        open.putExtra(EXTRA_NOTIFY_CONTENT, messages);
        Uri sound = config.notificationSound == null ? null : Uri.parse(config.notificationSound);
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(CHANNEL, "IM", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        manager.createNotificationChannel(channel);
        Notification notification = new Notification.Builder(appContext, CHANNEL)
                .setSmallIcon(config.notificationSmallIconId)
                .setContentTitle(fromAccount)
                .setContentText(text)
                .setSound(sound)
                .setContentIntent(PendingIntent.getActivity(appContext, fromAccount.hashCode(), open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        manager.notify(fromAccount.hashCode(), notification);
        return true;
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
