// Stand-in for the TUIKit chat UI kit's CustomFaceConfig (no custom face groups).
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
