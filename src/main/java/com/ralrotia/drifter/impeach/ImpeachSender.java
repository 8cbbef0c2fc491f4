/*
 * Sends a report against a user and tells the caller the outcome through
 * MainThreadRunner.runOnMainThread. send fills the request with the account's business id, the two
 * user ids, a scene code mapped from ImpeachScene and any text evidence, then hands it to
 * RpcClient. A reply counts as success only when its body parses and its RetCode is 1. A body that
 * cannot be parsed, any other code or a transport error all go to onFailure.
 */
package com.ralrotia.drifter.impeach;

import android.util.Log;

import com.ralrotia.account.AccountManager;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import java.util.ArrayList;
import java.util.List;

import bellenor.FcgiPeach;
import bellenor.MvpImpeachEnum;

public class ImpeachSender {
    private final static String TAG = "";

    /**
     * Every path in send delivers through MainThreadRunner.runOnMainThread, and a null callback is
     * accepted and simply skipped.
     */
    public interface ImpeachCallback {
        void onSuccess();
        void onFailure(String result);
    }

    public enum ImpeachScene {
        ROOM,
        USER_PROFILE,
        IMCHAT,
        POST,
        WISH
    }

    public static void send(final ImpeachScene scene, long reportUid, long toReportUid,
                            final List<String> evidence, final ImpeachCallback callback) {
        FcgiPeach.ImpeachReq.Builder reqBuilder = FcgiPeach.ImpeachReq.newBuilder();

        reqBuilder.setBIZID(AccountManager.getInstance().getAccountInfo().getBizId());
        reqBuilder.setReportUID(reportUid);

        // Starts from USELESS so that a null scene still yields a valid enum value, and each
        // ImpeachScene constant is mapped explicitly, with USER_PROFILE becoming HOMEPAGE.
        MvpImpeachEnum.EnumScene sceneEnum = MvpImpeachEnum.EnumScene.USELESS;
        if (scene == ImpeachScene.ROOM) {
            sceneEnum = MvpImpeachEnum.EnumScene.ROOM;
        } else if (scene == ImpeachScene.USER_PROFILE) {
            sceneEnum = MvpImpeachEnum.EnumScene.HOMEPAGE;
        } else if (scene == ImpeachScene.IMCHAT) {
            sceneEnum = MvpImpeachEnum.EnumScene.IMCHAT;
        } else if (scene == ImpeachScene.POST) {
            sceneEnum = MvpImpeachEnum.EnumScene.POST;
        } else if (scene == ImpeachScene.WISH) {
            sceneEnum = MvpImpeachEnum.EnumScene.WISH;
        }
        reqBuilder.setScene(sceneEnum);
        reqBuilder.setReportToUID(toReportUid);

        // A null evidence list is replaced by an empty one so that addAllTextEvidence always
        // receives a list.
        List<String> evi = evidence;
        if (evi == null) evi = new ArrayList<>();
        reqBuilder.addAllTextEvidence(evi);

        RpcRequest request = new RpcRequest("fcgi/impeach/impeachentry");
        request.setMessage(reqBuilder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse response) {
                FcgiPeach.ImpeachRsp rsp = response.parseBody(FcgiPeach.ImpeachRsp.getDefaultInstance());

                // Both a parsed body and RetCode 1 are needed, so RetCode 0 or a body that cannot
                // be parsed reaches onFailure with an empty string and no server detail.
                if (rsp != null && rsp.getRetCode() == 1) {
                    MainThreadRunner.runOnMainThread(() -> notifySuccess(callback));
                } else {
                    MainThreadRunner.runOnMainThread(() -> notifyFailure(callback));

                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                // Transport errors pass the error's string form to onFailure, unlike the empty
                // string used for a rejected reply, so an empty message means the server answered.
                Log.i(TAG, error.toString());

                MainThreadRunner.runOnMainThread(() -> {
                    if (callback != null) callback.onFailure(error.toString());
                });
            }

            private void notifySuccess(ImpeachCallback callback) {
                if (callback != null) callback.onSuccess();
            }

            private void notifyFailure(ImpeachCallback callback) {
                if (callback != null) callback.onFailure("");
            }
        });

        RpcClient.send(request);
    }
}
