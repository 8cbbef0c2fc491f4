/*
 * Tracks in-flight requests in a map keyed by request id, and that map decides whether a task
 * still counts as active. send registers each task before starting it. cancel and onFinish remove
 * entries, and cancel removes first so a cancelled task is already inactive when told to stop.
 * Responses and errors arriving through the listener methods go to every registered observer in
 * turn.
 */
package com.ralrotia.feedload;

import com.ralrotia.appctx.AccountManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

/**
 * Runs each RpcRequest as an RpcTask on one OkHttpClient (resolving through HttpDns), keeps the
 * pending tasks by request id, and passes every result on to the observers.
 */
public class RpcDispatcher implements RpcTaskListener {
    private final AccountManager accountManager;
    private final OkHttpClient httpClient;
    private final Map<String, RpcTask> tasks = new ConcurrentHashMap<>();
    private final List<RpcObserver> observers = new CopyOnWriteArrayList<>();

    public RpcDispatcher(AccountManager accountManager) {
        this(accountManager, new OkHttpClient.Builder().dns(HttpDns.getInstance()).build());
    }

    /**
     * Lets callers in this package supply their own client in place of the HttpDns one.
     */
    RpcDispatcher(AccountManager accountManager, OkHttpClient httpClient) {
        this.accountManager = accountManager;
        this.httpClient = httpClient;
    }

    public void send(RpcRequest request) {
        RpcTask task = new RpcTask(request, accountManager, httpClient);
        task.setListener(this);
        if (request != null) {
            // A second request with the same id replaces the first in the map, and isActive is
            // then false for the older task.
            tasks.put(request.getRequestId(), task);
        }
        RpcError error = task.send();
        // A request that fails validation never reaches the network; only its callback hears of it.
        if (error != null && request != null) {
            tasks.remove(request.getRequestId());
            if (request.getCallback() != null) {
                request.getCallback().onError(request, error);
            }
        }
    }

    public void setBaseUrl(String url) {
        accountManager.setBaseUrl(url);
    }

    public void cancel(String requestId) {
        // A null or unknown id does nothing.
        RpcTask task = requestId == null ? null : tasks.remove(requestId);
        if (task != null) {
            task.cancel();
        }
    }

    public void cancelAll() {
        // The concurrent map's key view allows removal while it is being iterated.
        for (String requestId : tasks.keySet()) {
            cancel(requestId);
        }
    }

    public void addObserver(RpcObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void onResponse(RpcRequest request, RpcResponse response) {
        for (RpcObserver observer : observers) {
            observer.onResponse(request, response);
        }
    }

    @Override
    public void onError(RpcRequest request, RpcError error) {
        for (RpcObserver observer : observers) {
            observer.onError(request, error);
        }
    }

    @Override
    public void onFinish(RpcTask task) {
        // The two-argument remove drops the entry only if it still maps to this task, so a
        // finishing task that was replaced cannot evict its successor.
        tasks.remove(task.getRequestId(), task);
    }

    @Override
    public boolean isActive(RpcTask task) {
        return tasks.get(task.getRequestId()) == task;
    }
}
