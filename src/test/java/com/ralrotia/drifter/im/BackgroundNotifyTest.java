package com.ralrotia.drifter.im;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A message that comes while the app is in the background posts a notification (IMPushManager); in the foreground (after a rotation too) none. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundNotifyTest {
    @After
    public void logout() {
        ImTestSupport.logout();
    }

    @Test
    public void aMessageInTheBackgroundPostsANotification() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.User me = ImTestSupport.signIn("push-a"), peer = ImTestSupport.signIn("push-b");
        ImTestSupport.loginIm(me);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

        screen.recreate(); // a rotation stops and starts the screen again: still in the foreground
        ImTestSupport.peerSends(peer, me, "Text", "转过来了");
        ImTestSupport.waitFor(() -> TIMManager.getInstance().getConversation(TIMConversationType.C2C, "" + peer.uid).getUnreadMessageNum() == 1);
        settle();
        assertEquals(0, notifications.getAllNotifications().size());

        screen.pause().stop(); // the app goes to the background
        ImTestSupport.peerSends(peer, me, "Text", "在吗");
        ImTestSupport.waitFor(() -> notifications.getAllNotifications().size() == 1);
        assertEquals("在吗", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    /** A notification may wait on the sender's profile from the server: give it a second to show. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }
}
