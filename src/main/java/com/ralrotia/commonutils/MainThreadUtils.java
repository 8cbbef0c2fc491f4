/*
 * Runs work on the main thread, inline when already there, otherwise by posting through the
 * handler held in MainHandler.
 */
package com.ralrotia.commonutils;

import android.os.Looper;
import android.util.Log;

public class MainThreadUtils {

    public static void runOnMainThread(Runnable runnable) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        }
        else if(MainHandler.getMainHandler() != null) {
            MainHandler.getMainHandler().post(runnable);
        } else {
            // Without a registered handler the runnable is dropped and only logged.
            Log.e("RunInMainThread", "MainActivity.mainHandler == null");
        }
    }

    public static void runOnMainThreadDelayed(Runnable runnable, int delay) {
        // A zero delay may run the runnable synchronously; other delays are milliseconds passed to
        // postDelayed.
        if(delay == 0) {
            runOnMainThread(runnable);
        }else if(MainHandler.getMainHandler() != null) {
            MainHandler.getMainHandler().postDelayed(runnable, delay);
        } else {
            Log.e("RunInMainThread", "MainActivity.mainHandler == null");
        }
    }
}
