/*
 * Holds the application Context and the current Activity in static fields that other utilities
 * read. The setters must run before those readers, which otherwise get null.
 */
package com.ralrotia.commonutils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

public class AppContextHolder {
    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Falls back to a fixed package string when no context is set or the context reports no
     * package name, so the result is not null.
     */
    public static @NonNull String getAppPackageName() {
        if (appContext != null && appContext.getPackageName() != null) {
            return appContext.getPackageName();
        }
        return "com.tencent.commonutils";
    }

    private static Context appContext;

    private static Activity currentActivity;

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Activity getCurrentActivity(){
        return currentActivity;
    }
}
