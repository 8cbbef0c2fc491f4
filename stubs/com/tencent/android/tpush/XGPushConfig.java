// Stand-in for the XG push SDK's XGPushConfig (not served); lets the app's code run. Settings are ignored.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static void setMiPushAppId(Context context, String id) {
    }

    public static void setMiPushAppKey(Context context, String key) {
    }

    public static void setMzPushAppId(Context context, String id) {
    }

    public static void setMzPushAppKey(Context context, String key) {
    }

    public static void setOppoPushAppId(Context context, String id) {
    }

    public static void setOppoPushAppKey(Context context, String key) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }
}
