// Stand-in for the X5 web view's ValueCallback of the Tencent browser SDK (tbssdk, not served): the platform one.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
