// Stand-in for the X5 web view of the Tencent browser SDK (tbssdk, not served): the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
