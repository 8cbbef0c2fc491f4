/*
 * Screen with no UI, opened from a push callback: it closes itself and hands the dispatcher a
 * fixed URI whose action is chat.
 */
package com.ralrotia.drifter.thirdCall;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 魅族PUSH中回调中打开IM聊天的专用Activity
 */
public class MeiZuIMCallActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // finish() only schedules closing, so this activity is still a usable Context for the
            // dispatch below.
            finish();
            Uri openChatActivityUri = Uri.parse("dmscheme://com.bc.push/notify?action=chat");
            ThirdCallDispatcher.getInstance().dispatch(this,openChatActivityUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
