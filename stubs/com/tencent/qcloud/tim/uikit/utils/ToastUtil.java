// Stand-in for the TUIKit chat UI kit's ToastUtil.
package com.tencent.qcloud.tim.uikit.utils;

import android.widget.Toast;

import com.ralrotia.commonutils.AppContextHolder;

public class ToastUtil {
    public static void toastShortMessage(String message) {
        BackgroundTasks.getInstance().runOnUiThread(
                () -> Toast.makeText(AppContextHolder.getAppContext(), message, Toast.LENGTH_SHORT).show());
    }
}
