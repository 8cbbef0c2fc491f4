// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMConnListener.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
