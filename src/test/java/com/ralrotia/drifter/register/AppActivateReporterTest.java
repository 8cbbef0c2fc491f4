package com.ralrotia.drifter.register;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.ralrotia.boot.beacon.BeaconUploader;
import com.ralrotia.drifter.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app-activate report goes as JSON through RpcClient to the stand-in server, and the reply's
 * RetCode is read back through the reporter's own parse path (it logs it under tag "b").
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivateReporterTest {

    private static List<String> retCodes() {
        return ShadowLog.getLogsForTag("b").stream().map(l -> l.msg).filter(m -> m.startsWith("RetCode"))
                .collect(Collectors.toList());
    }

    /** Runs the main looper, its delayed retries included, until done or about ten seconds pass. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void activateReportIsAnsweredOncePerDevice() throws Exception {
        AppRunner.startServer();
        // The report waits for a QIMEI; the Beacon uploader fetches one when it first uploads.
        BeaconUploader.getInstance().uploadEvent("activate_test", null);
        await(() -> !BeaconUploader.getInstance().getQimei().isEmpty());

        AppActivateReporter.getInstance().start();
        await(() -> retCodes().size() == 1);
        // A second report from the same device is answered with RetCode 1 (already activated),
        // a value only a real parse of the JSON reply yields.
        AppActivateReporter.getInstance().start();
        await(() -> retCodes().size() == 2);

        assertEquals(List.of("RetCode = 0", "RetCode = 1"), retCodes());

        // Once marked ready, start() sends nothing more.
        AppActivateReporter.getInstance().setReady();
        AppActivateReporter.getInstance().start();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, retCodes().size());
    }
}
