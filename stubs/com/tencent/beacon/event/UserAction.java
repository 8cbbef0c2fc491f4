// Stand-in for the Beacon analytics SDK's UserAction (not served); lets the app's code run. It keeps
// and uploads nothing; getQIMEI returns a local id of a fixed form.
package com.tencent.beacon.event;

import android.content.Context;

import java.util.Map;

public class UserAction {
    public static void initUserAction(Context context, boolean isMainProcess) {
    }

    public static boolean onUserAction(String eventName, boolean isSucc, long elapse, long size,
                                       Map<String, String> params, boolean realTime) {
        return true;
    }

    public static boolean onUserAction(String eventName, boolean isSucc, long elapse, long size,
                                       Map<String, String> params, boolean realTime, boolean immediately) {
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
