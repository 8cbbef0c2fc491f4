/*
 * Asks the notify service how many new messages exist across a set of message types and reports
 * the total to a callback. The request carries the account's biz id and each type. RPC results are
 * moved to the main thread before the callback runs, so callers receive onNewMsgCount or
 * onNewMsgCountError there. Per-type counts in the reply are summed into one number.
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
import java.util.Map;

import bellenor.common.notify.cgi.FcgiMvpNotify;

public class NewMsgCountRequester {

    /**
     * msgTypes must be non-null, since it is iterated and logged. The callback may be null, in
     * which case results are dropped after the request completes.
     */
    public static void requestNewMsgCount(final String[] msgTypes, final NewMsgCountCallback callback) {
        FcgiMvpNotify.NewMsgCountForMutiTypeReq.Builder newMsgCountBuilder = FcgiMvpNotify.NewMsgCountForMutiTypeReq.newBuilder();
        String bizName = AccountManager.getInstance().getAccountInfo().getBizId();
        newMsgCountBuilder.setBizName(bizName);

        for (String msgType : msgTypes) {
            newMsgCountBuilder.addMsgType(msgType);
        }

        RpcRequest newMsgCountRequest = new RpcRequest(
                "fcgi/querynotify/getnewmsgcountformutitype");
        newMsgCountRequest.setMessage(newMsgCountBuilder.build());
        newMsgCountRequest.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest request, RpcResponse response) {
                MainThreadRunner.runOnMainThread(() -> {
                    handleNewMsgCountResponse(response);
                });
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                // The error is logged on the thread that delivered it, before the hop to the main
                // thread.
                AppLogger.logError("NewMsgServer", Arrays.asList(msgTypes) + " error : " + error.toString());
                MainThreadRunner.runOnMainThread(() -> {
                    handleError(error);
                });
            }

            private void handleNewMsgCountResponse(RpcResponse response) {
                FcgiMvpNotify.NewMsgCountForMutiTypeRsp rsp = response
                        .parseBody(FcgiMvpNotify.NewMsgCountForMutiTypeRsp.getDefaultInstance());
                if (rsp != null) {
                    if (callback != null) {
                        Map<String, Integer> msgCountMap = rsp.getNewMsgCountMap();
                        // Null values in the map are skipped. For example, counts of 3 and 2 for
                        // two types and a null for a third give 5.
                        int count = 0;
                        if (msgCountMap != null) {
                            for (Integer countValue : msgCountMap.values()) {
                                if (countValue != null) {
                                    count += countValue;
                                }
                            }
                        }
                        AppLogger.logInfo("NewMsgServer", Arrays.asList(msgTypes) + " rsp = " + count);
                        callback.onNewMsgCount(count);
                    }
                } else {
                    AppLogger.logError("NewMsgServer", Arrays.asList(msgTypes) + " rsp is null");
                    if (callback != null) {
                        // A reply that fails to parse is reported with an empty message, unlike
                        // transport errors, which carry the RpcError's message.
                        callback.onNewMsgCountError("");
                    }
                }
            }

            private void handleError(RpcError error) {
                if (callback != null) {
                    callback.onNewMsgCountError(error.getErrorMessage());
                }
            }
        });
        RpcClient.send(newMsgCountRequest);
    }

    public interface NewMsgCountCallback {
        void onNewMsgCount(int msgCount);

        void onNewMsgCountError(String error);
    }
}
