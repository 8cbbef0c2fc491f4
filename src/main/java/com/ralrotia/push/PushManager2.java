/*
 * Central push hub. init registers with the XG service once and enables the vendor channels; on
 * success it stores the XG token and dispatches the first vendor token it finds. Receivers and
 * PushActivity pass Bundles to dispatchMessage or dispatchMessageWithContext, which fan them out
 * to every registered PushListener. init also installs activity lifecycle callbacks that count
 * started activities; when the app returns to the foreground they clear notifications and run
 * PushHandler. Every Bundle has KEY_TYPE, and the other keys depend on that type.
 */
package com.ralrotia.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.report.ReportDispatcher;
import com.meizu.cloud.pushsdk.PushManager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PushManager2 {
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_TOKEN = "KEY_TOKEN";
    public static final String KEY_TOKEN_TYPE = "KEY_TOKEN_TYPE";
    /**
     * Also the starting token type, so a token found through the Meizu lookup is sent with type 3.
     */
    public static final int TYPE_TOKEN = 3;

    // 消息直接抵达
    public static final String KEY_CUSTOM_CONTENT = "KEY_CUSTOM_CONTENT";
    public static final int TYPE_MESSAGE = 1;

    // 通知栏消息被点击
    public static final int TYPE_NOTIFICATION = 2;

    public static final String KEY_URI = "KEY_URI";

    /**
     * Locked on itself in add and dispatch. Listeners are never removed, and an equal listener is
     * not added twice.
     */
    private final ArrayList<PushListener> listeners = new ArrayList<PushListener>();
    private boolean initialized;
    private String token;

    /**
     * Count of activities between onStart and onStop across the app; going from 0 to 1 marks a
     * return to the foreground.
     */
    private int startedActivityCount = 0;
    /**
     * Set on every stop from isChangingConfigurations, so a restart caused by rotation is not
     * treated as a return to the foreground.
     */
    private boolean changingConfigurations;

    private Context context;

    private PushManager2() {
    }
    
    public static PushManager2 getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, so every caller gets
     * the same instance.
     */
    private static class SingletonHolder {
        private static final PushManager2 instance = new PushManager2();
    }

    /**
     * 向腾讯推送注册。
     */
    public void init(Context c) {
        // Later calls are ignored even if they pass a different context; the first context is the
        // one kept.
        if (initialized) {
            return;
        }

        context = c;
        initialized = true;

        // xiaomi
        XGPushConfig.setMiPushAppId(context, "YOUR_MIPUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(context, "YOUR_MIPUSH_APP_KEY");
        // meizu
        XGPushConfig.setMzPushAppId(context, "YOUR_MZPUSH_APP_ID");
        XGPushConfig.setMzPushAppKey(context, "YOUR_MZPUSH_APP_KEY");
        // oppo
        XGPushConfig.setOppoPushAppId(context, "YOUR_OPPOPUSH_APP_ID");
        XGPushConfig.setOppoPushAppKey(context, "YOUR_OPPOPUSH_APP_KEY");

        XGPushConfig.enableOtherPush(context, true);

        /**
         * 注册信鸽服务，回调中记录信鸽token并分发厂商token
         */
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // Kept for getToken, which returns null until this callback has run.
                token = data.toString();
                AppLogger.logInfo("PushManager", "\u6ce8\u518c\u6210\u529f\uff0cxg token\uff1a" + data.toString());

                // 向监听者分发厂商token
                Bundle bundle = new Bundle();
                int tokenType = TYPE_TOKEN;
                bundle.putInt(KEY_TYPE, TYPE_TOKEN);

                // xiaomi
                String xmToken = MiPushClient.getRegId(context);
                if (TextUtils.isEmpty(xmToken)) {
                    // meizu
                    xmToken = PushManager.getPushId(context);
                } else {
                    tokenType = 1;
                }

                // vivo
                if (TextUtils.isEmpty(xmToken)) {
                    xmToken = PushClient.getInstance(context).getRegId();
                    tokenType = 5;
                }

                // oppo
                if (TextUtils.isEmpty(xmToken)) {
                    xmToken = com.heytap.mcssdk.PushManager.getInstance().getRegisterID();
                    tokenType = 4;
                }

                // When every lookup comes back empty, no token message is dispatched.
                if (!TextUtils.isEmpty(xmToken)) {
                    bundle.putString(KEY_TOKEN, xmToken);
                    bundle.putInt(KEY_TOKEN_TYPE, tokenType);
                    dispatchMessage(bundle);
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                AppLogger.logError("PushManager", "\u6ce8\u518c\u5931\u8d25\uff0c\u9519\u8bef\u7801\uff1a" + errCode + ",\u9519\u8bef\u4fe1\u606f\uff1a" + msg);
                Map<String, String> params = new HashMap<>();
                params.put("errCode", errCode + "");
                ReportDispatcher.dispatch("push_register_fail", params);
            }
        });

        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
                // Example: on rotation the stop sets changingConfigurations to true and the count
                // to 0, and the restart takes the count back to 1 but is skipped. Leaving the app
                // and reopening it runs the clear and the handle.
                if (startedActivityCount == 1 && !changingConfigurations) {
                    PushNotifier.clearNotification(context);
                    PushHandler.getInstance().handle(context);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                changingConfigurations = activity.isChangingConfigurations();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * 绑定账号
     * 
     * @param account 用户账号
     */
    public void bindAccount(String account) {
        // Uses the XG SDK's own context rather than the one init stored. Success is only logged;
        // failure is also reported as push_bind_fail with the error code.
        XGPushManager.bindAccount(XGPushManager.getContext(), account, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                AppLogger.logInfo("PushManager", "\u7ed1\u5b9a\u6210\u529f\uff0c\u9519\u8bef\u7801\uff1a" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                AppLogger.logError("PushManager", "\u7ed1\u5b9a\u5931\u8d25\uff0c\u9519\u8bef\u7801\uff1a" + errCode + ",\u9519\u8bef\u4fe1\u606f\uff1a" + msg);
                Map<String, String> params = new HashMap<>();
                params.put("errCode", errCode + "");
                ReportDispatcher.dispatch("push_bind_fail", params);
            }
        });
    }

    /**
     * 解绑账号
     * 
     * @param account 用户账号
     */
    public void unbindAccount(String account) {
        // Unbinds with no callback, so a failure is neither logged nor reported.
        XGPushManager.delAccount(XGPushManager.getContext(), account);
    }

    public String getToken() {
        return token;
    }

    public void addListener(PushListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void dispatchMessage(Bundle msg) {
        synchronized (listeners) {
            for (PushListener listener : listeners) {
                // Listeners get a null context and run on the caller's thread while the list lock
                // is held.
                listener.onMessage(null, msg);
            }
        }
    }

    public void dispatchMessageWithContext(Context context, Bundle msg) {
        synchronized (listeners) {
            for (PushListener listener : listeners) {
                listener.onMessage(context, msg);
            }
        }
    }
}
