// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMUserStatusListener.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
