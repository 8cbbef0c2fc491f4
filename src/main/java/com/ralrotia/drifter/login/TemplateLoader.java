/*
 * Fetches the user-settings templates for the current business ID and turns them into account
 * groups held by SessionManager. loadTemplates builds the request and sends it through RpcClient.
 * The anonymous RpcCallback parses the reply, appends one AccountGroup per template, and then
 * reports to the caller on the main thread. Failures of any kind go through the same onError path,
 * so the caller always gets a string message.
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

import bellenor.FcgiUserprofile.FcgiBcGetUserSetTemplateReq;
import bellenor.FcgiUserprofile.FcgiBcGetUserSetTemplateRsp;
import bellenor.MvpUserComm.TemplateData;
import bellenor.MvpUserComm.TemplateItem;

/**
 * TemplateLoader 配置模板加载
 */

public class TemplateLoader {

    private final static String TAG = "";


    /**
     * Returns right after queuing the request; the result arrives later through callback on the
     * main thread, and callback may be null.
     */
    public static void loadTemplates(final TemplateCallback callback) {

        FcgiBcGetUserSetTemplateReq.Builder builder = FcgiBcGetUserSetTemplateReq.newBuilder();
        builder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());

        RpcRequest request = new RpcRequest("fcgi/userprofile/usersettem");
        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {

            @Override
            public void onResponse(RpcRequest req, RpcResponse resp) {

                if (resp == null) {
                    onError(req, new RpcError(9000));
                    return;
                }

                // A body that fails to parse is reported with the response's own error rather than
                // the synthesized one used for a missing response.
                FcgiBcGetUserSetTemplateRsp rsp = resp.parseBody(FcgiBcGetUserSetTemplateRsp.getDefaultInstance());
                if (rsp == null) {
                    onError(req, resp.getError());
                    return;
                }
                for (int i = 0, len = rsp.getTemplateInfoCount(); i < len; ++i) {
                    TemplateData item = rsp.getTemplateInfo(i);
                    if (item == null) {
                        continue;
                    }
                    // The group is registered before its items are filled, so SessionManager holds
                    // the same object that is then populated. Null templates add no group, and a
                    // template with no items still adds an empty one.
                    SessionManager.AccountGroup group = new SessionManager.AccountGroup();
                    SessionManager.getInstance().addGroup(group);
                    for (int j = 0, itemlen = item.getItemListCount(); j < itemlen; ++j) {
                        TemplateItem data = item.getItemList(j);
                        if (data == null) {
                            continue;
                        }
                        group.add(new SessionManager.Account(data.getEdit(), data.getText()));
                    }
                }
                // Success is reported only after every template has been copied, so the groups are
                // in place when onSuccess runs.
                MainThreadRunner.runOnMainThread(() -> {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onError(RpcRequest req, RpcError error) {
                Log.i(TAG, error.toString());
                MainThreadRunner.runOnMainThread(() -> {
                    if (callback != null) {
                        callback.onError(error.toString());
                    }
                });
            }
        });

        RpcClient.send(request);
    }


    public interface TemplateCallback {
        void onSuccess();

        void onError(String error);
    }

}
