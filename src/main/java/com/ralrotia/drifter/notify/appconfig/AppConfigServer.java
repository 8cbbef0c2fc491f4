/*
 * Syncs the AppConfigCache contents with the server over two RPCs, keyed by the account's biz id
 * and a user id. upload sends the cache serialized as JSON. download fetches the stored data and
 * loads it into the cache, replacing every local entry. Both send through RpcClient and report on
 * the main thread through an optional AppConfigCallback: onData on success, and onResult with a
 * code and message on failure.
 */
package com.ralrotia.drifter.notify.appconfig;

import com.ralrotia.account.AccountManager;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import bellenor.FcgiAppconfdata;

public class AppConfigServer {

    /**
     * The JSON is taken when upload is called, so entries put while the request is in flight are
     * not sent; on success, onData receives this sent string, not anything from the response.
     */
    public static void upload(long uid, final AppConfigCallback callback) {
        String data = AppConfigCache.getInstance().toJson();

        FcgiAppconfdata.FcgiAppConfUploadReq.Builder builder = FcgiAppconfdata.FcgiAppConfUploadReq.newBuilder();
        builder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());
        builder.setUID(uid);
        builder.setData(data);

        RpcRequest request = new RpcRequest("fcgi/appconf/upload");
        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest rpcRequest, RpcResponse response) {
                // Only a body that parses counts as success, and none of its fields are read.
                FcgiAppconfdata.FcgiAppConfUploadRsp rsp = response.parseBody(FcgiAppconfdata.FcgiAppConfUploadRsp.getDefaultInstance());
                // A null parsed body is reported through onResult on the main thread.
                if (rsp != null) {
                    MainThreadRunner.runOnMainThread(() -> onUploadSuccess(callback, data));
                } else {
                    MainThreadRunner.runOnMainThread(() -> {
                        if (callback != null) {
                            callback.onResult(-1, "Response body could not be parsed");
                        }
                    });
                }
            }

            private void onUploadSuccess(AppConfigCallback callback, String data) {
                if (callback != null) {
                    callback.onData(data);
                }
            }

            @Override
            public void onError(RpcRequest rpcRequest, RpcError rpcError) {
                // The error is logged before the switch to the main thread.
                AppLogger.logError("AppConfigServer", rpcError.getErrorMessage());
                MainThreadRunner.runOnMainThread(() -> onUploadError(callback, rpcError));
            }

            // The RPC error's own code is passed on, while a body that does not parse is reported
            // with -1.
            private void onUploadError(AppConfigCallback callback, RpcError rpcError) {
                if (callback != null) {
                    callback.onResult(rpcError.code, rpcError.getErrorMessage());
                }
            }
        });
        RpcClient.send(request);
    }

    /**
     * callback may be null; a successful response still reloads the cache.
     */
    public static void download(long uid, final AppConfigCallback callback) {
        FcgiAppconfdata.FcgiAppConfGetReq.Builder builder = FcgiAppconfdata.FcgiAppConfGetReq.newBuilder();
        builder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());
        builder.setUID(uid);

        RpcRequest request = new RpcRequest("fcgi/appconf/get");
        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest rpcRequest, RpcResponse response) {
                FcgiAppconfdata.FcgiAppConfGetRsp rsp = response.parseBody(FcgiAppconfdata.FcgiAppConfGetRsp.getDefaultInstance());
                // As with upload, a null body is reported through onResult.
                if (rsp != null) {
                    // The data string is read here, so the main-thread task only touches the cache
                    // and the callback.
                    String responseData = rsp.getData();
                    MainThreadRunner.runOnMainThread(() -> onDownloadSuccess(responseData, callback));
                } else {
                    MainThreadRunner.runOnMainThread(() -> {
                        if (callback != null) {
                            callback.onResult(-1, "Response body could not be parsed");
                        }
                    });
                }
            }

            private void onDownloadSuccess(String responseData, AppConfigCallback callback) {
                // load runs before onData, so the callback already sees the new entries in
                // AppConfigCache; load clears all entries first, including the "follower" entry
                // that FollowManager.persist stored.
                AppConfigCache.getInstance().load(responseData);
                if (callback != null) {
                    callback.onData(responseData);
                }
            }

            @Override
            public void onError(RpcRequest rpcRequest, RpcError rpcError) {
                AppLogger.logError("AppConfigServer", rpcError.getErrorMessage());
                MainThreadRunner.runOnMainThread(() -> onDownloadError(callback, rpcError));
            }

            private void onDownloadError(AppConfigCallback callback, RpcError rpcError) {
                if (callback != null) {
                    callback.onResult(rpcError.code, rpcError.getErrorMessage());
                }
            }
        });
        RpcClient.send(request);
    }

    /**
     * onResult reports failures with an error number and message, and onData receives the JSON
     * string.
     */
    public interface AppConfigCallback {
        void onResult(int errno, String error);

        void onData(String data);
    }
}
