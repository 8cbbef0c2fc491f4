// Stand-in for the XG push SDK's TLogger (not served); writes to the Android log.
package com.tencent.android.tpush.logging;

import android.util.Log;

public class TLogger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
