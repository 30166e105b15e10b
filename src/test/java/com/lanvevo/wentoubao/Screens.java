package com.lanvevo.wentoubao;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.utils.Utils;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;
import shopserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app against the backend replacement: starts the server, drives the looper, reads screens. */
public final class Screens {
    private static ShopServer server;

    private Screens() {
    }

    /** Starts the backend replacement once, on a free port, and points the app at it. */
    public static synchronized ShopServer server() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("wentoubao.api", server.baseUrl());
        }
        return server;
    }

    /**
     * A member of the backend replacement, logged in (a fresh token) and stored in the app's prefs
     * as the login screen stores it. Call it after the application exists (inside a test).
     */
    public static JsonObject loggedIn(String tel) throws Exception {
        Store store = server().store;
        JsonObject member;
        synchronized (store) {
            member = store.memberByTel(tel);
            if (member == null) member = store.addMember(tel, "abc12345");
            store.issueToken(member);
        }
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Utils.USERTOKENID, Context.MODE_PRIVATE);
        prefs.edit()
                .putString(Utils.userId, member.get("userid").getAsString())
                .putString(Utils.userToken, member.get("token").getAsString())
                .putString(Utils.userTel, tel)
                .putString(Utils.username, member.get("username").getAsString())
                .commit();
        Utils.spUserToken = prefs;
        RuntimeEnvironment.getApplication().getSharedPreferences(Utils.USEHASLOGINOTHER, Context.MODE_PRIVATE)
                .edit().putBoolean("hasLoginOther", false).commit();
        MyApplication.getInstance().setUserToken(prefs);
        return member;
    }

    /** Idles the main looper until the condition holds (network replies arrive on other threads). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets the network calls in flight finish and their callbacks run. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the steps and gives what the backend replacement printed meanwhile: each call, with its fields. */
    public static String serverLog(Steps steps) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            steps.run();
        } finally {
            System.setOut(out);
        }
        return log.toString("UTF-8");
    }

    public interface Steps {
        void run() throws Exception;
    }

    /** The texts a person sees on the activity's screen, one per line. */
    public static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
