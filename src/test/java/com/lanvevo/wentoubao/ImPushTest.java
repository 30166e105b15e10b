/*
 * Robolectric tests for two notification paths: chat messages from the IM client and opened push
 * notifications. The chat test reads posted notifications through the NotificationManager shadow.
 * It then follows the tap PendingIntent's saved Intent into the entrance activity and checks which
 * chat that activity starts. The push test reads the activity started on the application after the
 * open, then builds that screen and reads its text.
 */
package com.lanvevo.wentoubao;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanvevo.wentoubao.jpush.NimNotyActivity;
import com.lanvevo.wentoubao.jpush.TestActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImPushTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test in the class, so the server exists before any activity is
        // built.
        Screens.server();
    }

    @Test
    public void aChatMessageNotifiesWithTheAppsSoundAndItsTapOpensTheChatOfItsSession() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the IM was set up by the application: a message arrives as a notification
        assertTrue(NIMClient.deliverMessage("store_2", "您好,在的"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) is the first sender's notification, the only one posted at this point.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The sound is the app's own raw resource "msg", addressed by an android.resource URI
        // under the app's package.
        assertEquals("android.resource://" + app.getPackageName() + "/raw/msg", notification.sound.toString());

        // a later message from another sender leaves this one's tap on its own chat
        assertTrue(NIMClient.deliverMessage("store_1", "新品到了"));
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        // The first sender's notification is looked up by the id it was posted under, the hashCode
        // of its account, which is why the second sender got a separate notification.
        notification = shadowOf(manager).getNotification("store_2".hashCode());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NimNotyActivity.class.getName(), tap.getComponent().getClassName());
        // setup() runs the entrance through create, start and resume, during which it starts the
        // chat and finishes itself.
        NimNotyActivity entrance = Robolectric.buildActivity(NimNotyActivity.class, tap).setup().get();
        Intent chat = shadowOf(entrance).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("store_2", chat.getStringExtra("account"));
        assertTrue(entrance.isFinishing());
    }

    @Test
    public void anOpenedPushNotificationShowsItsTitleAndContent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JPushInterface.openNotification(app, "双十二", "全场包邮");
        // Lets posted work run before the started activity is read from the application shadow.
        Screens.settle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), open.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(TestActivity.class, open).setup().get();
        assertTrue(Screens.text(shown).contains("Title : 双十二  Content : 全场包邮"));
    }
}
