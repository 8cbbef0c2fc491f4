/*
 * Adapts a subclass's transport, which issues its own request ids, to ids chosen by the caller.
 * request sends through sendRequest and records which caller id the returned request id belongs
 * to. When the transport reports success or failure, the id is translated back before the caller
 * is told.
 */
package com.ralrotia.config;

import java.util.HashMap;
import java.util.List;

public abstract class AbstractConfigRequester {
    // Maps the id returned by sendRequest to the caller's id
    private final HashMap<String, String> pendingIds = new HashMap<String, String>();

    public void request(final String id, List<String> requestIds, final ResultCallback callback) {
        // The lock is held through sendRequest and the put, so a reply on another thread waits
        // until the mapping exists; callbacks also run while holding it.
        synchronized (pendingIds) {
            String requestId = sendRequest(requestIds, new RequestCallback() {
                @Override
                public void onSuccess(String id, HashMap<String, String> map) {
                    synchronized (pendingIds) {
                        // An unknown or already answered id yields null here, and that null is
                        // what the caller receives.
                        String id1 = pendingIds.get(id);
                        pendingIds.remove(id);

                        callback.onSuccess(id1, map);
                    }
                }

                @Override
                public void onFailure(String id, int errorCode) {
                    synchronized (pendingIds) {
                        String id1 = pendingIds.get(id);
                        pendingIds.remove(id);

                        callback.onFailure(id1, errorCode);
                    }
                }
            });
            pendingIds.put(requestId, id);
        }
    }

    public interface RequestCallback {
        void onSuccess(String id, HashMap<String, String> map);

        void onFailure(String id, int errorCode);
    }

    public interface ResultCallback {
        void onSuccess(String id, HashMap<String, String> map);

        void onFailure(String id, int errorCode);
    }

    abstract public String sendRequest(List<String> requestIds, RequestCallback callback);
}
