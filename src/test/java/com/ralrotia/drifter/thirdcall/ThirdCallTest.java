/*
 * Checks the ways into the app from outside, under Robolectric. Router URLs open their activities
 * with query parameters as extras. A dmscheme VIEW intent resolves only to
 * ThirdCallDispatchActivity, and a push click goes through PushActivity to MainActivity. setUp
 * installs the application as the app context and a proxy account whose scheme is dmscheme.
 * appRunning sets the running-task list, and the dispatch tests show the started page changing
 * with it: the target page when the app is running, SplashActivity when it is not.
 */
package com.ralrotia.drifter.thirdcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.drifter.MainActivity;
import com.ralrotia.drifter.SplashActivity;
import com.ralrotia.drifter.debug.DebugActivity;
import com.ralrotia.drifter.im.IMPushManager;
import com.ralrotia.drifter.people.PeopleActivity;
import com.ralrotia.drifter.permission.BCSimpleWebActivity;
import com.ralrotia.drifter.thirdCall.ThirdCallDispatchActivity;
import com.ralrotia.push.PushActivity;
import com.ralrotia.route.DMRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * What reaches the app from outside: routes of the declared @DMRouteUri activities, a dmscheme
 * third-party call through the exported filter, and a push click through PushActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdCallTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        // AccountInfo is implemented by a dynamic proxy. getScheme returns dmscheme, other String
        // methods return "test", List methods an empty list and long methods 0; every other method
        // returns null.
        com.ralrotia.account.AccountManager.getInstance().setAccountInfo((com.ralrotia.account.AccountInfo) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{com.ralrotia.account.AccountInfo.class},
                (p, m, a) -> m.getName().equals("getScheme") ? "dmscheme" : m.getReturnType() == String.class ? "test"
                        : m.getReturnType() == List.class ? Collections.emptyList() : m.getReturnType() == long.class ? (Object) 0L : null));
    }

    /** Marks the app as running, as getRunningTasks shows it while one of its activities is up. */
    private void appRunning(boolean running) {
        // The task's top activity is MainActivity, and an empty list means no task of the app is
        // running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(running ? Collections.singletonList(task) : Collections.emptyList());
    }

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void routesOpenTheirScreensWithParameters() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Started intents are read from this caller's shadow, so it is registered as the current
        // activity before jumping.
        AppContextHolder.setCurrentActivity(caller);

        assertTrue(DMRouter.getInstance().buildForUrl("dmscheme://debug").jump());
        assertEquals(DebugActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());

        assertTrue(DMRouter.getInstance().buildForUrl("dmscheme://profile?userId=42&from=push").jump());
        Intent profile = shadowOf(caller).getNextStartedActivity();
        assertEquals(PeopleActivity.class.getName(), profile.getComponent().getClassName());
        // The userId query value arrives as a long extra and from arrives as a string extra.
        assertEquals(42L, profile.getLongExtra("userId", 0));
        assertEquals("push", profile.getStringExtra("from"));
    }

    @Test
    public void dmschemeCallResolvesToDispatcherAndReachesItsPage() {
        // Parameters in these call URIs are separated by &&.
        Intent call = view("dmscheme://com.bc.thirdcall/open?action=open_web&&url=https://example.org/a&&title=T");
        // Limiting the query to the app's own package checks that exactly one of its activities
        // declares a matching filter.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(new Intent(call).setPackage(app.getPackageName()), 0);
        assertEquals(1, found.size());
        assertEquals(ThirdCallDispatchActivity.class.getName(), found.get(0).activityInfo.name);

        // With the app running, the dispatcher starts the web page directly, with url and title
        // taken from the URI.
        appRunning(true);
        Activity dispatcher = Robolectric.buildActivity(ThirdCallDispatchActivity.class, call).setup().get();
        Intent web = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(BCSimpleWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/a", web.getStringExtra("url"));
        assertEquals("T", web.getStringExtra("title"));
    }

    @Test
    public void callWhileAppIsNotRunningStartsAtSplashWithTheUri() {
        // With no running task, the dispatcher goes to SplashActivity and hands it the original
        // URI unchanged.
        appRunning(false);
        Intent call = view("dmscheme://com.bc.thirdcall/open?action=chat");
        Activity dispatcher = Robolectric.buildActivity(ThirdCallDispatchActivity.class, call).setup().get();
        Intent splash = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(call.getData(), splash.getData());
    }

    @Test
    public void pushClickReachesItsPage() {
        // The push manager is initialised with the application before the click is handled.
        IMPushManager.getInstance().init(app);
        appRunning(true);
        Intent click = new Intent(app, PushActivity.class).setData(Uri.parse("dmscheme://com.bc.push/notify?action=chat&&notify_id=7"));
        Activity push = Robolectric.buildActivity(PushActivity.class, click).setup().get();
        Intent main = shadowOf(push).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(click.getData(), main.getData());
        // The click reaches MainActivity with the push URI as data and FLAG_ACTIVITY_CLEAR_TOP
        // set.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
