// Stand-in for the WeChat open SDK's SendAuth (the SDK is not served): the sign-in request and its answer,
// whose code the app hands to its server (fcgi/onboard/authorization).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
