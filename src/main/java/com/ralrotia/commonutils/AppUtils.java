/*
 * Answers whether the caller runs in the app's main process or on the main looper's thread. The
 * process check matches this pid's process name against the package name.
 */
package com.ralrotia.commonutils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import java.util.List;

public class AppUtils {
    public static boolean isMainProcess(final Context c) {
        return c.getPackageName().equals(getProcessName(c));
    }

    /**
     * Scans all running processes and keeps the name whose pid matches. With no match the name
     * stays empty, so isMainProcess returns false.
     */
    private static String getProcessName(final Context c)
    {
        final int myPid = android.os.Process.myPid();
        String processName = "";

        final ActivityManager amgr = (ActivityManager)c.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> lstAppInfo = amgr.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo ai : lstAppInfo)
        {
            if (ai.pid == myPid)
            {
                processName = ai.processName;
            }
        }
        return processName;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
