// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMOfflinePushToken.
package com.tencent.imsdk;

public class TIMOfflinePushToken {
    final long bussid;
    final String token;

    public TIMOfflinePushToken(long bussid, String token) {
        this.bussid = bussid;
        this.token = token;
    }
}
