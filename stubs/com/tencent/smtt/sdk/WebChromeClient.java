// Stand-in for the X5 web view's WebChromeClient of the Tencent browser SDK (tbssdk, not served): the platform
// one, with the X5 file-chooser callbacks its subclasses override.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient extends android.webkit.WebChromeClient {
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }
}
