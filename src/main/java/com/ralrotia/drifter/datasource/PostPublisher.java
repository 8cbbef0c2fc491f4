/*
 * Builds and sends the composer's two create requests: publishPost assembles a post detail (text,
 * type, location, one video or the images, tags) and publishComment assembles a comment reply,
 * each sent with RpcClient. The RPC reply comes back to an RpcCallback that forwards the outcome
 * to the caller's callback on the main thread through MainThreadRunner. A null callback is
 * allowed: the request is still sent and its result dropped. Post errors are also reported to
 * BeaconUploader as a composer_post_fail event.
 */
package com.ralrotia.drifter.datasource;

import android.util.Log;

import com.ralrotia.boot.beacon.BeaconUploader;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import java.util.HashMap;
import java.util.List;

import bellenor.BcDataComm;
import bellenor.FcgiBcComment;
import bellenor.FcgiBcPost;

public class PostPublisher {
    /**
     * Called with (response, null) on success, (null, null) when the reply body could not be
     * parsed, and (null, error) on an RPC error.
     */
    public interface PostCallback {
        void notifyPost(FcgiBcPost.BcCreatePostRsp result, RpcError error);
    }

    public static void publishPost(String content, List<PostImage> imageList,
                                   double latitude, double longitude,
                                   boolean isVideo, List<BcDataComm.BcTagInfo> tagList,
                                   ResPosInfo videoDraft, PostCallback callback) {
        BcDataComm.BcPosterDetail.Builder detail = BcDataComm.BcPosterDetail.newBuilder();
        detail.setText(content);
        // Post type 1 marks a video post, 0 any other post.
        detail.setPostType(isVideo ? 1 : 0);
        // Location is sent only when latitude is non-zero; for example latitude 0 with longitude
        // 113 sends no location at all.
        if (latitude != 0) {
            BcDataComm.BcLocationInfo.Builder locationInfo = BcDataComm.BcLocationInfo.newBuilder();
            locationInfo.setLatitude(latitude);
            locationInfo.setLongitude(longitude);
            detail.setLocation(locationInfo);
        }

        // A video in videoDraft takes precedence, and imageList is then ignored.
        if (null != videoDraft) {
            // The video id is taken from the draft's file name.
            BcDataComm.BcPostVideoInfo.Builder videoInfo = BcDataComm.BcPostVideoInfo.newBuilder();
            videoInfo.setUrl(videoDraft.getVideoUrl());
            videoInfo.setCover(videoDraft.getCoverUrl());
            videoInfo.setWidth(videoDraft.getWidth());
            videoInfo.setHeight(videoDraft.getHeight());
            videoInfo.setVid(videoDraft.getFileName());
            detail.addVideoList(videoInfo);
        } else if (imageList != null) {
            final int imageListSize = imageList.size();
            for (int idx = 0; idx < imageListSize; idx++) {
                detail.addImageList(imageList.get(idx).toPostImageInfo());
            }
        }

        // Tags are appended in list order; a null list sends none.
        if(null != tagList) {
            final int tagListSize = tagList.size();
            for(int i = 0; i < tagListSize; i ++)
                detail.addTagList(tagList.get(i));
        }

        FcgiBcPost.BcCreatePostReq.Builder req = FcgiBcPost.BcCreatePostReq.newBuilder();
        req.setPost(detail.build());

        final RpcRequest request = new RpcRequest("fcgi/bcpost/createpost");
        request.setMessage(req.build());

        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest r, RpcResponse response) {
                // A body that does not parse into BcCreatePostRsp gives null and is treated as a
                // failure without an error.
                final FcgiBcPost.BcCreatePostRsp bcCreatePostRsp = response.parseBody(FcgiBcPost.BcCreatePostRsp.getDefaultInstance());
                if (null != bcCreatePostRsp) {
                    AppLogger.logDebug("PublisherDataSource", "BcCreatePostRsp = " + bcCreatePostRsp);

                    MainThreadRunner.runOnMainThread(() -> dispatchPostSuccess(callback, bcCreatePostRsp));
                } else {
                    AppLogger.logDebug("PublisherDataSource", "BcCreatePostRsp is null!");

                    MainThreadRunner.runOnMainThread(() -> dispatchPostFailure(callback));
                }
            }

            private void dispatchPostSuccess(PostCallback callback,
                                                    FcgiBcPost.BcCreatePostRsp bcCreatePostRsp) {
                if (null != callback)
                    callback.notifyPost(bcCreatePostRsp, null);
            }

            private void dispatchPostFailure(PostCallback callback) {
                if (null != callback)
                    callback.notifyPost(null, null);
            }

            @Override
            public void onError(RpcRequest r, RpcError error) {
                // With a null error nothing is dispatched, so the callback is not called.
                if (error != null) {
                    Log.i("PublisherDataSource", "onTaskFail " + error.toString());
                    MainThreadRunner.runOnMainThread(() -> dispatchPostError(callback, error));
                }
            }

            // The callback runs first, then the error text is sent as the error_code field of the
            // event.
            private void dispatchPostError(PostCallback callback, RpcError error) {
                if (null != callback)
                    callback.notifyPost(null, error);

                HashMap<String, String> args = new HashMap<>();
                args.put("error_code", error.toString());
                BeaconUploader.getInstance().uploadEvent("composer_post_fail", args);
            }
        });

        // The outcome arrives later through the callback set above.
        RpcClient.send(request);
    }


    // CallBack
    public interface CommentCallback {
        /**
         * Called with (comment, null) after any reply, where comment is null if the body did not
         * parse, and with (null, error) on an RPC error.
         */
        void notifyComment(FcgiBcComment.BcCommentInfo comment_info, RpcError error);
    }

    /**
     * 添加评论
     */
    public static void publishComment(
            String post_id, long toCommentId, long rootCommentId, String text,
            List<PostImage> imageList,
            double latitude, double longitude,
            CommentCallback callback) {
        FcgiBcComment.PublishCommentReq.Builder publish_req = FcgiBcComment.PublishCommentReq.newBuilder();
        publish_req.setPostID(post_id);
        publish_req.setText(text);
        publish_req.setToCommentID(toCommentId);
        publish_req.setRootCommentID(rootCommentId);

        // Built every time but attached to the request only when latitude is non-zero.
        FcgiBcComment.CommentLocationInfo.Builder comment_location_info = FcgiBcComment.CommentLocationInfo.newBuilder();

        if (latitude != 0) {
            comment_location_info.setLatitude(latitude);
            comment_location_info.setLongitude(longitude);
            publish_req.setLocation(comment_location_info);
        }

        // Images keep the order of imageList.
        if (imageList != null) {
            final int imageListSize = imageList.size();
            for (int idx = 0; idx < imageListSize; idx++) {
                publish_req.addImageInfo(imageList.get(idx).toCommentImageInfo());
            }
        }

        FcgiBcComment.PublishCommentReq req = publish_req.build();
        RpcRequest request = new RpcRequest("fcgi/pubcomment/publish");
        request.setMessage(req);

        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest r, RpcResponse response) {
                FcgiBcComment.PublishCommentRsp rsp = response.parseBody(FcgiBcComment.PublishCommentRsp.getDefaultInstance());
                // A null parsed body is turned into a null comment passed with a null error, which
                // CommentDraft.onPublished counts as a failure.
                final FcgiBcComment.BcCommentInfo comment_info = rsp != null ? rsp.getCommentInfo() : null;
                MainThreadRunner.runOnMainThread(() -> dispatchCommentSuccess(callback, comment_info));
            }

            private void dispatchCommentSuccess(CommentCallback callback,
                                                       FcgiBcComment.BcCommentInfo comment_info) {
                if (callback != null) {
                    callback.notifyComment(comment_info, null);
                }
            }

            @Override
            public void onError(RpcRequest r, RpcError error) {
                // A null error dispatches nothing, so the callback is not called.
                if (error != null) {
                    MainThreadRunner.runOnMainThread(() -> dispatchCommentError(callback, error));
                }
            }

            private void dispatchCommentError(CommentCallback callback, RpcError error) {
                if (callback != null) {
                    callback.notifyComment(null, error);
                }
            }
        });
        RpcClient.send(request);
    }
}
