/*
 * Static front over one RpcDispatcher built lazily from the AccountManager singleton. Every public
 * method forwards to that dispatcher.
 */
package com.ralrotia.feedload;

import com.ralrotia.appctx.AccountManager;
import com.ralrotia.appctx.network.DeviceIdManager;
import com.ralrotia.commonutils.AppContextHolder;

public class RpcClient {

    /**
     * Created on first use under the class lock and then kept, so every static method works on the
     * same dispatcher.
     */
    private static RpcDispatcher dispatcher = null;

    private static RpcDispatcher getDispatcher() {
        synchronized (RpcClient.class) {
            if (dispatcher == null) {
                dispatcher = new RpcDispatcher(AccountManager.getInstance());
            }
            return dispatcher;
        }
    }

    public static void send(RpcRequest request) {
        RpcClient.send(request, null);
    }

    public static void send(RpcRequest request, RpcCallback callback) {
        // A null callback leaves any callback already set on the request unchanged.
        if (null != callback && null != request) {
            request.setCallback(callback);
        }

        // Called on every send, before the request is handed to the dispatcher.
        DeviceIdManager.init(AppContextHolder.getAppContext());

        RpcClient.getDispatcher().send(request);
    }

    public static void setBaseUrl(String url) {
        RpcClient.getDispatcher().setBaseUrl(url);
    }

    /**
     * Cancels one pending request; its callbacks are not called.
     */
    public static void cancel(String requestId) {
        RpcClient.getDispatcher().cancel(requestId);
    }

    public static void cancelAll() {
        RpcClient.getDispatcher().cancelAll();
    }

    public static void addObserver(RpcObserver observer) {
        RpcClient.getDispatcher().addObserver(observer);
    }
}
