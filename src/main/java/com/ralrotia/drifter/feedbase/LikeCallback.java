package com.ralrotia.drifter.feedbase;

import com.ralrotia.feedload.RpcError;

/**
 * Callback passed to FeedActionHandler.likePost, with post id and error.
 */
public interface LikeCallback {
    void likePost(String postID, RpcError error);
}
