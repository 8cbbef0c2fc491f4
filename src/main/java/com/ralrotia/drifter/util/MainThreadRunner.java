/*
 * Runs a task on the Android main thread: inline when the caller is already there, otherwise
 * posted to the application's main-thread handler. If that handler is null, the task is dropped
 * and only an error is logged.
 */
package com.ralrotia.drifter.util;

import android.os.Looper;

import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.DMApplicationLike;

public class MainThreadRunner {

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else if (DMApplicationLike.getInstance().mainThreadHandler() != null) {
            DMApplicationLike.getInstance().mainThreadHandler().post(runnable);
        } else {
            AppLogger.logError("RunInMainThread", "MainActivity.mainHandler == null");
        }
    }

    public static void runOnMainThreadDelayed(Runnable runnable, int delayMs) {
        // Only a delay of exactly 0 may run synchronously; negative delays still go through
        // postDelayed, which runs them as soon as the queue allows.
        if (delayMs == 0) {
            runOnMainThread(runnable);
        } else {
            if (DMApplicationLike.getInstance().mainThreadHandler() != null) {
                DMApplicationLike.getInstance().mainThreadHandler().postDelayed(runnable, delayMs);
            } else {
                AppLogger.logError("RunInMainThread", "MainActivity.mainHandler == null");
            }
        }
    }
}
