// Stand-in for the RQD hot-fix SDK's RqdHotfix (not served); lets the app's code run. No patch is
// ever fetched or applied.
package com.tencent.feedback.eup;

import android.content.Context;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public class RqdHotfix {
    public static void setLogAble(boolean logAble, boolean detail) {
    }

    public static void setEnableHotfix(boolean enable) {
    }

    public static void setCanAutoPatch(boolean can) {
    }

    public static void setCanAutoDownloadPatch(boolean can) {
    }

    public static void setCanNotifyUserRestart(boolean can) {
    }

    public static void setPatchListener(BetaPatchListener listener) {
    }

    public static void init(Context context) {
    }
}
