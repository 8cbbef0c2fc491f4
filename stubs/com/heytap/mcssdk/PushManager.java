// Stand-in for the OPPO (HeyTap) push SDK's PushManager (not served); lets the app's code run. Not
// registered, so there is no token.
package com.heytap.mcssdk;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getRegisterID() {
        return null;
    }
}
