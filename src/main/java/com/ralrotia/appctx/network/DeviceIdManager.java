/*
 * Obtains the device OAID from the TGPA SDK and hands it to waiting listeners. init registers one
 * Callback with the SDK and schedules a delayed call to that same callback. Listeners queued by
 * requestOaid are therefore released either by the SDK's answer or, after timeoutMs, with whatever
 * oaid holds at that point (null if no usable value arrived). requestOaid answers at once when the
 * value is ready or can be read from the SDK, and otherwise queues the listener. All state is
 * static and shared by every caller.
 */
package com.ralrotia.appctx.network;

import android.content.Context;
import android.text.TextUtils;

import com.ralrotia.commonutils.MainThreadUtils;
import com.tencent.tgpa.simple.Callback;
import com.tencent.tgpa.simple.TGPAManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceIdManager {
    private static volatile boolean oaidReady = false;
    private static volatile String oaid;
    private static boolean initialized = false;
    private static long startTime;
    /**
     * Listeners waiting for the first OAID result; each is notified once and the list is then
     * cleared.
     */
    private static List<OaidListener> listeners = new ArrayList<>();
    private static int timeoutMs = 1000;
    private static Callback callback;

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;

        // Fallback: report an empty OAID if the SDK has not answered in time
        MainThreadUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads callback when the delay ends, after init has assigned it below. This runs
                // even if the SDK already answered; the empty value then leaves oaid unchanged,
                // and the listener list is already empty.
                callback.getInfo("OAID", "");
            }
        }, timeoutMs);

        try {
            startTime = System.currentTimeMillis();
            callback = new Callback() {
                @Override
                public void getInfo(String key, String value) {
                    if (key.equals("OAID")) {
                        oaidReady = true;
                        // An empty or "0" value still marks the result ready but keeps the
                        // previous oaid.
                        if (!TextUtils.isEmpty(value) && !"0".equals(value)) {
                            oaid = value;
                        }
                        // Listeners are notified on the main thread, in the order they were
                        // queued.
                        MainThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listeners.size() > 0) {
                                    for (OaidListener listener : listeners) {
                                        listener.onOaidReceived(oaid);
                                    }
                                    listeners.clear();
                                }
                            }
                        });
                    }
                }
            };
            TGPAManager.init(context, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isOaidReady() {
        return oaidReady;
    }

    public static String getOaid() {
        return oaid;
    }

    public static void requestOaid(OaidListener listener) {
        if (!oaidReady) {
            String temp = TGPAManager.getOAID();
            // Only strings longer than three characters count; null or shorter results queue the
            // listener instead of answering it.
            if (temp != null && temp.length() > 3) {
                oaid = temp;
                oaidReady = true;
                if (listener != null) {
                    listener.onOaidReceived(oaid);
                }
            } else {
                if (listener != null && !listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        } else {
            if (listener != null) {
                listener.onOaidReceived(oaid);
            }
        }
    }

    public static interface OaidListener {
        public void onOaidReceived(String oaid);
    }
}
