/*
 * Loads one user's posts page by page, and that user's profile, over RPC, and delivers the results
 * on the main thread to a weakly held PeopleProfileCallback. loadPosts builds a query from a
 * timestamp cursor, records the request id as pending and sends it. Its response handlers run on
 * the main thread and pass results to handlePostList only while their id still matches the pending
 * one; handlePostList then clears the pending id, advances the cursor and fills the inherited
 * posts list. loadUserProfile does not touch that state and reports through onUserInfo.
 * setCallback has to be called before any result arrives.
 */
package com.ralrotia.drifter.mine;

import android.text.TextUtils;
import android.util.Log;

import com.ralrotia.account.AccountInfo;
import com.ralrotia.account.AccountManager;
import com.ralrotia.drifter.feedbase.FeedPostList;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import java.lang.ref.WeakReference;
import java.util.List;

import bellenor.BcDataComm;
import bellenor.FcgiBcFeed;
import bellenor.FcgiUserprofile;
import bellenor.MvpUserComm;

public class PeopleFeedPresenter extends FeedPostList {
    /**
     * Held weakly so the presenter does not keep the screen alive; once the reference is cleared,
     * results are silently dropped.
     */
    private WeakReference<PeopleProfileCallback> callbackRef = null;
    /**
     * Kind of the request in flight, read by handlePostList to choose the refreshed or the loaded
     * callback.
     */
    private Boolean refresh = false;
    private boolean moreAvailable = true;
    /**
     * Id of the posts request in flight, or null when there is none; it is also the token that
     * lets stale responses be ignored.
     */
    private String pendingRequestId = null;
    /**
     * Cursor returned by the server for the next page; a refresh starts from 0 instead.
     */
    private long lastTimestamp = 0;

    public boolean isMoreAvailable() {
        return moreAvailable;
    }

    public void setCallback(PeopleProfileCallback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    public boolean loadPosts(long userId, boolean refresh) {
        long lastTime = lastTimestamp;
        // A refresh restarts from timestamp 0. If a request is pending, a second refresh is
        // refused with false, while a pending load-more is cancelled and replaced.
        if (refresh) {
            lastTime = 0;

            if (!TextUtils.isEmpty(pendingRequestId)) { //有请求，取消
                if (this.refresh) { //同类型的请求已经在发送
                    return false;
                } else {
                    RpcClient.cancel(pendingRequestId);
                    pendingRequestId = null;
                }
            }
        } else {
            // A load-more never overlaps any pending request; it returns false instead.
            if (!TextUtils.isEmpty(pendingRequestId)) {
                return false;
            }
        }

        FcgiBcFeed.BcQueryUserPostListReq.Builder builder = FcgiBcFeed.BcQueryUserPostListReq.newBuilder();

        // Each page asks for 30 posts with order 0.
        builder.setUserID(userId)
                .setLastTimestamp(lastTime)
                .setCount(30)
                .setOrder(0)
                .build();

        RpcRequest request = new RpcRequest("fcgi/bcfeed/queryuserpostlist");
        // The id and the kind are recorded before sending, and requestId captures the id so the
        // callbacks can compare against it later.
        pendingRequestId = request.getRequestId();
        this.refresh = refresh;
        final String requestId = pendingRequestId;

        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest request, RpcResponse response) {
                FcgiBcFeed.BcQueryUserPostListRsp bcPostListRsp = response.parseBody(FcgiBcFeed.BcQueryUserPostListRsp.getDefaultInstance());
                if (bcPostListRsp != null) {
                    MainThreadRunner.runOnMainThread(() -> handleSuccess(bcPostListRsp));
                } else {
                    Log.i("onTaskSuccess", "BcQueryUserPostListRsp is null!");
                    MainThreadRunner.runOnMainThread(() -> handleResponseError(response));
                }
            }

            private void handleSuccess(FcgiBcFeed.BcQueryUserPostListRsp rsp) {
                // A response whose id no longer matches, such as a load-more replaced by a
                // refresh, is ignored.
                if (!TextUtils.equals(requestId, pendingRequestId)) {
                    return;
                }
                PeopleFeedPresenter.this.handlePostList(rsp, null);
            }

            private void handleResponseError(RpcResponse response) {
                if (!TextUtils.equals(requestId, pendingRequestId)) {
                    return;
                }
                PeopleFeedPresenter.this.handlePostList(null, response.getError());
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                // A null error dispatches nothing.
                if (error != null) {
                    Log.i("onTaskFail", error.toString());
                    MainThreadRunner.runOnMainThread(() -> handleError(error));
                }
            }

            private void handleError(RpcError error) {
                if (!TextUtils.equals(requestId, pendingRequestId)) {
                    return;
                }
                PeopleFeedPresenter.this.handlePostList(null, error);
            }
        });
        RpcClient.send(request);
        return true;
    }

    private void handlePostList(FcgiBcFeed.BcQueryUserPostListRsp rsp, RpcError error) {
        // Clearing the pending id first lets the next loadPosts go ahead whatever the outcome.
        pendingRequestId = null;
        // On failure the count is 0, and the error goes to the callback that matches the request
        // kind.
        if (rsp == null) {
            if (refresh) {
                if (callbackRef.get() != null) {
                    callbackRef.get().onPostsRefreshed(false, 0, error);
                }
            } else {
                if (callbackRef.get() != null) {
                    callbackRef.get().onPostsLoaded(false, 0, error);
                }
            }
            return;
        }

        moreAvailable = rsp.getIsMore();
        lastTimestamp = rsp.getLastTimestamp();

        List<BcDataComm.BcPostFullInfo> fullInfos = rsp.getPostsList();
        int postsCount = rsp.getPostsCount();
        if (refresh) {
            // A refresh that returns no posts leaves the current list in place, while one with
            // posts replaces it; either way the callback gets the count.
            if (postsCount != 0) {
                posts.clear();
                posts.addAll(toBuilders(fullInfos));
            }
            if (callbackRef.get() != null) {
                callbackRef.get().onPostsRefreshed(true, postsCount, error);
            }
        } else {
            // A load-more appends the converted page to the end of the list.
            posts.addAll(toBuilders(fullInfos));
            if (callbackRef.get() != null) {
                callbackRef.get().onPostsLoaded(true, postsCount, error);
            }
        }
    }

    public void loadUserProfile(boolean selfPf, long targetUid) {
        AccountInfo info = AccountManager.getInstance().getAccountInfo();

        FcgiUserprofile.FcgiBcGetUserHomePageReq.Builder builder = FcgiUserprofile.FcgiBcGetUserHomePageReq.newBuilder();
        // Without account info the request is sent with no fields set; for another user's profile,
        // the get type is set and the target uid is given.
        if (info != null) {
            builder.setBizID(info.getBizId());
            builder.setUID(info.getUserId());
            builder.setSKey(info.getUserKey());
            if (!selfPf) {
                builder.setGetType(true);
                builder.setGetUID(targetUid);
            }
        }


        RpcRequest rpcRequest = new RpcRequest("fcgi/userprofile/getuserinfo");
        rpcRequest.setMessage(builder.build());
        rpcRequest.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest request, RpcResponse response) {
                FcgiUserprofile.FcgiBcGetUserHomePageRsp responseData = response.parseBody(FcgiUserprofile.FcgiBcGetUserHomePageRsp.getDefaultInstance());
                // A body that fails to parse and a non-null error both end in onUserInfo(null, 0).
                if (responseData != null) {
                    dispatchUserInfo(responseData.getUserInfo(), responseData.getUserRelation());
                } else {
                    dispatchUserInfo(null, 0);
                    Log.i("onTaskSuccess", "response is null!");
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                if (error != null) {
                    dispatchUserInfo(null, 0);
                    Log.i("onTaskFail", error.toString());
                }
            }
        });
        RpcClient.send(rpcRequest);
    }

    /**
     * Moves to the main thread before handing the result to the callback.
     */
    private void dispatchUserInfo(MvpUserComm.BcUserInfo userInfo, int userRelation) {
        MainThreadRunner.runOnMainThread(() -> postUserInfo(userInfo, userRelation));
    }

    private void postUserInfo(MvpUserComm.BcUserInfo userInfo, int userRelation) {
        deliverUserInfo(userInfo, userRelation);
    }

    private void deliverUserInfo(MvpUserComm.BcUserInfo userInfo, int userRelation) {
        if (callbackRef.get() != null) {
            callbackRef.get().onUserInfo(userInfo, userRelation);
        }
    }
}
