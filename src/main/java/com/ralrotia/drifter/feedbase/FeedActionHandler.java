/*
 * Actions a feed post hands off: follow-relation lookup, liking with coordinates, cancelling a
 * like and deleting by id, the last three answering through callbacks.
 */
package com.ralrotia.drifter.feedbase;

import com.ralrotia.drifter.follow2.FollowManager;

/**
 * 与Feed相关的操作
 */
public interface FeedActionHandler {
    FollowManager.FollowRelation getActionState(FeedPost post);

    void likePost(FeedPost post, double latitude, double longitude, LikeCallback callback);

    void cancelLike(FeedPost post, CancelLikeCallback callback);

    void removePost(String postId, DeletePostCallback callback);
}
