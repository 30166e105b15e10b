package com.lanvevo.wentoubao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.lanvevo.wentoubao.jpush.MapUtils;
import com.lanvevo.wentoubao.utils.Utils;

/**
 * Watches the home and recent-apps keys (ACTION_CLOSE_SYSTEM_DIALOGS). When the app goes to the
 * background that way, location stops and Utils.ifStartLocation is set, so the next screen to
 * resume starts location again.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    // The application context the receiver is registered on.
    private static Context registeredOn;

    /**
     * Registers one receiver on the application context; later calls for the same application
     * do nothing.
     */
    public static void registerHomeKeyReceiver(Context context) {
        Context app = context.getApplicationContext();
        if (registeredOn != app) {
            registeredOn = app;
            HomeWatcherReceiver receiver = new HomeWatcherReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            if (Build.VERSION.SDK_INT >= 33) {
                // Only the system sends this broadcast, which a not-exported receiver still gets.
                app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(receiver, filter);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) || SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
            MapUtils.stopLoc();
            Utils.ifStartLocation = true;
        }
    }
}
