/*
 * Keeps feed posts as mutable protobuf builders, newest first, and wraps each post that can be
 * shown in a cached FeedPost item. It also acts as the action handler for those items. Delete,
 * like and unlike requests go out as RPCs, and their results are posted back on the main thread.
 * Local removals empty the whole item cache, so the next getPostItems call builds fresh wrappers
 * for the posts that remain.
 */
package com.ralrotia.drifter.feedbase;

import android.text.TextUtils;

import com.ralrotia.drifter.follow2.FollowManager;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;
import com.ralrotia.ui.toast.TopToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import bellenor.BcDataComm.BcFeedUserInfo;
import bellenor.BcDataComm.BcLocationInfo;
import bellenor.BcDataComm.BcPostFullInfo;
import bellenor.FcgiBcFeed.BcCancelPostLikeReq;
import bellenor.FcgiBcFeed.BcCancelPostLikeRsp;
import bellenor.FcgiBcFeed.BcLikePostReq;
import bellenor.FcgiBcFeed.BcLikePostRsp;
import bellenor.FcgiBcPost.BcDelPostReq;

public class FeedPostList implements FeedActionHandler {

    /**
     * Index 0 is the newest post, because addPost inserts at the front. These builder objects also
     * serve as the keys of postItemCache.
     */
    protected ArrayList<BcPostFullInfo.Builder> posts = new ArrayList<>();
    /**
     * Maps each post builder to its wrapper, so repeated getPostItems calls hand back the same
     * FeedPost objects. Any removal empties the whole map rather than dropping single entries.
     */
    protected HashMap<BcPostFullInfo.Builder, FeedPost> postItemCache = new HashMap<>();

    public void addPost(BcPostFullInfo.Builder post) {
        posts.add(0, post);
    }

    public int getPostCount() {
        return posts.size();
    }

    /**
     * Skips posts with an empty ID, and posts that have no text, no images and no videos. For
     * posts [A with no ID, B with text, C with nothing], the result is [B]. Order follows the
     * posts list.
     */
    public List<FeedPost> getPostItems(boolean markFlag) {
        List<FeedPost> list = new ArrayList<>();
        int sz = posts.size();
        for (int i = 0; i < sz; ++i) {
            BcPostFullInfo.Builder post = posts.get(i);
            if (TextUtils.isEmpty(post.getID())) {
                continue;
            }
            if (TextUtils.isEmpty(post.getText()) && post.getImageListCount() == 0 && post.getVideoListCount() == 0) {
                continue;
            }
            // The wrapper is built on first sight and given this list as its handler, so its like
            // and delete actions come back here.
            FeedPost item = postItemCache.get(post);
            if (item == null) {
                item = new FeedPost(post);
                item.setHandler(this);
                postItemCache.put(post, item);
            }
            list.add(item);

            // markFlag marks every returned item as dirty, cached ones included, not just the new
            // ones.
            if (markFlag) {
                item.dirty = true;
            }
        }
        return list;
    }

    /**
     * The scan has no early exit, so if two posts share an ID, the wrapper of the later one is
     * returned. Returns null when nothing matches, or when getPostItems has not yet built a
     * wrapper for the match.
     */
    public FeedPost findPostItem(String id) {
        FeedPost res = null;
        int sz = posts.size();
        for (int i = 0; i < sz; ++i) {
            BcPostFullInfo.Builder post = posts.get(i);
            if (TextUtils.equals(id, post.getID())) {
                res = postItemCache.get(post);
            }
        }
        return res;
    }

    /**
     * Posts with a null author are skipped. Returns true if at least one post was removed, in
     * which case every cached wrapper is dropped.
     */
    public boolean removePostsByUser(long uid) {
        boolean cleared = false;
        for (Iterator<BcPostFullInfo.Builder> iter = posts.iterator(); iter.hasNext(); ) {
            BcFeedUserInfo ui = iter.next().getAuthor();
            if (ui == null) {
                continue;
            }
            if (ui.getUserID() == uid) {
                cleared = true;
                iter.remove();
                postItemCache.clear();
            }
        }
        if (cleared) {
            postItemCache.clear();
        }
        return cleared;
    }

    /**
     * Purely local: removes every post whose ID matches, and sends no RPC.
     */
    public boolean removePost(String postId) {
        boolean cleared = false;
        for (Iterator<BcPostFullInfo.Builder> iter = posts.iterator(); iter.hasNext(); ) {
            BcPostFullInfo.Builder p = iter.next();
            if (TextUtils.equals(p.getID(), postId)) {
                cleared = true;
                iter.remove();
                postItemCache.clear();
            }
        }
        return cleared;
    }

    /**
     * Turns immutable messages into builders in the same order. src must not be null.
     */
    protected ArrayList<BcPostFullInfo.Builder> toBuilders(List<BcPostFullInfo> src) {
        ArrayList<BcPostFullInfo.Builder> res = new ArrayList<>();
        int sz = src.size();
        for (int i = 0; i < sz; ++i) {
            res.add(src.get(i).toBuilder());
        }
        return res;
    }

    @Override
    public void removePost(final String postId, final DeletePostCallback callback) {
        BcDelPostReq.Builder builder = BcDelPostReq.newBuilder();
        builder.setPostID(postId);

        RpcRequest req = new RpcRequest("fcgi/bcpost/delpost");
        req.setMessage(builder.build());
        RpcClient.send(req, new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse rsp) {
                MainThreadRunner.runOnMainThread(() -> applyDeleteSuccess(callback, postId));
            }

            private void applyDeleteSuccess(DeletePostCallback callback, String postId) {
                if (callback != null) {
                    callback.deletePost(postId, null);
                }
            }

            @Override
            public void onError(RpcRequest req, RpcError rspErr) {
                MainThreadRunner.runOnMainThread(() -> applyDeleteError(callback, postId, rspErr));
            }

            private void applyDeleteError(DeletePostCallback callback2, String postId2, RpcError rspErr) {
                if (callback2 != null) {
                    callback2.deletePost(postId2, rspErr);
                }
            }
        });
    }

    @Override
    public void likePost(final FeedPost post, double latitude, double longitude, LikeCallback callback) {
        BcLocationInfo.Builder loc = BcLocationInfo.newBuilder();
        loc.setLatitude(latitude)
                .setLongitude(longitude);
        BcLikePostReq.Builder builder = BcLikePostReq.newBuilder();
        builder.setPostID(post.getId())
                .setLocation(loc);

        RpcRequest req = new RpcRequest("fcgi/bcfeed/likepost");
        req.setMessage(builder.build());
        req.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse rsp) {
                // The body is parsed on the RPC callback thread. The FeedPost is only changed
                // after the hop to the main thread.
                BcLikePostRsp response = rsp.parseBody(BcLikePostRsp.getDefaultInstance());
                MainThreadRunner.runOnMainThread(() -> applyLikeSuccess(response, post, callback));
            }

            private void applyLikeSuccess(BcLikePostRsp response, FeedPost post, LikeCallback callback) {
                // A null parsed body leaves the post untouched, but the callback is still told the
                // like succeeded.
                if (response != null) {
                    post.dirty = true;
                    post.setLikeUsers(response.getLikeTrackListList());
                }
                if (callback != null) {
                    callback.likePost(post.getId(), null);
                }
            }

            @Override
            public void onError(RpcRequest req, RpcError rspErr) {
                MainThreadRunner.runOnMainThread(() -> applyLikeError(post, rspErr, callback));
            }

            private void applyLikeError(FeedPost post2, RpcError rspErr, LikeCallback callback2) {
                // The post is marked dirty even on failure, so it is redrawn.
                post2.dirty = true;
                // Only these two codes show the server's message as a toast. An empty message
                // produces an empty toast.
                if (rspErr.code == 7001 || rspErr.code == 7002) {
                    String err = rspErr.getErrorMessage();
                    TopToast.showShortToast(TextUtils.isEmpty(err) ? "" : err);
                }

                if (callback2 != null) {
                    callback2.likePost(post2.getId(), rspErr);
                }
            }
        });
        RpcClient.send(req);
    }

    @Override
    public void cancelLike(final FeedPost post, final CancelLikeCallback callback) {
        BcCancelPostLikeReq.Builder builder = BcCancelPostLikeReq.newBuilder();
        builder.setPostID(post.getId());

        RpcRequest req = new RpcRequest("fcgi/bcfeed/cancellikepost");
        req.setMessage(builder.build());
        req.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse rsp) {
                BcCancelPostLikeRsp response = rsp.parseBody(BcCancelPostLikeRsp.getDefaultInstance());
                MainThreadRunner.runOnMainThread(() -> applyCancelSuccess(response, post, callback));
            }

            private void applyCancelSuccess(BcCancelPostLikeRsp response, FeedPost post, CancelLikeCallback callback) {
                if (response != null) {
                    post.dirty = true;
                    post.setLikeUsers(response.getLikeTrackListList());
                }
                if (callback != null) {
                    callback.cancelLikePost(post.getId(), null);
                }
            }

            @Override
            public void onError(RpcRequest req, RpcError rspErr) {
                MainThreadRunner.runOnMainThread(() -> applyCancelError(post, callback, rspErr));
            }

            private void applyCancelError(FeedPost post2, CancelLikeCallback callback2, RpcError rspErr) {
                post2.dirty = true;
                if (callback2 != null) {
                    callback2.cancelLikePost(post2.getId(), rspErr);
                }
            }
        });
        RpcClient.send(req);
    }

    @Override
    public FollowManager.FollowRelation getActionState(FeedPost post) {
        return FollowManager.FollowRelation.NONE;
    }
}
