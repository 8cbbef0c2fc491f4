/*
 * Builds a default CustomFaceConfig and installs it into the shared TUIKit configs, returning
 * whatever that setter returns so callers can chain further settings.
 */
package com.ralrotia.drifter.im;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class CustomFaceSetup {
    public TUIKitConfigs configure() {
        return TUIKit.getConfigs().setCustomFaceConfig(createCustomFaceConfig());
    }

    private CustomFaceConfig createCustomFaceConfig() {
        CustomFaceConfig config = new CustomFaceConfig();
        return config;
    }
}
