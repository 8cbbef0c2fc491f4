// Stand-in for the TUIKit chat UI kit's SoftKeyBoardUtil: remembers the last keyboard height.
package com.tencent.qcloud.tim.uikit.utils;

public class SoftKeyBoardUtil {
    private static int softKeyBoardHeight = ScreenUtil.getPxByDp(260);

    public static int getSoftKeyBoardHeight() {
        return softKeyBoardHeight;
    }

    public static void setSoftKeyBoardHeight(int height) {
        softKeyBoardHeight = height;
    }
}
