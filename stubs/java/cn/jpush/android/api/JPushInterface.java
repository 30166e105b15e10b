/*
 * Stand-in for the JPush SDK (a push service; not served): there is no push server here, so a
 * message arrives only when deliverNotification hands one over, as the SDK does: a
 * NOTIFICATION_RECEIVED broadcast to the app's receivers, not while push is stopped; the user opens
 * one through openNotification, a NOTIFICATION_OPENED broadcast. What the app
 * sets is kept for real: the stopped/resumed switch and the alias live in the "jpush_standin"
 * preferences, the screen in front in memory.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    /** Intent extras of a notification's "open" intent. */
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    /** Broadcast to the app's receivers when a notification arrives. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** Broadcast to the app's receivers when the user opens a notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private static final String TAG = "JPushStandIn";
    private static final String PREFS = "jpush_standin";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_ALIAS = "alias";

    private static boolean debug;
    private static Context appContext;
    private static String resumedScreen;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        log("init, stopped=" + isPushStopped(appContext));
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).commit();
        log("push stopped");
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).commit();
        log("push resumed");
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /** Stores the alias and reports success (code 0) to the callback, if any. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        prefs(context).edit().putString(KEY_ALIAS, alias).commit();
        log("alias set: " + alias);
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }

    /** Usage statistics in the real SDK; here it notes which screen is in front. */
    public static void onResume(Context context) {
        resumedScreen = context.getClass().getName();
        log("resumed " + resumedScreen);
    }

    public static void onPause(Context context) {
        if (context.getClass().getName().equals(resumedScreen)) {
            resumedScreen = null;
        }
        log("paused " + context.getClass().getName());
    }

    /**
     * The push service delivers a notification: the app's receivers get NOTIFICATION_RECEIVED
     * with its title and text. Dropped (false) while push is stopped.
     */
    public static boolean deliverNotification(Context context, String title, String alert) {
        if (isPushStopped(context)) {
            log("push stopped, dropped: " + title);
            return false;
        }
        broadcast(context, ACTION_NOTIFICATION_RECEIVED, title, alert);
        log("delivered: " + title);
        return true;
    }

    /** The user opens a notification: the app's receivers get NOTIFICATION_OPENED with its title and text. */
    public static void openNotification(Context context, String title, String alert) {
        broadcast(context, ACTION_NOTIFICATION_OPENED, title, alert);
        log("opened: " + title);
    }

    private static void broadcast(Context context, String action, String title, String alert) {
        android.content.Intent intent = new android.content.Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_NOTIFICATION_TITLE, title);
        intent.putExtra(EXTRA_ALERT, alert);
        context.sendBroadcast(intent);
    }

    private static android.content.SharedPreferences prefs(Context context) {
        Context c = context != null ? context : appContext;
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
