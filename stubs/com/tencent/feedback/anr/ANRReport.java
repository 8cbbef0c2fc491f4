// Stand-in for the RQD crash SDK's ANR monitor (not served); lets the app's code run. Watches nothing.
package com.tencent.feedback.anr;

import android.content.Context;

public class ANRReport {
    public static void startANRMonitor(Context context) {
    }
}
