/*
 * Checks that LoginManager's WX and QQ sign-in hand the SDK's answer back to the caller's
 * LoginCallback. Before each test, appIds drops the cached SDK clients through forgetSdkClients
 * and sets both app ids against the current Application. Each test calls login, takes the intent
 * it started, and builds that activity with Robolectric. WX delivers its result while the entry
 * activity is created, and QQ delivers it later through the main looper.
 */
package com.ralrotia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralrotia.drifter.wxapi.WXEntryActivity;
import com.ralrotia.login.QQ.QQLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * WeChat and QQ sign-in through LoginManager: the open SDK's answer comes back to the app (WeChat through
 * wxapi.WXEntryActivity, QQ through QQLoginActivity's broadcast) and reaches the caller's LoginCallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginManagerTest {
    /**
     * A one-slot array lets the anonymous callback store the result it receives.
     */
    private final LoginResult[] result = new LoginResult[1];
    private final LoginCallback callback = new LoginCallback() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            result[0] = loginResult;
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            // Any failure report fails the test at once.
            throw new AssertionError(errorCode + " " + errorMsg);
        }
    };

    @Before
    public void appIds() throws Exception {
        forgetSdkClients();
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.setWxAppId(app, "wx-app");
        LoginManager.setQqAppId(app, "qq-app");
    }

    /** LoginManager lives as long as the process; each test has its own Application, so its SDK clients go. */
    public static void forgetSdkClients() throws Exception {
        // Both fields are cleared through reflection, so the next login creates clients bound to
        // this test's Application.
        for (String name : new String[]{"wxLogin", "qqLogin"}) {
            java.lang.reflect.Field field = LoginManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(LoginManager.getInstance(), null);
        }
    }

    @Test
    public void weChatCodeReachesTheCaller() {
        LoginManager.getInstance().login(LoginManager.LoginType.WX_LOGIN, callback);
        // login starts the entry activity through the application, not through an activity.
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());

        // Creating the activity delivers the code during setup, so the result is already set on
        // the next line.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, entry).setup().get();
        assertNotNull(result[0]);
        assertTrue(result[0].code.startsWith("wx-"));
        assertTrue(activity.isFinishing());
        // The entry activity also sends ACTION_WX_ONRESULT as a broadcast restricted to the app's
        // own package.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(WXEntryActivity.ACTION_WX_ONRESULT, broadcast.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), broadcast.getPackage());
    }

    @Test
    public void qqOpenIdAndTokenReachTheCaller() throws Exception {
        LoginManager.getInstance().login(LoginManager.LoginType.QQ_LOGIN, callback);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QQLoginActivity.class.getName(), login.getComponent().getClassName());

        QQLoginActivity activity = Robolectric.buildActivity(QQLoginActivity.class, login).setup().get();
        // The activity finishes right away, and the result arrives only later on the main looper.
        assertTrue(activity.isFinishing());
        long end = System.currentTimeMillis() + 5000;
        // Runs main-looper work every 10 ms until a result arrives or five seconds pass.
        while (result[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(result[0]);
        assertTrue(result[0].openId.startsWith("qq-"));
        // The token repeats the openId after its "qq-" prefix: an openId of "qq-abc" gives
        // "qqtoken-abc".
        assertEquals("qqtoken-" + result[0].openId.substring(3), result[0].accessToken);
        assertEquals(7776000, result[0].expiresIn);
    }
}
