/*
 * One Robolectric test follows the launcher from the splash screen to the main screen. The splash
 * is set up and its banner state is checked once posted work has settled. Five seconds of
 * main-looper time are then idled so its timer can fire. The Intent it started builds the main
 * screen, whose content container must hold the home fragment.
 */
package com.lanvevo.wentoubao;

import android.content.Intent;
import android.view.View;

import com.lanvevo.wentoubao.activity.SplashActivity;
import com.lanvevo.wentoubao.base.MainEntry;
import com.lanvevo.wentoubao.fragment.HomePageMainFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Screens.server();
    }

    @Test
    public void launcherShowsTheLaunchBannerThenTheMainScreenWithTheHomeTab() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // welcome_image answered: the banner stays up instead of the default image
        Screens.settle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.loading_banner).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.loading_defualt_img).getVisibility());

        // The splash's move to the main screen is driven by main-looper time, so five seconds are
        // idled before the started activity is read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainEntry.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the splash's own Intent so the main screen receives whatever the splash put
        // on it.
        MainEntry main = Robolectric.buildActivity(MainEntry.class, next).setup().get();
        Screens.settle();
        // The home fragment must sit in the main content container once the main screen's startup
        // work has settled.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_entry_fl_content) instanceof HomePageMainFragment);
    }
}
