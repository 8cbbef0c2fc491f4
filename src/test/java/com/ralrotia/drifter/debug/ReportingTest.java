/*
 * Runs three Robolectric checks against a local HTTP server that is started for each test. An
 * event reported through EventReporter must show up in the "UserAction" log. An uncaught exception
 * on a worker thread must reach a listener registered with RQDManager and print crash details to
 * standard output. Remote config values fetched through TconfLoader must arrive in a callback.
 * Before each test, setUp points the app context, a proxied account and the
 * AccountManager.SERVER_PROPERTY system property at the server; tearDown undoes the property and
 * stops the server.
 */
package com.ralrotia.drifter.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralrotia.appctx.AccountManager;
import com.ralrotia.boot.rqd.CrashListener;
import com.ralrotia.boot.rqd.RQDManager;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.config.RealTimeConfigManager;
import com.ralrotia.drifter.config.TconfLoader;
import com.ralrotia.report.EventReporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * What the app reports goes out through the Beacon uploader; remote config comes in from the
 * server's tconf through RealTimeConfigManager and TconfLoader; a crash reaches RQDManager's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportingTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server.
     */
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        // The account info is a dynamic proxy: methods returning String give "test", methods
        // returning primitive long give 0, and every other method gives null, so only String and
        // long getters yield usable values.
        com.ralrotia.account.AccountManager.getInstance().setAccountInfo((com.ralrotia.account.AccountInfo) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{com.ralrotia.account.AccountInfo.class},
                (p, m, a) -> m.getReturnType() == String.class ? "test" : m.getReturnType() == long.class ? (Object) 0L : null));
        // The value returned by start(0) becomes the port in the base URL the app reads from this
        // property.
        System.setProperty(AccountManager.SERVER_PROPERTY, "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void tearDown() {
        // Cleared so that no later test inherits this test's server address.
        System.clearProperty(AccountManager.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps, about 10 seconds at most, and idles the main
     * looper each round so posted callbacks run. It returns silently on timeout, so callers assert
     * afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static boolean uploaded(String text) {
        // Substring match on Robolectric's captured log, so "links_test_click" also matches the
        // longer formatted line.
        return ShadowLog.getLogsForTag("UserAction").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void trackedEventReachesBeaconUpload() throws Exception {
        // The second parameter has a null key; the exact expected text "{page=debug}" shows that
        // it is left out of the upload.
        EventReporter.getInstance().reportEvent("links_test_click",
                Arrays.asList(new EventReporter.EventParam("page", "debug"), new EventReporter.EventParam(null, "x")));
        EventReporter.getInstance().reportEvent("links_test_empty", null);

        // Waits on the event name only, then checks the exact formatted form.
        await(() -> uploaded("links_test_click"));
        assertTrue(uploaded("links_test_click {page=debug}"));
        // Checked after the first event has arrived, so the null-parameter event had the same time
        // to appear.
        assertFalse(uploaded("links_test_empty"));
    }

    @Test
    public void uncaughtExceptionReachesTheAppsCrashCallback() throws Exception {
        // The prior default handler is saved and restored in finally, in case load installs its
        // own.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // A one-element array lets the lambda set the flag from the crashing thread.
        boolean[] crashed = {false};
        CrashListener listener = () -> crashed[0] = true;
        try {
            RQDManager.getInstance().load(); // as the app's start does (on its own thread)
            RQDManager.getInstance().addCrashListener(listener);
            // Output is redirected only after load, so the buffer holds what the crash prints;
            // autoflush writes each line into it at once.
            System.setOut(new PrintStream(log, true));
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("崩溃了");
            });
            thread.start();
            // The default handler runs on the dying thread before it terminates, so after join the
            // flag and the log can be checked without waiting.
            thread.join();
        } finally {
            // Restored in finally so that a failed assertion cannot leave later tests writing into
            // this buffer or with the listener attached.
            System.setOut(out);
            RQDManager.getInstance().removeCrashListener(listener);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue(crashed[0]);
        // The captured log is the failure message, so a mismatch shows what was printed.
        assertTrue(log.toString(), log.toString().contains("crashType : java.lang.IllegalStateException"));
        assertTrue(log.toString().contains("crashStack : java.lang.IllegalStateException: 崩溃了"));
    }

    @Test
    public void remoteConfigValuesReachTheirReader() throws Exception {
        // Only one key is stored on the server; the second requested key is never set.
        server.putTconf("root.bc.conf.dev_uid.42", "1");
        // The fetcher is set before the request so the values come from the server's tconf.
        RealTimeConfigManager.getInstance().setFetcher(new TconfLoader());
        // AtomicReference hands the map from the callback's thread to the test thread.
        AtomicReference<HashMap<String, String>> values = new AtomicReference<>();

        RealTimeConfigManager.getInstance().getRealTimeValues(
                Arrays.asList("root.bc.conf.dev_uid.42", "root.bc.conf.unset"), values::set);
        // A non-null map means the callback has run.
        await(() -> values.get() != null);

        assertEquals("1", values.get().get("root.bc.conf.dev_uid.42"));
        // A key with no value on the server is left out of the map rather than mapped to an empty
        // value.
        assertFalse(values.get().containsKey("root.bc.conf.unset"));
    }
}
