// Stand-in for the IM SDK (com.tencent.imsdk, v4 TIM API): TIMElemType.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Image, Sound, Custom, File, GroupTips, Face, Location, GroupSystem, SNSTips, ProfileTips, Video;

    public int value() {
        return ordinal();
    }
}
