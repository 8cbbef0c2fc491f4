/*
 * Routes the outcome of an action launched through ActionActivity back to the caller's callback.
 * startActionForResult gives the launch a fresh request code, passes that code and the action as
 * intent extras, and stores the callback under the code. dispatchResult later looks the code up,
 * invokes the callback and removes it. The callback map and the counter are static, so every
 * caller in the process shares them.
 */
package com.ralrotia.commonutils;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

/**
 * @describe activity 跳转之后结果回传中转类
 */

public class ActivityResultDispatcher {
    private static final SparseArray<ResultCallback> callbacks = new SparseArray<ResultCallback>();
    private static int nextRequestCode = 0;

    public static void dispatchResult(int requestCode, int resultCode, Intent data) {
        ResultCallback callback = callbacks.get(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, data);
            // Removing the entry after the call means a second result with the same code finds
            // nothing and is ignored.
            callbacks.remove(requestCode);
        }
    }

    public static void startActionForResult(String action, ResultCallback callback) {
        Context appContext = AppContextHolder.getAppContext();
        if (appContext != null) {
            // Post-increment hands out 0, 1, 2 and so on, so each pending request gets its own
            // key. When no app context has been set, nothing is started and the callback is not
            // stored.
            int requestCode = nextRequestCode++;
            Intent intent = new Intent(appContext, ActionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("KEY_REQUEST_CODE_NAME", requestCode);
            intent.putExtra("KEY_ACTION", action);
            appContext.startActivity(intent);
            callbacks.put(requestCode, callback);
        }
    }

    public interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }
}
