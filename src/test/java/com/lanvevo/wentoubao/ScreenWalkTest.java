/*
 * A single Robolectric test walks the screens near the app's start: splash, the main tabs, the
 * classify menu popup, login and register, then, as a logged-in member, orders and settings. Every
 * step touches the control through MotionEvents sent to its window's root at the control's centre,
 * not through performClick. Native graphics and fixed screen qualifiers give a real layout, so
 * sizes and places mean something. touch relies on onScreen for the placement checks and adds a
 * check that the touch reached the control itself; touchOpens then adds that the expected activity
 * was started.
 */
package com.lanvevo.wentoubao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.lanvevo.wentoubao.activity.LogInActivity;
import com.lanvevo.wentoubao.activity.MyOderActivity;
import com.lanvevo.wentoubao.activity.RegisterIn01Activity;
import com.lanvevo.wentoubao.activity.SplashActivity;
import com.lanvevo.wentoubao.activity.UserSettingActivity;
import com.lanvevo.wentoubao.base.MainEntry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in from the launcher on a phone of 360 by 740 dp, by touches at the controls' places:
 * each control touched must have a size, lie on the screen and take the touch itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the shared server, or reuses it if another class already started it, before any
        // screen makes requests.
        Screens.server();
    }

    @Test
    public void theScreensNearTheStartAreReachedByTouch() throws Exception {
        // The skip button hides when a countdown of real seconds ends, so it is touched at once,
        // on a second splash: the first one of a run waits for the resources to load.
        Robolectric.buildActivity(SplashActivity.class).setup().destroy();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // touchOpens returns the intent the skip button started, and MainEntry is built from it.
        MainEntry main = Robolectric.buildActivity(MainEntry.class, touchOpens(splash, R.id.btnGo, MainEntry.class)).setup().get();
        // Lets the main screen's network loads finish before its tabs are touched.
        Screens.settle();

        for (int tab : new int[]{R.id.rb_classfy, R.id.rb_ShopCar, R.id.rb_me, R.id.rb_home}) {
            // Each tab is touched in turn and must end up checked; the loop ends on rb_home.
            touch(main, main.findViewById(tab));
            assertTrue(((RadioButton) main.findViewById(tab)).isChecked());
        }

        touch(main, main.findViewById(R.id.rb_classfy));
        touch(main, main.findViewById(R.id.quanbushoucang));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        // The popup lives in its own window, so its content's root view is used as the root for
        // place checks and touch dispatch.
        touch(menu.getContentView().getRootView(), menu.getContentView().findViewById(R.id.menu1));
        // The toast shows that menu1's handler ran.
        assertEquals("全部收藏品", ShadowToast.getTextOfLatestToast());

        touch(main, main.findViewById(R.id.rb_me));
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, touchOpens(main, R.id.my_login_btn, LogInActivity.class)).setup().get();
        for (int field : new int[]{R.id.loginName, R.id.loginPassword, R.id.loginBtn, R.id.login_forget_txt, R.id.weixin_login}) {
            // These controls are checked for size and placement only, not touched.
            onScreen(login.getWindow().getDecorView(), login.findViewById(field));
        }
        Robolectric.buildActivity(RegisterIn01Activity.class, touchOpens(login, R.id.registerBtn, RegisterIn01Activity.class)).setup();

        // Logs in a member and builds a new MainEntry, so the screen reads the logged-in state
        // when it is created.
        Screens.loggedIn("13900002801");
        MainEntry member = Robolectric.buildActivity(MainEntry.class).setup().get();
        Screens.settle();
        touch(member, member.findViewById(R.id.rb_me));
        // Both touches are made on the same member screen; touchOpens takes each started intent
        // off the queue, so the second check sees only its own.
        touchOpens(member, R.id.my_order_rl, MyOderActivity.class);
        touchOpens(member, R.id.my_option_img, UserSettingActivity.class);
    }

    /** Touches the control and gives the screen that the touch started. */
    private static Intent touchOpens(Activity activity, int id, Class<? extends Activity> screen) throws Exception {
        touch(activity, activity.findViewById(id));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started by " + name(id), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void touch(Activity activity, View control) throws Exception {
        // The activity's decor view is the window root, matching the coordinates that
        // getLocationInWindow gives.
        touch(activity.getWindow().getDecorView(), control);
    }

    /** A down and an up at the control's centre, dispatched from the window's root as a finger's are. */
    private static void touch(View root, View control) throws Exception {
        // The touch point is the control's place in the window plus half its size: at (24, 100)
        // and 120 by 48 px, the touch lands at (84, 124).
        int[] at = onScreen(root, control);
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        boolean[] reached = {false};
        // The spy only records that the touch reached the control; returning false lets the
        // control's own touch handling run as usual.
        View.OnTouchListener spy = (v, event) -> {
            reached[0] = true;
            return false;
        };
        control.setOnTouchListener(spy);
        long now = SystemClock.uptimeMillis();
        // Down and up share one down time and are 50 ms apart, a short tap.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        // The spy is removed so later touches on this control are not recorded by it.
        control.setOnTouchListener(null);
        // Idling the main looper runs the click that the up event posts, before the check and the
        // settle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(name(control.getId()) + " is covered: the touch at its centre went elsewhere", reached[0]);
        Screens.settle();
    }

    /** Fails when the control has no size or lies past the edges of its window. */
    private static int[] onScreen(View root, View control) {
        // isShown also requires every ancestor to be visible.
        assertTrue(name(control.getId()) + " is not shown", control.isShown());
        assertTrue(name(control.getId()) + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        int[] at = new int[2];
        // Coordinates are relative to the window, so for a popup they are compared against the
        // popup root's size.
        control.getLocationInWindow(at);
        assertTrue(name(control.getId()) + " is off the screen at " + at[0] + "," + at[1],
                at[0] >= 0 && at[1] >= 0 && at[0] + control.getWidth() <= root.getWidth() && at[1] + control.getHeight() <= root.getHeight());
        return at;
    }

    private static String name(int id) {
        // Gives the id's resource entry name for failure messages; Resources throws for an id that
        // has no entry.
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
    }
}
