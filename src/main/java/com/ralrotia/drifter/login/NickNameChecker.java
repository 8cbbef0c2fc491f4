/*
 * Asks the server whether a nickname is acceptable and reports the answer through
 * MainThreadRunner. checkNickName sends the business id and the name to the check endpoint. A
 * parsed reply yields onResult with its check status, while a body that cannot be parsed or a
 * transport error goes to onFailure. All three notify paths tag the callback with NICKNAME_CHECK.
 */
package com.ralrotia.drifter.login;

import android.util.Log;

import com.ralrotia.account.AccountManager;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import bellenor.FcgiUserprofile;

public class NickNameChecker {
    private final static String TAG = "";

    public enum CheckType {
        NICKNAME_CHECK,
        REMARK_CHECK
    }

    public interface NickNameCallback {
        void onResult(CheckType checkType, boolean passed);
        void onFailure(CheckType checkType, String result);
    }

    public static void checkNickName(String nickName, final NickNameCallback callback) {
        FcgiUserprofile.FcgiCheckNickNameReq.Builder reqBuilder = FcgiUserprofile.FcgiCheckNickNameReq.newBuilder();

        reqBuilder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());
        reqBuilder.setNickName(nickName);

        RpcRequest request = new RpcRequest("fcgi/userprofile/checknick");
        request.setMessage(reqBuilder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse response) {
                FcgiUserprofile.FcgiCheckNickNameRsp rsp = response.parseBody(FcgiUserprofile.FcgiCheckNickNameRsp.getDefaultInstance());

                if (rsp != null) {
                    // passed is the server's CheckStatus boolean taken as-is; by protobuf defaults
                    // an unset field reads as false, which reports the name as not passed.
                    boolean passed = rsp.getCheckStatus();

                    MainThreadRunner.runOnMainThread(() -> notifyResult(callback, passed));
                } else {
                    MainThreadRunner.runOnMainThread(() -> notifyFailure(callback));
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                Log.i(TAG, error.toString());

                MainThreadRunner.runOnMainThread(() -> notifyError(callback, error));
            }

            private void notifyResult(NickNameCallback callback, boolean passed) {
                if (callback != null) callback.onResult(CheckType.NICKNAME_CHECK, passed);
            }

            private void notifyFailure(NickNameCallback callback) {
                // A body that cannot be parsed reports an empty message, while a transport error
                // passes error.toString(), so an empty string marks a reply that could not be
                // read.
                if (callback != null) callback.onFailure(CheckType.NICKNAME_CHECK, "");
            }

            private void notifyError(NickNameCallback callback, RpcError error) {
                if (callback != null)
                    callback.onFailure(CheckType.NICKNAME_CHECK, error.toString());
            }
        });

        RpcClient.send(request);
    }
}
