// Stand-in for the XG push SDK's XGPushTextMessage (not served); lets the app's code run.
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private String customContent;

    public String getCustomContent() {
        return customContent;
    }
}
