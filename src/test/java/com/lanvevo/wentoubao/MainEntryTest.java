/*
 * Each test drives a real activity through Robolectric against the server started once per class.
 * Before building the activity, a test may first change that server's release record, local
 * preferences or connectivity. It then reads the outcome from started Intents, dialogs, toasts,
 * view visibility and the server's request log. The release version and the location properties
 * outlive a single test, so an @After hook puts them back after each one. Helpers at the end
 * simulate back presses, permission answers and lost connectivity, and search view trees for text
 * and buttons.
 */
package com.lanvevo.wentoubao;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvevo.wentoubao.activity.SplashActivity;
import com.lanvevo.wentoubao.activity.WelcomeActivity;
import com.lanvevo.wentoubao.base.MainEntry;
import com.lanvevo.wentoubao.fragment.ClassifyFragment;
import com.lanvevo.wentoubao.fragment.HomePageMainFragment;
import com.lanvevo.wentoubao.fragment.MyMainFragment;
import com.lanvevo.wentoubao.fragment.ShopCartFragment;
import com.lanvevo.wentoubao.jpush.MapUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start and its main screen: splash, tabs, update check, permissions, location. */
@RunWith(RobolectricTestRunner.class)
public class MainEntryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Screens.server();
    }

    @After
    public void restoreRelease() throws Exception {
        // Release "1" is the record the update tests raise; resetting it to code 1, name "1.0"
        // gives later tests the same version as installed, which
        // theSameVersionAsInstalledIsNotOffered relies on.
        release().addProperty("version_code", "1");
        release().addProperty("version_name", "1.0");
        // These four keys are the ones the location test sets; each is cleared so the restart
        // below reads none of them.
        for (String key : new String[]{"location.latitude", "location.longitude", "location.province", "location.city"}) {
            System.clearProperty(key);
        }
        // the default position again for whatever runs next
        MapUtils.stopLoc();
        MapUtils.statLoc();
    }

    // ---- job 1: splash and welcome ----

    @Test
    public void splashCountsDownAndItsSkipOpensTheMainScreenAtOnce() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView skip = splash.findViewById(R.id.btnGo);
        // The pattern allows only a digit 0 to 4 before the fixed suffix, so the wait ends only
        // after the countdown has ticked below five, showing the timer runs before skip is used.
        assertTrue(Screens.waitFor(() -> skip.getText().toString().matches("[0-4]s\\|跳过")));

        skip.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainEntry.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the 5 s timer does not start it a second time
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashWithoutNetworkShowsTheDefaultImageAndStillGoesOnAfterFiveSeconds() throws Exception {
        // With no active network the splash shows the default image and never the banner, yet the
        // timer path must still open the main screen.
        offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.loading_defualt_img).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.loading_banner).getVisibility());

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(MainEntry.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeShowsTheLaunchBannerCountsDownAndSkipsToTheMainScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Screens.settle();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.loading_banner).getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.welcome_network).getVisibility());
        TextView skip = welcome.findViewById(R.id.tv);
        // The welcome label puts the word before the digit, the reverse of the splash format;
        // again only 0 to 4 match, so at least one tick has passed.
        assertTrue(Screens.waitFor(() -> skip.getText().toString().matches("跳过 [0-4]")));

        skip.performClick();
        assertEquals(MainEntry.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // offline() changes the shared ConnectivityManager shadow for the rest of this test, so
        // only the second welcome screen sees no network.
        offline();
        WelcomeActivity alone = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, alone.findViewById(R.id.welcome_network).getVisibility());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(MainEntry.class.getName(), shadowOf(alone).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- job 2: main tabs ----

    @Test
    public void tabsSwitchBackReturnsHomeAndTwoBacksLeave() throws Exception {
        MainEntry main = Robolectric.buildActivity(MainEntry.class).setup().get();
        // Lets the home tab's startup work finish before any tab is tapped.
        Screens.settle();

        tap(main, R.id.rb_classfy);
        assertShown(main, ClassifyFragment.class);
        tap(main, R.id.rb_ShopCar);
        assertShown(main, ShopCartFragment.class);
        tap(main, R.id.rb_me);
        assertShown(main, MyMainFragment.class);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_me)).isChecked());

        // Back from a tab other than home switches to home and checks its radio button rather than
        // leaving the activity.
        back(main);
        assertShown(main, HomePageMainFragment.class);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_me)).isChecked());

        // On the home tab the first back only shows the toast and keeps the activity; the next
        // back finishes it.
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theCartBadgeShowsTheStoredCount() throws Exception {
        // The badge reads the count from the "SHOP_SUM" preferences file under the same key;
        // commit() writes it synchronously before the activity is built.
        SharedPreferences sum = RuntimeEnvironment.getApplication().getSharedPreferences("SHOP_SUM", Context.MODE_PRIVATE);
        sum.edit().putInt("SHOP_SUM", 7).commit();
        org.robolectric.android.controller.ActivityController<MainEntry> controller = Robolectric.buildActivity(MainEntry.class).setup();
        MainEntry main = controller.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeShape).getVisibility());
        assertEquals("7", ((TextView) main.findViewById(R.id.textNumber)).getText().toString());

        sum.edit().putInt("SHOP_SUM", 150).commit();
        // pause().resume() makes the activity read the count again: 150 shows as "..." instead of
        // digits, and 0 hides the whole badge.
        controller.pause().resume();
        assertEquals("...", ((TextView) main.findViewById(R.id.textNumber)).getText().toString());

        sum.edit().putInt("SHOP_SUM", 0).commit();
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.relativeShape).getVisibility());
    }

    // ---- job 3: update check ----

    @Test
    public void aNewerVersionIsOfferedDownloadedFromTheServerAndHandedToTheInstaller() throws Exception {
        // Raising the server's release to code 2, name 1.1, above the reset values, is what makes
        // the app offer an update; the dialog title carries the version name.
        release().addProperty("version_code", "2");
        release().addProperty("version_name", "1.1");
        // The permission tests show that without the stored flags the version check waits for the
        // permission prompt, so the flags are preset here.
        permissionsGrantedEarlier();
        Robolectric.buildActivity(MainEntry.class).setup();
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(prompt).getTitle().toString());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The download finishes asynchronously; the wait ends when the application has started the
        // installer activity.
        assertTrue(Screens.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data Uri comes from a FileProvider authority under the app's package, not from a
        // file path.
        assertEquals("com.lanvevo.wentoubao.fileprovider", install.getData().getAuthority());

        // The APK is named from the release's version name, here 1.1; opening it as a ZIP and
        // reading its release entry checks that the bytes came from release code 2.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "wentoubao-1.1.apk");
        try (ZipFile zip = new ZipFile(apk); InputStream in = zip.getInputStream(zip.getEntry("META-INF/RELEASE.txt"))) {
            // The "\\A" delimiter makes Scanner return the whole stream as a single token.
            String manifest = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(manifest, manifest.contains("versionCode=2"));
        }
    }

    @Test
    public void theSameVersionAsInstalledIsNotOffered() throws Exception {
        permissionsGrantedEarlier();
        // serverLog returns what the server logged while the lambda ran, so the version call can
        // be checked even though no dialog results.
        String log = Screens.serverLog(() -> {
            Robolectric.buildActivity(MainEntry.class).setup();
            Screens.settle();
        });
        // The version call is made, but release 1 matches the installed code, so no alert dialog
        // follows.
        assertTrue(log, log.contains("[shopserver] wap_inter/other/get_app_version "));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // ---- job 4: permission prompt ----

    @Test
    public void thePermissionPromptAsksTheSystemAndAGrantStoresTheFlagsAndChecksTheVersion() throws Exception {
        // Version 2 is available, yet with no stored flags the first dialog must be the permission
        // prompt and not the update alert.
        release().addProperty("version_code", "2");
        MainEntry main = Robolectric.buildActivity(MainEntry.class).setup().get();
        Screens.settle();
        assertNull("no version check before the flags are stored", ShadowAlertDialog.getLatestAlertDialog());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("温馨提示"));

        // button() searches the dialog's decor view depth-first for the Button with this label.
        button(prompt.getWindow().getDecorView(), "去授权").performClick();
        assertFalse(prompt.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        List<String> asked = Arrays.asList(request.requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        assertTrue(asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(asked.contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // A grant stores both flags and only then starts the version check, so the update alert
        // appears after it.
        answer(main, request, PackageManager.PERMISSION_GRANTED);
        SharedPreferences flags = main.getSharedPreferences("checkVersion", Context.MODE_PRIVATE);
        assertTrue(flags.getBoolean("flag0", false));
        assertTrue(flags.getBoolean("flag1", false));
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
    }

    @Test
    public void aDeniedStoragePermissionStoresNoFlagAndSkipsTheVersionCheck() throws Exception {
        release().addProperty("version_code", "2");
        MainEntry main = Robolectric.buildActivity(MainEntry.class).setup().get();
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去授权").performClick();

        // A denial stores neither flag, so no version check runs and no alert appears although
        // version 2 is available.
        answer(main, shadowOf(main).getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);
        Screens.settle();
        SharedPreferences flags = main.getSharedPreferences("checkVersion", Context.MODE_PRIVATE);
        assertFalse(flags.getBoolean("flag0", false));
        assertFalse(flags.getBoolean("flag1", false));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // ---- job 5: location ----

    @Test
    public void theLocationFixIsWhatTheHomeCallSends() throws Exception {
        // These properties feed the position lookup started by the next MainEntry.
        System.setProperty("location.latitude", "41.805699");
        System.setProperty("location.longitude", "123.431472");
        System.setProperty("location.province", "辽宁省");
        System.setProperty("location.city", "沈阳市");
        MapUtils.stopLoc(); // a fresh start of the app: the position is looked up again
        loggedIn("13900000501");

        String log = Screens.serverLog(() -> {
            Robolectric.buildActivity(MainEntry.class).setup();
            // The province and city come back with their last character, the administrative
            // suffix, removed ("辽宁省" to "辽宁", "沈阳市" to "沈阳"); latitude must match to 1e-9.
            assertEquals("辽宁", MapUtils.locprovince);
            assertEquals("沈阳", MapUtils.loccity);
            assertEquals(41.805699, MapUtils.latitude, 1e-9);
            Screens.settle();
        });
        // The log is cut from the home call to its first newline; if that call never appears,
        // indexOf gives -1 and substring throws, failing the test.
        String home = log.substring(log.indexOf("[shopserver] wap_inter/index "));
        home = home.substring(0, home.indexOf('\n'));
        // The home request must carry the same longitude, latitude and trimmed province and city
        // that MapUtils holds.
        for (String field : new String[]{"lng=123.431472", "lat=41.805699", "province=辽宁", "city=沈阳"}) {
            assertTrue(home, home.contains(field));
        }
    }

    // ---- helpers ----

    /** A logged-in member, stored as the login screen stores it (with hasLoginOther false). */
    static JsonObject loggedIn(String tel) throws Exception {
        JsonObject member = Screens.loggedIn(tel);
        // The "hasLoginOther" flag is written as false in the file named by
        // Utils.USEHASLOGINOTHER, next to the login that Screens.loggedIn performs.
        RuntimeEnvironment.getApplication().getSharedPreferences(com.lanvevo.wentoubao.utils.Utils.USEHASLOGINOTHER, Context.MODE_PRIVATE)
                .edit().putBoolean("hasLoginOther", false).commit();
        return member;
    }

    /**
     * Gson returns the live nested object, so addProperty on it changes release "1" in the server
     * store's data.
     */
    static JsonObject release() throws Exception {
        return Screens.server().store.data.getAsJsonObject("releases").getAsJsonObject("1");
    }

    static void offline() {
        // A null active network stands for no connection for the rest of the test.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** What an earlier run stored after the storage permissions were granted. */
    private static void permissionsGrantedEarlier() {
        RuntimeEnvironment.getApplication().getSharedPreferences("checkVersion", Context.MODE_PRIVATE).edit()
                .putBoolean("flag0", true).putBoolean("flag1", true).commit();
    }

    /** The system's answer to the request: every permission asked granted or denied. */
    private static void answer(MainEntry main, ShadowActivity.PermissionsRequest request, int result) {
        // Every requested permission gets the same result. On a grant the application shadow also
        // records the permissions as granted, so later permission checks agree with the answer.
        // onRequestPermissionsResult is then called directly with the request's own code.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static void tap(MainEntry main, int id) throws Exception {
        main.findViewById(id).performClick();
        // Lets the fragment switch and any loading it starts finish before assertions.
        Screens.settle();
    }

    private static void back(MainEntry main) throws Exception {
        // Only the key down is sent; idling the main looper then runs what the handler posted,
        // such as the toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void assertShown(MainEntry main, Class<? extends Fragment> shown) {
        // The tap's pending fragment transactions are run first so hidden states reflect it.
        main.getFragmentManager().executePendingTransactions();
        boolean found = false;
        // For every fragment that is an instance of one of the four tab classes, the wanted class
        // must be visible and every other hidden. found makes the test fail when the wanted
        // fragment was never added at all.
        for (Class<? extends Fragment> tab : Arrays.asList(HomePageMainFragment.class, ClassifyFragment.class, ShopCartFragment.class, MyMainFragment.class)) {
            for (Fragment f : fragments(main)) {
                if (tab.isInstance(f)) {
                    assertEquals(tab.getSimpleName(), tab == shown, !f.isHidden());
                    found |= tab == shown;
                }
            }
        }
        assertTrue(found);
    }

    private static List<Fragment> fragments(MainEntry main) {
        return main.getFragmentManager().getFragments();
    }

    /**
     * Gathers the text of every TextView in the tree depth-first, one per line; Button is a
     * TextView, so button labels are included.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static Button button(View view, String text) {
        // Returns the first Button in depth-first child order whose text equals the label, or null
        // when none matches.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
