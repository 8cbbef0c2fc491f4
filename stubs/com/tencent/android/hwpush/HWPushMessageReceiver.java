// Stand-in for the XG push SDK's Huawei plugin receiver (not served); lets the app's code run. No
// Huawei push service exists in this build, so no token arrives.
package com.tencent.android.hwpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class HWPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }
}
