/*
 * Fetches an upload signature from the server and caches it in the instance. getSign answers from
 * the cache when a sign is held, a callback is given and force is false; otherwise it sends a
 * request and passes the stored sign to the callback on the main thread. On an RPC error it shows
 * a toast and still calls back with whatever sign is held, which may be null or an older value.
 */
package com.ralrotia.drifter.datasource;

import android.text.TextUtils;
import android.util.Log;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import bellenor.FcgiVod;

/**
 * 上传图片/视频 签名的数据获取类
 */
public class VodSignSource {
    private String sign;

    /**
     * 获取签名
     */
    public void getSign(final SignCallback callback, boolean force) {
        // A null callback skips the cache, so getSign(null, false) still sends a request and
        // refreshes the stored sign.
        if (!TextUtils.isEmpty(sign) && callback != null && !force) {
            callback.onSignReady(sign);
            return;
        }
        final FcgiVod.GenVodSignReq.Builder req = FcgiVod.GenVodSignReq.newBuilder();
        req.setBIZID("BC");
        final RpcRequest request = new RpcRequest("fcgi/vod/gensign");
        request.setMessage(req.build());

        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest r, RpcResponse response) {
                final FcgiVod.GenVodSignRsp rsp = response.parseBody(FcgiVod.GenVodSignRsp.getDefaultInstance());
                // An unparseable body keeps the previous sign, and the callback still receives
                // that older value.
                if (rsp != null) sign = rsp.getSign();
                Log.i("GenUploadSingDataSource", "sign = " + "");

                MainThreadRunner.runOnMainThread(() ->
                        notifySign(callback));
            }

            private void notifySign(final SignCallback callback) {
                if (callback != null) {
                    callback.onSignReady(sign);
                }
            }

            @Override
            public void onError(RpcRequest r, RpcError error) {
                // A null error dispatches nothing, so neither the toast nor the callback happens.
                if (error != null) {
                    AppLogger.logInfo("GenUploadSingDataSource", "onTaskFail = " + error.toString());
                    // 请求失败
                    MainThreadRunner.runOnMainThread(() ->
                            showErrorAndNotify(callback));
                }
            }

            private void showErrorAndNotify(SignCallback callback) {
                ToastUtil.toastShortMessage(ResourceUtils.getString(R.string.upload_video_fail));
                if (callback != null) {
                    callback.onSignReady(sign);
                }
            }
        });
        RpcClient.send(request);
    }

    public interface SignCallback {
        void onSignReady(String sign);
    }
}
