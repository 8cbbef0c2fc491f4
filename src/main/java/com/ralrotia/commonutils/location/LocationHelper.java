/*
 * Provides a process-wide location fetcher over the Tencent location SDK that caches the first
 * good fix and hands results to callbacks held weakly. Callers must use requestLocation on the
 * main thread. It answers at once from the cache, otherwise queues the callback and, if no request
 * is in flight, starts a background looper thread that registers for updates. Listener events hop
 * back to the main thread, where they update the cache and the requesting flag and notify the
 * queue. Keeping every access on the main thread is what lets the plain ArrayList and flags go
 * without locking.
 */
package com.ralrotia.commonutils.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.commonutils.log.AppLogger;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationHelper {

    /**
     * The holder idiom defers creating INSTANCE until the first getInstance call, relying on the
     * JVM's thread-safe class initialization.
     */
    private static class SingletonHolder {
        private static final LocationHelper INSTANCE = new LocationHelper();
    }

    /**
     * result is false with a null location when called off the main thread or when registration
     * fails. After a listener error, the location passed is the previously cached one, which may
     * be null.
     */
    public interface LocationCallback {
        void notifyLocation(boolean result, TencentLocation location);
    }

    /**
     * Only a successful listener update assigns this, and nothing resets it. Once it is set, every
     * later requestLocation answers from it without queuing.
     */
    private TencentLocation lastLocation;

    public TencentLocation getLastLocation() {
        return lastLocation;
    }

    private TencentLocationRequest request;

    /**
     * 10 * 60 * 1000 = 600000 ms, the update interval passed to the SDK request.
     */
    private long interval = 10 * 60 * 1000;
    private int requestLevel = 4;

    /**
     * While this is true, new callers are only queued. Each location update, each status update
     * and a failed registration clear it on the main thread.
     */
    private boolean requesting;

    public static final LocationHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LocationHelper() {
        lastLocation = null;
        request = null;
        requesting = false;
        pendingCallbacks = new ArrayList<>();
    }

    private TencentLocationRequest createRequest() {
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(interval);
        request.setAllowGPS(true);
        request.setRequestLevel(requestLevel);
        return request;
    }

    /**
     * The weak reference keeps a queued callback from holding its owner in memory.
     * removeAfterNotify comes from the caller's needRemove flag.
     */
    private class PendingCallback {
        WeakReference<LocationCallback> callbackRef;
        boolean removeAfterNotify;
    }

    private List<PendingCallback> pendingCallbacks;

    public void requestLocation(final Context context, boolean needRemove, final LocationCallback callback) {
        // Rejects calls from other threads immediately instead of touching pendingCallbacks, which
        // is only safe to use on the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            if (callback != null)
                callback.notifyLocation(false, null);
            return;
        }

        if (lastLocation != null) {
            if (callback != null) {
                callback.notifyLocation(true, lastLocation);
            }
            return;
        }

        // isRegistered reports true for null, so a null callback is never queued. A callback
        // instance already queued keeps its first needRemove value.
        if (!isRegistered(callback) && callback != null) {
            PendingCallback pendingCallback = new PendingCallback();
            pendingCallback.removeAfterNotify = needRemove;
            pendingCallback.callbackRef = new WeakReference<>(callback);
            pendingCallbacks.add(pendingCallback);
        }

        if (requesting)
            return;

        startLocationUpdates(context, needRemove, callback);
    }

    private boolean isRegistered(LocationCallback callback) {
        if (callback == null)
            return true;
        // Compares by identity and skips entries whose referent has been collected.
        for (int i = 0; i < pendingCallbacks.size(); ++i) {
            PendingCallback pendingCallback = pendingCallbacks.get(i);
            if (pendingCallback.callbackRef.get() == null)
                continue;
            if (pendingCallback.callbackRef.get() == callback)
                return true;
        }
        return false;
    }

    private TencentLocationListener locationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(final TencentLocation location, final int error, String reason) {
            // SDK callbacks may arrive on another thread, so all state changes are posted to the
            // main thread.
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    requesting = false;
                    boolean result = false;
                    if (error == 0 && location != null) {
                        lastLocation = location;
                        result = true;
                    }
                    // Passes the cache rather than the new location, so on error the callbacks get
                    // false plus the last good fix or null.
                    notifyCallbacks(result, lastLocation);
                }
            });
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            // A status update clears requesting but notifies no one, so queued callbacks wait for
            // the next location update.
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    requesting = false;
                }
            });
            AppLogger.logDebug("onStatusUpdate name:", name);
            AppLogger.logDebug("onStatusUpdate status:", status + "");
            AppLogger.logDebug("onStatusUpdate desc:", desc);
        }
    };

    /**
     * Stays non-null once started, so later calls reuse the running registration. Only a failed
     * registration resets it so that a new thread can be started.
     */
    private Thread looperThread = null;

    private void startLocationUpdates(final Context context, boolean needRemove, LocationCallback callback) {
        // Set before the thread starts so that calls arriving while registration is pending only
        // queue.
        requesting = true;
        final TencentLocationManager manager = TencentLocationManager.getInstance(context);
        if (request == null)
            request = createRequest();

        // The thread, and the single updates request it posts, are created once and again only
        // after a failed registration. Other later calls only set requesting.
        if (looperThread == null) {
            looperThread = new Thread() {
                @Override
                public void run() {
                    // The no-argument Handler binds to the looper prepared here, and message 0
                    // runs the registration on this thread once loop starts.
                    Looper.prepare();
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 0) {
                                int ret = manager.requestLocationUpdates(request, locationListener);
                                // A nonzero return means the SDK refused registration. The looper
                                // is quit so the thread ends, and state is reset on the main
                                // thread so a later request can retry while the current queue is
                                // told of the failure.
                                if (ret != 0) {
                                    getLooper().quit();
                                    MainThreadUtils.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            looperThread = null;
                                            requesting = false;
                                            notifyCallbacks(false, null);
                                        }
                                    });
                                }

                            }
                        }
                    }.sendEmptyMessage(0);
                    Looper.loop();
                }
            };
            looperThread.start();
        }
    }

    private void notifyCallbacks(boolean result, TencentLocation location) {
        // An explicit iterator allows removal while walking. Entries whose referent was collected
        // are dropped, one-shot entries are dropped after their call, and the rest stay to receive
        // each later update.
        Iterator<PendingCallback> iterator = pendingCallbacks.iterator();
        while (iterator.hasNext()) {
            PendingCallback pendingCallback = iterator.next();
            if (pendingCallback.callbackRef.get() != null) {
                pendingCallback.callbackRef.get().notifyLocation(result, location);
                if (pendingCallback.removeAfterNotify) {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }
    }
}
