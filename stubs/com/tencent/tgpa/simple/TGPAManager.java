// Stand-in for the TGPA SDK's TGPAManager (called members only): no OAID source exists here, so init
// answers "OAID" at once with an empty value and getOAID returns "".
package com.tencent.tgpa.simple;

import android.content.Context;

public class TGPAManager {
    public static void init(Context context, Callback callback) {
        if (callback != null) {
            callback.getInfo("OAID", "");
        }
    }

    public static String getOAID() {
        return "";
    }
}
