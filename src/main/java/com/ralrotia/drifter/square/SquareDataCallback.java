/*
 * Receives a feed load's outcome as a reload flag, a post count and an error.
 */
package com.ralrotia.drifter.square;

import com.ralrotia.feedload.RpcError;

public interface SquareDataCallback {

    void onLoadSuccess(boolean forReload, int count, RpcError error);

    void onLoadFailure(boolean forReload, int count, RpcError error);
}
