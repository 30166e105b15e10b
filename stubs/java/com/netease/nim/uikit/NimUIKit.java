/*
 * Stand-in for the NetEase IM UIKit (chat screens of a chat service; not served): keeps the
 * providers given at init and opens the chat screen (P2PMessageActivity) for a peer.
 */
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class NimUIKit {
    static Context context;
    private static UserInfoProvider userInfoProvider;
    private static ContactProvider contactProvider;

    public static void init(Context ctx, UserInfoProvider infoProvider, ContactProvider contacts) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        userInfoProvider = infoProvider;
        contactProvider = contacts;
    }

    /** Only P2P sessions have a screen here; other types are logged and ignored. */
    public static void startChatting(Context ctx, String account, SessionTypeEnum sessionType,
                                     SessionCustomization customization) {
        if (sessionType != SessionTypeEnum.P2P) {
            Log.w("NimUIKit", "no chat screen for session type " + sessionType);
            return;
        }
        Intent intent = new Intent(ctx, P2PMessageActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
