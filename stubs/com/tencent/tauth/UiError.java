// Stand-in for the QQ open SDK's UiError (the SDK is not served).
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorDetail;
}
