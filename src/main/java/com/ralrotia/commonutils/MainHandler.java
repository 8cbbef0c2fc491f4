/*
 * Holds a process-wide Handler that MainThreadUtils posts through; it stays null until
 * setMainHandler is called.
 */
package com.ralrotia.commonutils;

import android.os.Handler;

public class MainHandler extends Handler {
    private static Handler mainHandler;

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void setMainHandler(Handler handler) {
        mainHandler = handler;
    }
}
