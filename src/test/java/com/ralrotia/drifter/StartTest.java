/*
 * Checks app start-up under Robolectric. The test application must be a DMApplication whose
 * creation has already filled the account info. Launching through AppRunner must end on
 * UserGuideActivity, which AppContextHolder then reports as the current activity.
 */
package com.ralrotia.drifter;

import android.app.Activity;

import com.ralrotia.account.AccountManager;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.drifter.register.UserGuideActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, before the application checks and the launch.
        AppRunner.startServer();
    }

    @Test
    public void launcherStartsThroughTheApplicationAndHandsOnToTheGuide() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DMApplication);
        assertNotNull("onAppCreate sets the account info", AccountManager.getInstance().getAccountInfo());
        // AppRunner.launch returns the activity the launcher hands on to, so its class shows where
        // start-up ends.
        Activity screen = AppRunner.launch();
        assertEquals(UserGuideActivity.class, screen.getClass());
        assertEquals(screen, AppContextHolder.getCurrentActivity());
    }
}
