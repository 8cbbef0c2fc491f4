/*
 * Task-level hooks: results and errors arrive here before the request callback, isActive decides
 * whether they are delivered, and onFinish ends the task.
 */
package com.ralrotia.feedload;

public interface RpcTaskListener {
    void onResponse(RpcRequest request, RpcResponse response);
    void onError(RpcRequest request, RpcError error);
    void onFinish(RpcTask task);

    boolean isActive(RpcTask task);
}
