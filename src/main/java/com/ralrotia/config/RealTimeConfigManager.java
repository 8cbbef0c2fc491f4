/*
 * Process-wide singleton that fetches real-time config values through a pluggable
 * AbstractConfigRequester and merges concurrent requests for the same id list. Each request is
 * keyed by the list's toString. That key is also the caller id handed to the requester, so the
 * success and failure callbacks can find every waiting ValuesCallback by the same key. Until
 * setFetcher is called, callers get null at once.
 */
package com.ralrotia.config;

import com.ralrotia.commonutils.log.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RealTimeConfigManager implements AbstractConfigRequester.ResultCallback {
    private AbstractConfigRequester fetcher;
    /**
     * Successful non-null results by request key; failures leave earlier entries in place.
     */
    private HashMap<String, HashMap<String, String>> resultCache = new HashMap<String, HashMap<String, String>>();
    private HashMap<String, ArrayList<ValuesCallback>> pendingCallbacks = new HashMap<>();
    private final Object lock = new Object();

    private static class Holder {
        private static final RealTimeConfigManager instance = new RealTimeConfigManager();
    }

    public static RealTimeConfigManager getInstance() {
        return Holder.instance;
    }

    public void setFetcher(AbstractConfigRequester fetcher) {
        this.fetcher = fetcher;
    }

    public void getRealTimeValues(String id, ValuesCallback callback) {
        getRealTimeValues(Arrays.asList(id), callback);
    }

    public void getRealTimeValues(List<String> ids, ValuesCallback callback) {
        AppLogger.logInfo("GlobalConfig", "getRealTimeValues id:" + ids.toString());
        // A null callback returns after logging, before any request is made.
        if (callback == null) {
            return;
        }
        if (fetcher != null) {
            synchronized (lock) {
                // A request for the same ids is already running: just wait for it
                if (pendingCallbacks.containsKey(ids.toString())) {
                    ArrayList<ValuesCallback> arrayList = pendingCallbacks.get(ids.toString());
                    if (arrayList != null) {
                        arrayList.add(callback);
                    }
                    return;
                }
                ArrayList<ValuesCallback> arrayList = new ArrayList<>();
                arrayList.add(callback);
                pendingCallbacks.put(ids.toString(), arrayList);
            }
            // Sent outside the lock; the reply comes back through onSuccess or onFailure with this
            // same key.
            fetcher.request(ids.toString(), ids, this);
        } else {
            callback.onValues(null);
        }
    }

    @Override
    public void onSuccess(String id, HashMap<String, String> map) {
        AppLogger.logInfo("GlobalConfig", "onRealTimeValues id:" + id + " map:" + map);
        synchronized (lock) {
            // Removing the list means a later request with the same ids starts a fresh fetch
            // rather than waiting.
            ArrayList<ValuesCallback> arrayList = pendingCallbacks.remove(id);
            if (arrayList != null) {
                for (ValuesCallback value : arrayList) {
                    value.onValues(map);
                }
            }
            if (map != null) {
                resultCache.put(id, map);
            }
        }
    }

    @Override
    public void onFailure(String id, int errorCode) {
        AppLogger.logInfo("GlobalConfig", "onRealTimeValues id:" + id + " errocCode:" +
                errorCode);
        synchronized (lock) {
            ArrayList<ValuesCallback> arrayList = pendingCallbacks.remove(id);
            if (arrayList != null) {
                for (ValuesCallback value : arrayList) {
                    // On failure every waiter gets null and nothing is cached.
                    value.onValues(null);
                }
            }
        }
    }

    public interface ValuesCallback {
        void onValues(HashMap<String, String> map);
    }
}
