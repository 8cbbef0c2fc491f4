/*
 * Takes each non-null token given to onToken, after HWPushMessageReceiver's own handling, and
 * forwards it to PushManager2 listeners as a TYPE_TOKEN message with token type 2 and a null
 * context.
 */
package com.ralrotia.push;

import android.content.Context;
import android.os.Bundle;

import com.tencent.android.hwpush.HWPushMessageReceiver;

public class HWPushReceiver extends HWPushMessageReceiver {

    @Override
    public void onToken(Context context, String s, Bundle bundle) {
        super.onToken(context, s, bundle);
        if (null != s) {
            Bundle message = new Bundle();
            // 表示token
            message.putInt(PushManager2.KEY_TYPE, PushManager2.TYPE_TOKEN);
            // 表示token类型
            message.putInt(PushManager2.KEY_TOKEN_TYPE, 2);
            message.putString(PushManager2.KEY_TOKEN, s);
            PushManager2.getInstance().dispatchMessage(message);
        }
    }
}
