/*
 * Starts the test backend from a plain main method and runs one Robolectric test through
 * JUnitCore, so the app's start-up can be watched outside a test runner. The server's base URL
 * reaches the app through the wentoubao.api system property, which must be set before the test
 * class runs.
 */
package com.lanvevo.wentoubao;

import android.content.Intent;

import com.lanvevo.wentoubao.activity.SplashActivity;
import com.lanvevo.wentoubao.base.MainEntry;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the backend replacement on the port given (8080 when none), then the launcher
 * under Robolectric: MyApplication, SplashActivity with its banner and 5 s countdown, then
 * MainEntry with the home tab. Prints what the screens show.
 */
public class AppStart {

    public static void main(String[] args) throws Exception {
        // Robolectric's preinstrumented jars are switched off for this run.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        ShopServer server = ShopServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.setProperty("wentoubao.api", server.baseUrl());
        // Failures are printed as stack traces, and the exit status is 0 only when every test
        // passed.
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            Screens.settle();
            System.out.println("== SplashActivity ==\n" + Screens.text(splash.get()));
            // Advancing the main looper by five seconds runs the splash countdown out without real
            // waiting.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            System.out.println("== after 5 s: " + (next == null ? "nothing started" : next.getComponent().getClassName()) + " ==");
            // With no next activity there is nothing to build, so the run ends after the printout.
            if (next == null) return;
            ActivityController<MainEntry> main = Robolectric.buildActivity(MainEntry.class, next).setup();
            Screens.settle();
            System.out.println("== MainEntry ==\n" + Screens.text(main.get()));
        }
    }
}
