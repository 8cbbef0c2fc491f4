/*
 * Handles an opened push notification. It clears notifications, runs PushHandler and finishes,
 * then dispatches a TYPE_NOTIFICATION message that carries the intent's Uri when one is present.
 */
package com.ralrotia.push;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.ralrotia.commonutils.log.AppLogger;

public class PushActivity extends Activity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle msg = new Bundle();
        msg.putInt(PushManager2.KEY_TYPE, PushManager2.TYPE_NOTIFICATION);

        try {
            PushNotifier.clearNotification(this);
            PushHandler.getInstance().handle(this);

            // 对uri参数的跳转进行支持
            Uri uri = getIntent().getData();
            if (uri != null) {
                msg.putParcelable(PushManager2.KEY_URI, uri);
            }

            // 处理完，关闭活动
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logError("PushActivity", e.toString());
        }

        // Runs even when the try block threw; in that case the activity is not finished and
        // KEY_URI may be missing.
        PushManager2.getInstance().dispatchMessageWithContext(this, msg);
    }
}
