// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMMessageOfflinePushSettings.
package com.tencent.imsdk;

/**
 * Only holds the push flag and Android title.
 */
public class TIMMessageOfflinePushSettings {
    boolean enabled = true;
    AndroidSettings androidSettings;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAndroidSettings(AndroidSettings settings) {
        androidSettings = settings;
    }

    public static class AndroidSettings {
        String title = "";

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
