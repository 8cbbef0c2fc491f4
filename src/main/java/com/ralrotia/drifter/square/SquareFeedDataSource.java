/*
 * Loads the square timeline 30 posts at a time over RPC and merges each answer into the inherited
 * post list. requestFeed records the new request's id in pendingTaskKey and sends it. The RPC
 * callback moves to the main thread and calls handleResponse, which ignores answers whose id no
 * longer matches, clears the key, may retry once with exposed posts allowed, then inserts the
 * posts and notifies the weakly held callback. The session manager is static, so all instances
 * share one session and page counter.
 */
package com.ralrotia.drifter.square;

import android.text.TextUtils;
import android.util.Log;

import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;
import com.ralrotia.session.SessionManager;

import java.lang.ref.WeakReference;
import java.util.List;

import bellenor.BcDataComm;
import bellenor.FcgiBcFeed;

/**
 * 全局Feed流的数据源
 */

public class SquareFeedDataSource extends SquareDataSource {

    /**
     * Held weakly, so this source does not keep the listener alive; each use checks get() for null
     * first.
     */
    private WeakReference<SquareDataCallback> callbackRef;
    private static SessionManager sessionManager;
    /**
     * Set from forReload on every send and read when that request's answer arrives; true marks an
     * append.
     */
    private Boolean loadingMore;
    /**
     * Id of the request in flight, or null once its answer has been handled; while it is set, the
     * next request is either refused or replaces it.
     */
    private String pendingTaskKey;

    public SquareFeedDataSource() {

        this.callbackRef = null;
        loadingMore = false;
        pendingTaskKey = null;
    }

    @Override
    public void setCallback(SquareDataCallback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public boolean loadData(boolean forReload) {
        return requestFeed(forReload, false);
    }

    /**
     * 请求数据
     *
     * @param forReload ，true表示请求的是append操作
     * @param allowExposure ，true 表示可以返回已经展示过的数据
     */
    private boolean requestFeed(boolean forReload, final boolean allowExposure) {
        //如果是append方式的请求，上一次append请求没有结束前不允许进行本次的请求，否则取消上一次的请求
        if (forReload) {
            // An append is refused while another append is pending; if a refresh is pending
            // instead, the refresh is cancelled and the append takes its place.
            if (!TextUtils.isEmpty(pendingTaskKey)) {
                if (loadingMore) {
                    return false;
                }

                RpcClient.cancel(pendingTaskKey);
                pendingTaskKey = null;
            }

        }
        //如果是加载全新数据，有未结束的请求时不再请求
        else {
            // A refresh returns false whenever any request is pending, and it cancels nothing.
            if (!TextUtils.isEmpty(pendingTaskKey)) {
                return false;
            }
        }

        //构造请求结构:请求未闭环之前pendingTaskKey != null
        FcgiBcFeed.BcQueryFeedPostListReq.Builder squareFeedReqBuilder = FcgiBcFeed.BcQueryFeedPostListReq.newBuilder();
        squareFeedReqBuilder.setFeed(FcgiBcFeed.BcFeedIndex.BC_FINDEX_SQUARE_TIMELINE);
        squareFeedReqBuilder.setAllowExposed(allowExposure);
        squareFeedReqBuilder.setCount(30);

        //填充Session、pageIndex等
        if (sessionManager != null) {
            squareFeedReqBuilder.setSessionID(sessionManager.getSessionId());
            squareFeedReqBuilder.setPageID(sessionManager.getPageIndex());
        }

        //设置消息的URL
        RpcRequest request = new RpcRequest("fcgi/bcfeed/queryfeedlist");
        // Stored before sending so that handleResponse can tell this answer from one for a
        // cancelled or replaced request.
        pendingTaskKey = request.getRequestId();
        final String requestId = pendingTaskKey;
        loadingMore = forReload;
        request.setMessage(squareFeedReqBuilder.build());
        request.setCallback(new RpcCallback() {

            private void deliverResponse(FcgiBcFeed.BcQueryFeedPostListRsp response, boolean forReload) {
                handleResponse(requestId, response, forReload, null);
            }

            private void deliverResponseError(boolean forReload, RpcResponse response) {
                handleResponse(requestId, null, forReload, response.getError());
            }

            private void deliverFailure(boolean forReload, RpcError error) {
                handleResponse(requestId, null, forReload, error);
            }

            @Override
            public void onResponse(RpcRequest request, RpcResponse response) {
                // A body that fails to parse still reaches handleResponse as an error, so the
                // pending key is cleared.
                FcgiBcFeed.BcQueryFeedPostListRsp squareFeedRspMessage = response.parseBody(FcgiBcFeed.BcQueryFeedPostListRsp.getDefaultInstance());
                if (squareFeedRspMessage != null) {
                    MainThreadRunner.runOnMainThread(() -> deliverResponse(squareFeedRspMessage, allowExposure));
                }else{
                    Log.i("onTaskSuccess", "BcQueryFeedPostListRsp is null!");
                    MainThreadRunner.runOnMainThread(() -> deliverResponseError(allowExposure, response));
                }

                // The page counter advances on each answer, parsed or not, but not when onError is
                // called.
                if(sessionManager != null) {
                    sessionManager.nextPage();
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                if (error != null) {
                    Log.i("onTaskFail", error.toString());
                    MainThreadRunner.runOnMainThread(() -> deliverFailure(allowExposure, error));
                }
            }
        });

        RpcClient.send(request);
        return true;
    }

    private void handleResponse(String requestId, FcgiBcFeed.BcQueryFeedPostListRsp response, boolean forReload, RpcError error) {
        // An answer to a request that a later one replaced is dropped.
        if (!TextUtils.equals(requestId, pendingTaskKey)) {
            return;
        }
        //设置相应的状态
        int count = 0;
        List<BcDataComm.BcPostFullInfo> newPostList = null;
        // Cleared before the empty check because the retry goes through requestFeed, which refuses
        // an append while an append key is still pending.
        pendingTaskKey = null;

        //这里做保护，不予处理这次结果
        if (response == null) {
            if(callbackRef.get() == null) {
                return;
            }

            // Without a response, the callback gets false and a count of 0: appends go through
            // onLoadFailure and refreshes through onLoadSuccess.
            if (loadingMore) {
                callbackRef.get().onLoadFailure(false, 0, error);
            } else {
                callbackRef.get().onLoadSuccess(false, 0, error);
            }

            return;
        }

        newPostList = response.getPostsList();
        count = response.getPostsCount();

        //请求了新数据但是无数据返回，此时我们需要请求已经展示过的数据
        if (handleEmptyResult(forReload, count)) {
            return;
        }

        //请求append操作需要进行delta更新
        if(loadingMore) {
            //列表中只有一条自己的帖子时，新数据插在它后面
            if(isOwnPostOnly()) {
                // New posts go on top, or right after a lone post by the signed-in user, so that
                // post stays first at index 0.
                posts.addAll(1, toBuilders(newPostList));
            } else {
                posts.addAll(0, toBuilders(newPostList));
            }

            if(callbackRef.get() != null) {
                // Appended posts are reported to onLoadFailure with true and the number of posts
                // received.
                callbackRef.get().onLoadFailure(true, count, error);
            }
        } else {
            posts.addAll(toBuilders(newPostList));
            if(callbackRef.get() != null) {
                callbackRef.get().onLoadSuccess(true, count, error);
            }
        }
    }

    private boolean isOwnPostOnly() {
        if(posts.size() != 1) {
            return false;
        }

        BcDataComm.BcPostFullInfo.Builder item = posts.get(0);
        if(item.getAuthor() != null && item.getAuthor().getUserID() == UserInfo2.getInstance().userId) {
            return true;
        }

        return false;
    }

    private boolean handleEmptyResult(boolean forReload, int count) {

        // handleResponse passes the request's allowExposure flag as forReload. This therefore
        // fires only when an append that excluded exposed posts got 0 posts into an empty list.
        // The retry allows exposure, so its own empty answer does not retry again.
        if ((loadingMore) &&
                (!forReload && count <= 0) && posts.size() <= 0) {
            requestFeed(true, true);
            return true;
        }

        return false;
    }

    public static SessionManager getSession() {
        return sessionManager;
    }

    public static void setSession(SessionManager session) {
        sessionManager = session;
    }

}
