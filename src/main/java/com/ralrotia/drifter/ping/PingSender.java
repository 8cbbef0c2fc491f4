/*
 * Sends a ping to the server, upgraded to a location upload when coordinates are given, and passes
 * the server's reply command back to the caller through MainThreadRunner. postInfo builds and
 * sends the request. The callback forwards the reply's command code, message and args through
 * onSuccess, or a transport error through onFailure.
 */
package com.ralrotia.drifter.ping;

import android.util.Log;

import com.ralrotia.account.AccountManager;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import org.json.JSONException;
import org.json.JSONObject;

import bellenor.FcgiPing;
import bellenor.FcgiPingComand;

public class PingSender {
    private final static String TAG = "";

    public interface PingCallback {
        void onSuccess(FcgiPingComand.PingCommand cmdCode, String msg, String args);
        void onFailure(String result);
    }

    public static void postInfo(double lat, double lont, final PingCallback callback) {
        FcgiPing.FcgiPingReq.Builder reqBuilder = FcgiPing.FcgiPingReq.newBuilder();

        reqBuilder.setBizID(AccountManager.getInstance().getAccountInfo().getBizId());
        reqBuilder.setCmdCode(FcgiPingComand.PingCommand.PURE_PING);
        reqBuilder.setArgs("");
        // A coordinate of exactly 0 counts as absent, and both must be non-zero to switch to
        // LBS_UPLOAD, so a point with latitude 0 is sent as PURE_PING with empty args.
        if (lat != 0 && lont != 0) {
            reqBuilder.setCmdCode(FcgiPingComand.PingCommand.LBS_UPLOAD);

            // JSONObject.put throws for NaN or infinite doubles; in that case the command stays
            // LBS_UPLOAD but args keep the empty string set earlier.
            try {
                JSONObject obj = new JSONObject();
                obj.put("Lat", lat);
                obj.put("Lont", lont);

                // args becomes JSON text such as {"Lat":31.2,"Lont":121.5}.
                reqBuilder.setArgs(obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RpcRequest request = new RpcRequest("fcgi/ping/postinfo");
        request.setMessage(reqBuilder.build());
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse response) {
                FcgiPing.FcgiPingRsp rsp = response.parseBody(FcgiPing.FcgiPingRsp.getDefaultInstance());

                // A reply that cannot be parsed is not forwarded, so the callback is not invoked
                // in that case.
                if (rsp != null) {
                    MainThreadRunner.runOnMainThread(() -> notifySuccess(callback, rsp));
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                Log.i(TAG, error.toString());

                MainThreadRunner.runOnMainThread(() -> notifyFailure(callback, error));
            }

            private void notifySuccess(PingCallback callback,
                                              FcgiPing.FcgiPingRsp rsp) {
                // The reply's own command code, message and args are passed through unchanged for
                // the caller to act on.
                if (callback != null) callback.onSuccess(rsp.getCmdCode(), rsp.getMsg(), rsp.getArgs());
            }

            private void notifyFailure(PingCallback callback, RpcError error) {
                if (callback != null) callback.onFailure(error.toString());
            }
        });

        RpcClient.send(request);
    }
}
