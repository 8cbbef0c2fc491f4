// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMConversationType.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
