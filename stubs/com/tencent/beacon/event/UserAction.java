// Stand-in for the Beacon analytics SDK's UserAction (not served); lets the app's code run. An
// uploaded event goes to the Android log (tag "UserAction") only; getQIMEI returns a local id of a
// fixed form.
package com.tencent.beacon.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UserAction {
    public static void initUserAction(Context context, boolean isMainProcess) {
    }

    public static boolean onUserAction(String eventName, boolean isSucc, long elapse, long size,
                                       Map<String, String> params, boolean realTime) {
        Log.i("UserAction", eventName + " " + params);
        return true;
    }

    public static boolean onUserAction(String eventName, boolean isSucc, long elapse, long size,
                                       Map<String, String> params, boolean realTime, boolean immediately) {
        Log.i("UserAction", eventName + " " + params);
        return true;
    }

    public static void setChannelID(String channelId) {
    }

    public static void setUserID(String userId) {
    }

    public static void setAppkey(String appKey) {
    }

    public static void setAdditionalInfo(Map<String, String> info) {
    }

    public static void flushObjectsToDB(boolean shutdownWithDelay) {
    }

    public static String getQIMEI() {
        return "local-qimei-0000";
    }
}
