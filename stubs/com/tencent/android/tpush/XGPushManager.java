// Stand-in for the XG push SDK's XGPushManager (not served); lets the app's code run. No network:
// registration answers at once with a local token, account binding succeeds locally.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    private static Context context;

    public static void registerPush(Context c, XGIOperateCallback callback) {
        context = c.getApplicationContext();
        callback.onSuccess("local-" + context.getPackageName(), 0);
    }

    public static Context getContext() {
        return context;
    }

    public static void bindAccount(Context c, String account, XGIOperateCallback callback) {
        callback.onSuccess(account, 0);
    }

    public static void delAccount(Context c, String account) {
    }
}
