// Stand-in for the Xiaomi push SDK's MiPushClient (not served); lets the app's code run. Not
// registered, so there is no token.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static String getRegId(Context context) {
        return null;
    }
}
