package com.ralrotia.push;

import android.content.Context;

/**
 * Called when the app comes to the foreground and when a notification is opened. No push message is
 * kept for later in this build, so there is nothing pending to handle yet.
 */
public class PushHandler {
    private static final PushHandler INSTANCE = new PushHandler();

    public static PushHandler getInstance() {
        return INSTANCE;
    }

    public void handle(Context context) {
    }
}
