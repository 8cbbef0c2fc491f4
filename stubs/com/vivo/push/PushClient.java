// Stand-in for the vivo push SDK's PushClient (not served); lets the app's code run. Not
// registered, so there is no token.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public String getRegId() {
        return null;
    }
}
