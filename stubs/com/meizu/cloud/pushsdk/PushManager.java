// Stand-in for the Meizu push SDK's PushManager (not served); lets the app's code run. Not
// registered, so there is no token.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    public static String getPushId(Context context) {
        return null;
    }
}
