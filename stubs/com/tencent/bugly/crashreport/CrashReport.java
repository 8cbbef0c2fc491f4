// Stand-in for the Bugly crash SDK's CrashReport (not served); lets the app's code run. Records nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
