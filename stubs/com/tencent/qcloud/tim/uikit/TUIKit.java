// Stand-in for the TUIKit chat UI kit: TUIKit. login signs in to the IM SDK stand-in and hands every
// arriving message on to the IMEventListeners.
package com.tencent.qcloud.tim.uikit;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKit {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();
    private static final List<IMEventListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final TIMMessageListener FORWARDER = msgs -> {
        for (IMEventListener listener : LISTENERS) {
            listener.onNewMessages(msgs);
        }
        return false;
    };

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }

    /**
     * Unlike the real kit, no TUIKit.init call is needed first, and login itself attaches the
     * message forwarder.
     */
    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        TIMManager.getInstance().addMessageListener(FORWARDER);
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        });
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        LISTENERS.remove(listener);
    }
}
