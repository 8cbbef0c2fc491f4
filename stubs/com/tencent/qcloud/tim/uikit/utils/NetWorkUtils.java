// Stand-in for the TUIKit chat UI kit's NetWorkUtils; sIMSDKConnected is kept by the TIMManager stand-in.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

import com.ralrotia.commonutils.NetworkUtils;

public class NetWorkUtils {
    public static boolean sIMSDKConnected = false;

    public static boolean IsNetWorkEnable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
