// Stand-in for the QQ open SDK's QQToken (the SDK is not served): the open id and access token of a sign-in.
package com.tencent.connect.auth;

public class QQToken {
    public String openId;
    public String accessToken;
}
