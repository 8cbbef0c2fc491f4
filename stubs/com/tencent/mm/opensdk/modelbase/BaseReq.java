// Stand-in for the WeChat open SDK's BaseReq (the SDK is not served): a request the app sends to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
