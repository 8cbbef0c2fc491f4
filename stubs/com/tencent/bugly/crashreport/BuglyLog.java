// Stand-in for the Bugly crash SDK's BuglyLog (not served); lets the app's code run. Keeps nothing.
package com.tencent.bugly.crashreport;

public class BuglyLog {
    public static void d(String tag, String log) {
    }
}
