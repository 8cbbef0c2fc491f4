/*
 * Exercises DebugActivity under a plain Application, so each test first sets the app context and a
 * fresh AppConfig as the account info itself. One test checks that cancelling the server switch
 * puts back the server type and label. One checks that a toggled checkbox is written to
 * DebugSettings when the activity is destroyed. One turns on the event inspector and checks its
 * counter for a local event and for an event posted over HTTP to a local port. The helpers poll
 * the main looper and read private fields by reflection.
 */
package com.ralrotia.drifter.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.TextView;
import com.ralrotia.ui.button.UIButton;

import com.ralrotia.account.AccountManager;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.config.AppConfig;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import android.view.View;

import com.ralrotia.report.EventReporter;
import com.ralrotia.report.inspector.InspectorManager;
import com.ralrotia.report.inspector.ReportMoreSheet;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The debug screen: picking another server asks first, and cancelling keeps the current server;
 * its toggles are stored when the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugScreenTest {
    @Before
    public void setUp() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        // Each test starts from a new AppConfig as the account info, so a server choice from an
        // earlier test does not carry over.
        AccountManager.getInstance().setAccountInfo(new AppConfig());
    }

    @Test
    public void cancellingTheSwitchKeepsTheServer() {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        UIButton env = activity.findViewById(R.id.debug_user_setting_env);
        // The button starts on the label for server type 1.
        assertEquals("正式环境", env.getText());

        env.performClick();
        // Picking the test server in the dialog changes the label at once, before the question is
        // answered.
        ShadowDialog.getLatestDialog().findViewById(R.id.test_env).performClick();
        assertEquals("测试环境", env.getText());

        // what the dialog's cancel button runs
        QueryDialog.current.callback.onCancel();
        // Cancelling leaves the account info on server type 1.
        assertEquals(1, ((AppConfig) AccountManager.getInstance().getAccountInfo()).getServerType());
        // A freshly built AppConfig also reports 1, so the cancelled choice was not kept.
        assertEquals(1, new AppConfig().getServerType());
        assertEquals("正式环境", env.getText());
    }

    @Test
    public void togglesAreStoredWhenTheScreenCloses() {
        ActivityController<DebugActivity> controller = Robolectric.buildActivity(DebugActivity.class).setup();
        ((CheckBox) controller.get().findViewById(R.id.debug_checkbox_show_gminfo)).setChecked(true);
        // Driving the activity to destroy is what writes the toggles; nothing is stored by the
        // check itself.
        controller.pause().stop().destroy();

        // Reading back through a new DebugSettings from its preference name proves the value
        // reached storage, not just the open screen.
        DebugSettings stored = (DebugSettings) new DebugSettings().load(RuntimeEnvironment.getApplication(), DebugSettings.PREF_NAME);
        assertTrue(stored.showGmInfo);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of running the main looper and sleeping 10 ms, about five seconds; on
        // timeout it returns quietly and the caller's assert then fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's exact class, not at its superclasses.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void inspectorRecordsEventsAndServesItsLocalPort() throws Exception {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        AppContextHolder.setCurrentActivity(activity);
        // Overlay permission is granted so the inspector can add its window when the checkbox
        // turns it on.
        ShadowSettings.setCanDrawOverlays(true);
        ((CheckBox) activity.findViewById(R.id.debug_checkbox_show_report)).setChecked(true);
        try {
            // The inspector's view is private to InspectorManager, so it is read by reflection.
            View inspector = (View) field(InspectorManager.getInstance(), "view");
            TextView count = inspector.findViewById(R.id.inspector_view_mini);
            // A single reported event should bring the mini counter from nothing to "1".
            EventReporter.getInstance().reportSimpleEvent("links_local_event");
            await(() -> "1".equals(count.getText().toString()));
            assertEquals("1", count.getText().toString());

            // "more" then "remote service" switches the inspector to events posted (as the raw body) to its port
            inspector.findViewById(R.id.inspector_view_more_btn).performClick();
            // The more sheet is added as a window rather than into the activity's views, so it is
            // found among the root views WindowManagerGlobal keeps.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            ReportMoreSheet sheet = null;
            for (Object v : (List<?>) field(global, "mViews")) {
                // The last ReportMoreSheet in the list is kept, which is the one most recently
                // added.
                if (v instanceof ReportMoreSheet) sheet = (ReportMoreSheet) v;
            }
            sheet.findViewById(R.id.report_more_remote_service).performClick();
            // Switching to the remote service clears the counter before any remote event arrives.
            assertEquals("0", count.getText().toString());

            String posted = "[{\"id\":\"links_remote_event\",\"params\":{\"k\":\"v\"}}]";
            // The inspector listens on local port 10001; the JSON array is sent as the raw request
            // body.
            try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:10001/")
                    .post(RequestBody.create(posted, MediaType.get("application/json"))).build()).execute()) {
                // The inspector answers a posted body with "OK".
                assertEquals("OK", r.body().string());
            }
            await(() -> "1".equals(count.getText().toString()));
            assertEquals("1", count.getText().toString());
        } finally {
            // The inspector is a process singleton, so it is turned off even when an assert fails,
            // keeping it out of later tests.
            InspectorManager.getInstance().setInspectorEnabled(false);
        }
    }
}
