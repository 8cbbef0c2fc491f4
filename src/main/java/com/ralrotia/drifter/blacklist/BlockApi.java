/*
 * Sends block and relation requests through RpcClient and reports the results through callbacks
 * that run on the main thread. Each call builds a protobuf request holding the account's biz id
 * and the caller's uid, attaches an RpcCallback, and sends it. The RpcCallback parses the response
 * body and posts either a result or an error to the main thread. A null callback is accepted
 * because each notify helper checks for it. A body that cannot be parsed produces onError with an
 * empty string, while a transport failure passes the RpcError text.
 */
package com.ralrotia.drifter.blacklist;

import android.util.Log;

import com.ralrotia.account.AccountManager;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import java.util.List;

import bellenor.FcgiSns;

public class BlockApi {
    private static final String TAG = "c";

    /**
     * Blocks every id in uids on behalf of uid, sending a FollowReq to the block endpoint.
     */
    public static void blockUsers(long uid, long[] uids, BlockIdsCallback callback) {
        sendBlockRequest(uid, uids, "fcgi/sns/block", callback);
    }

    /**
     * onFailList receives the response's fail list, which protobuf repeated getters return as an
     * empty list, not null, when the server lists no ids.
     */
    public interface BlockIdsCallback {
        void onFailList(List<Long> failUids);
        void onError(String errorString);
    }


    public interface BlockTypeCallback {
        void onRelation(FcgiSns.BlockType type);
        void onError(String errorString);
    }

    /**
     * Asks for the relation between uid and otherUid and reports only its block type.
     */
    public static void getRelation(long uid, long otherUid, BlockTypeCallback callback) {
        FcgiSns.GetRelationReq.Builder builder = FcgiSns.GetRelationReq.newBuilder();
        builder.setBIZID(AccountManager.getInstance().getAccountInfo().getBizId());
        builder.setUID(uid);
        builder.setToUID(otherUid);

        RpcRequest request = new RpcRequest("fcgi/sns/getrelation");
        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest request, RpcResponse response) {
                FcgiSns.GetRelationRsp rsp = response.parseBody(FcgiSns.GetRelationRsp.getDefaultInstance());
                // A response without a relation field is handled like an unparsable one and
                // reported as onError with an empty string, not as a default block type.
                if (rsp != null && rsp.hasRelation()) {
                    final FcgiSns.BlockType type = rsp.getRelation().getBlockType();
                    MainThreadRunner.runOnMainThread(() -> notifyRelation(callback, type));
                } else {
                    MainThreadRunner.runOnMainThread(() -> notifyFailure(callback));
                }
            }

            private void notifyRelation(BlockTypeCallback callback,
                                               FcgiSns.BlockType type) {
                if (callback != null) {
                    callback.onRelation(type);
                }
            }

            private void notifyFailure(BlockTypeCallback callback) {
                if (callback != null) {
                    callback.onError("");
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                // Logged at info level on the thread that received the error, before switching to
                // the main thread.
                Log.i(TAG, error.toString());
                MainThreadRunner.runOnMainThread(() -> notifyRpcError(callback, error));
            }

            private void notifyRpcError(BlockTypeCallback callback, RpcError error) {
                if (callback != null) {
                    callback.onError(error.toString());
                }
            }
        });
        RpcClient.send(request);
    }


    /**
     * method selects the endpoint, while the body is always a FollowReq. uids must not be null,
     * and an empty array sends a request with no target ids.
     */
    private static void sendBlockRequest(long uid, long[] uids, String method,
                                  BlockIdsCallback callback) {
        final FcgiSns.FollowReq.Builder builder = FcgiSns.FollowReq.newBuilder();
        builder.setBIZID(AccountManager.getInstance().getAccountInfo().getBizId());
        builder.setUID(uid);
        for (int i = 0; i < uids.length; ++i) {
            builder.addUIDList(uids[i]);
        }
        RpcRequest request = new RpcRequest(method);
        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest request, RpcResponse response) {
                // Any parsed response counts as success, even one with a non-empty fail list. The
                // caller must check that list itself.
                final FcgiSns.FollowRsp rsp = response.parseBody(FcgiSns.FollowRsp.getDefaultInstance());
                if (rsp != null) {
                    MainThreadRunner.runOnMainThread(() -> notifyFailList(callback, rsp));
                } else {
                    MainThreadRunner.runOnMainThread(() -> notifyFailure(callback));
                }
            }

            private void notifyFailList(BlockIdsCallback callback,
                                               FcgiSns.FollowRsp rsp) {
                if (callback != null) {
                    callback.onFailList(rsp.getFailListList());
                }
            }

            private void notifyFailure(BlockIdsCallback callback) {
                if (callback != null) {
                    callback.onError("");
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                Log.i(TAG, error.toString());
                MainThreadRunner.runOnMainThread(() -> notifyRpcError(callback, error));
            }

            private void notifyRpcError(BlockIdsCallback callback, RpcError error) {
                if (callback != null) {
                    callback.onError(error.toString());
                }
            }
        });
        RpcClient.send(request);
    }
}
