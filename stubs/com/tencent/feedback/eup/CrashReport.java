// Stand-in for the RQD crash SDK's CrashReport (not served); lets the app's code run. It records and
// uploads nothing: a caught exception is only printed, and an uncaught one goes through the listener
// given to initCrashReport before the handler that was there before.
package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class CrashReport {
    public static void initCrashReport(Context context, CrashHandleListener listener, Object uploadListener,
                                       boolean isDebug, CrashStrategyBean strategy) {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Unlike the real SDK, a crash is neither stored nor uploaded here: the listener only
        // hears of it, with crashOccur false and error code 0, and then the earlier handler runs.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try {
                if (listener != null) {
                    String type = error.getClass().getName(), stack = Log.getStackTraceString(error);
                    long time = System.currentTimeMillis();
                    listener.onCrashHandleStart(false);
                    String message = listener.getCrashExtraMessage(false, type, error.getMessage(), stack, 0, time);
                    listener.onCrashSaving(false, type, error.getMessage(), stack, 0, time, null, message, null, null);
                    listener.onCrashHandleEnd(false);
                }
            } finally {
                if (before != null) before.uncaughtException(thread, error);
            }
        });
    }

    public static void initNativeCrashReport(Context context, String dumpDir, boolean isDebug) {
    }

    public static void setLogAble(boolean logAble, boolean detail) {
    }

    public static int countExceptionDatas(Context context) {
        return 0;
    }

    public static void setAppChannel(Context context, String channel) {
    }

    public static void setUserId(Context context, String userId) {
    }

    public static void setProductVersion(Context context, String version) {
    }

    public static void setDeviceId(Context context, String deviceId) {
    }

    public static void putUserData(Context context, String key, String value) {
    }

    public static void setSOFile(Context context, List<SoFile> files) {
    }

    /**
     * This only prints the trace and returns false, while the real SDK records the exception for
     * upload.
     */
    public static boolean handleCatchException(Thread thread, Throwable throwable, String msg, byte[] extra) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        return false;
    }
}
