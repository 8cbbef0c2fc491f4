/*
 * Observer added through RpcClient.addObserver, with the same two methods as RpcCallback.
 */
package com.ralrotia.feedload;

public interface RpcObserver {
    void onResponse(RpcRequest request, RpcResponse response);
    void onError(RpcRequest request, RpcError error);
}
