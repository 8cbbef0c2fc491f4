// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMOfflinePushSettings.
package com.tencent.imsdk;

public class TIMOfflinePushSettings {
    boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
