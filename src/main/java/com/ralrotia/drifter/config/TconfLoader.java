/*
 * Fetches named config values over RPC for AbstractConfigRequester. It sends the business id and
 * the requested paths, then hands the result back through the callback as a key-to-string map.
 * sendRequest returns the request id right after sending, before any reply arrives, so callers can
 * match the later onSuccess or onFailure by that id.
 */
package com.ralrotia.drifter.config;

import com.ralrotia.account.AccountManager;
import com.ralrotia.config.AbstractConfigRequester;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import java.util.HashMap;
import java.util.List;

import bellenor.FcgiTconf;

public class TconfLoader extends AbstractConfigRequester {
    @Override
    public String sendRequest(List<String> nameList, RequestCallback callback) {
        FcgiTconf.FcgiTConfReq.Builder builder = FcgiTconf.FcgiTConfReq.newBuilder();
        builder.setBIZID(AccountManager.getInstance().getAccountInfo().getBizId());
        builder.addAllConfPathList(nameList);
        RpcRequest request = new RpcRequest("fcgi/tconf/gettconf");
        request.setMessage(builder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest request, RpcResponse response) {
                FcgiTconf.FcgiTConfRsp rsp = response.parseBody(FcgiTconf.FcgiTConfRsp.getDefaultInstance());
                HashMap<String,String> rs = new HashMap<>();
                // A later item with the same key name replaces an earlier one. An empty item list
                // yields an empty map, which is still reported as success.
                for(FcgiTconf.FcgiTConfItem item : rsp.getConfItemsList()) {
                    rs.put(item.getKeyName(),item.getStringVal());
                }
                callback.onSuccess(request.getRequestId(),rs);
            }
            @Override
            public void onError(RpcRequest request, RpcError error) {
                // Only the error code is passed on, tagged with the same request id.
                callback.onFailure(request.getRequestId(),error.code);
            }
        });
        RpcClient.send(request);
        return request.getRequestId();
    }
}
