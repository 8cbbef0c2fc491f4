/*
 * Loads notify messages of the given types in pages of 20, keeping a cursor so each later call
 * continues where the previous page ended. Only one request is in flight at a time: loadPage
 * returns false when it declines to start one, and replies from a request that is no longer
 * pending are ignored. Replies are handled on the main thread, where the cursor advances and the
 * callback learns whether the page came from a refresh.
 */
package com.ralrotia.drifter.notify;

import com.ralrotia.account.AccountManager;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import java.util.Arrays;
import java.util.List;

import bellenor.common.notify.cgi.FcgiMvpNotify;

public class NotifyMsgPageLoader {
    public interface NotifyMsgPageCallback {
        void onLoadSuccess(boolean isRefresh, List<FcgiMvpNotify.GetNotifyMsgInfo> msgInfos);
        void onLoadError(boolean isRefresh, int errCode);
    }

    private String[] bizTypes;
    /**
     * Cursor for the next non-refresh page, taken from the end message id of the last successful
     * reply.
     */
    private long endMsgId = Long.MAX_VALUE;
    private boolean loadingMore = false;
    private String pendingRequest;

    public NotifyMsgPageLoader(String[] bizTypes) {
        this.bizTypes = bizTypes;
    }

    public boolean loadPage(boolean isRefresh, final NotifyMsgPageCallback callback) {
        // A refresh replaces a pending next-page request by cancelling it, but is refused while
        // another refresh is pending. A next-page call is refused whenever anything is pending.
        if (isRefresh && pendingRequest != null) {
            if (loadingMore) {
                return false;
            }
            RpcClient.cancel(pendingRequest);
            pendingRequest = null;
        } else if (pendingRequest != null) {
            return false;
        }

        FcgiMvpNotify.GetNotifyMsgByPageReq.Builder builder
                = FcgiMvpNotify.GetNotifyMsgByPageReq.newBuilder();
        String bizName = AccountManager.getInstance().getAccountInfo().getBizId();
        builder.setBizName(bizName);
        for (String type : bizTypes) {
            builder.addMsgType(type);
        }
        builder.setPageCount(20);
        // A refresh always starts from Long.MAX_VALUE and ignores the cursor.
        builder.setStartMsgID(isRefresh ? Long.MAX_VALUE : endMsgId);

        RpcRequest request = new RpcRequest("fcgi/querynotify/getnotifymsgbypage");
        pendingRequest = request.getRequestId();
        final String requestId = pendingRequest;
        // loadingMore records whether this request is a refresh. That value is what the callback
        // receives as isRefresh and what the guard above checks.
        loadingMore = isRefresh;
        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest request, RpcResponse response) {
                MainThreadRunner.runOnMainThread(() -> {
                    handleNotifyMsgResponse(response, callback);
                });
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                MainThreadRunner.runOnMainThread(() -> {
                    handleError(callback, error);
                });
            }

            private void handleNotifyMsgResponse(RpcResponse response, NotifyMsgPageCallback callback) {
                // The reply of a cancelled or superseded request is dropped here, so it can
                // neither move the cursor nor reach the callback.
                if (!requestId.equals(pendingRequest)) {
                    return;
                }
                FcgiMvpNotify.GetNotifyMsgByPageRsp rsp = response.parseBody(FcgiMvpNotify.GetNotifyMsgByPageRsp.getDefaultInstance());
                if (rsp != null) {
                    AppLogger.logError("NotifyMsgServer", Arrays.asList(bizTypes) + " rsp is " + rsp.getMsgInfoCount());
                    endMsgId = rsp.getEndMsgID();
                    if (callback != null) {
                        callback.onLoadSuccess(loadingMore, rsp.getMsgInfoList());
                    }
                } else {
                    AppLogger.logError("NotifyMsgServer", Arrays.asList(bizTypes) + " rsp is null");
                    if (callback != null) {
                        // A reply that fails to parse is reported with the fixed code 9000.
                        callback.onLoadError(loadingMore, 9000);
                    }
                }
                pendingRequest = null;
            }

            private void handleError(NotifyMsgPageCallback callback, RpcError error) {
                if (!requestId.equals(pendingRequest)) {
                    return;
                }
                if (callback != null) {
                    callback.onLoadError(loadingMore, error.code);
                }
                pendingRequest = null;
            }
        });
        RpcClient.send(request);
        return true;
    }
}
