/*
 * Callback receiving the post id and an RpcError after deleting a post.
 */
package com.ralrotia.drifter.feedbase;

import com.ralrotia.feedload.RpcError;

public interface DeletePostCallback {
    void deletePost(String postID, RpcError error);
}
