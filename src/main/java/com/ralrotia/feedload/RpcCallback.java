/*
 * Per-request callback that RpcTask calls with the response or the error, after the task listener.
 */
package com.ralrotia.feedload;

public interface RpcCallback {
    void onResponse(RpcRequest request, RpcResponse response);
    void onError(RpcRequest request, RpcError error);
}
