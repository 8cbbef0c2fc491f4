/*
 * Checks that DMRouter maps a URL to an activity declared with @DMRouteUri, sends the query
 * parameters as string extras and adds the annotation's flags. setUp registers the target activity
 * with the shadow package manager and sets an account whose scheme is "DMTest". It then builds a
 * new router, so the router reads its routes after RouteTarget is registered. URLs with another
 * scheme or an unknown host return false from jump and start nothing.
 */
package com.ralrotia.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.ralrotia.account.AccountInfo;
import com.ralrotia.account.AccountManager;
import com.ralrotia.commonutils.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;

/**
 * DMRouter finds its routes on the package's declared @DMRouteUri activities and turns a URL of the
 * account's scheme into an intent for that activity, the query parameters as extras.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DMRouterTest {
    /**
     * The host is what the URL names, and the flags end up set on the started intent, as the first
     * test checks.
     */
    @DMRouteUri(host = "route_test", flags = Intent.FLAG_ACTIVITY_CLEAR_TOP)
    public static class RouteTarget extends Activity {
    }

    private DMRouter router;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        ActivityInfo info = new ActivityInfo();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        info.name = RouteTarget.class.getName();
        // Lists RouteTarget among the package's activities, where the router looks for its routes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        // The proxy answers getScheme with "DMTest"; every other AccountInfo method returns null.
        AccountManager.getInstance().setAccountInfo((AccountInfo) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AccountInfo.class}, (p, m, a) -> m.getName().equals("getScheme") ? "DMTest" : null));
        // Reflection calls the no-argument constructor, so each test gets a new router.
        Constructor<DMRouter> constructor = DMRouter.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        router = constructor.newInstance();
    }

    @Test
    public void resolvesUrlToDeclaredActivityWithExtras() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare "host?query" string without a scheme is accepted and resolved to RouteTarget.
        DMRouter.DMRouteNavigator navigator = router.build("route_test?tab=2&name=x").withActivity(caller);

        assertTrue(navigator.jump());
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(RouteTarget.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("tab"));
        assertEquals("x", started.getStringExtra("name"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void otherSchemeOrUnknownHostIsNotHandled() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // The host matches but the scheme is http, not DMTest, so jump returns false.
        assertFalse(router.build(Uri.parse("http://route_test?tab=2")).withActivity(caller).jump());
        assertFalse(router.build("no_such_page").withActivity(caller).jump());
        assertNull(shadowOf(caller).getNextStartedActivity());
    }
}
