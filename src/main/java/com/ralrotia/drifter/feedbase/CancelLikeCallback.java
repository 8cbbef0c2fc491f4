/*
 * Callback receiving the post id and an RpcError after cancelling a like.
 */
package com.ralrotia.drifter.feedbase;

import com.ralrotia.feedload.RpcError;

public interface CancelLikeCallback {
    void cancelLikePost(String postID, RpcError error);
}
