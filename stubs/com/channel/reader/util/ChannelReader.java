// Stand-in for the APK channel-block reader library (not served); lets the app's code run. The
// build's APK carries no channel block, so it returns null and the caller falls back to its own
// channel (assets/channel.ini).
package com.channel.reader.util;

import android.content.Context;

public class ChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
