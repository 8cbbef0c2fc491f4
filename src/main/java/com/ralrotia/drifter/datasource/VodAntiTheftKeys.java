/*
 * Signs video URLs with a key fetched from the server and kept in a static field. signUrl returns
 * the URL unchanged until the key has arrived, calling fetchKey on the first such call. A failed
 * fetch clears keyRequested on the main thread so that the next signUrl call asks again. Once the
 * key is held, each URL gets a hex timestamp, an rlimit value, a per-call us value and a sign
 * hashed over the key, the URL's directory path and those values, all appended as query
 * parameters.
 */
package com.ralrotia.drifter.datasource;

import android.util.Log;

import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;
import com.tencent.qcloud.tim.uikit.utils.MD5Utils;

import bellenor.FcgiVod;

public class VodAntiTheftKeys {
    /**
     * Null until the first successful fetch; newlines are removed before it is stored.
     */
    private static String antiTheftKey;
    /**
     * Set before fetchKey is called so that later signUrl calls do not start a second fetch while
     * one is running.
     */
    private static boolean keyRequested;

    public static void fetchKey() {
        final FcgiVod.GetAntiTheftKeyReq.Builder req = FcgiVod.GetAntiTheftKeyReq.newBuilder();
        req.setBIZID("BC");
        final RpcRequest request = new RpcRequest("fcgi/vod/getantitheftkey");
        request.setMessage(req.build());

        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest r, RpcResponse response) {
                final FcgiVod.GetAntiTheftKeyRsp rsp = response.parseBody(FcgiVod.GetAntiTheftKeyRsp.getDefaultInstance());
                AppLogger.logDebug("Rowan", "rsp = "+"OK");
                if (rsp != null) {
                    antiTheftKey = rsp.getKey().replace("\n","");
                    AppLogger.logDebug("Rowan", "mKey = "+"");
                }
            }

            @Override
            public void onError(RpcRequest r, RpcError error) {
                if (error != null) {
                    Log.i("onTaskFail", error.toString());

                    // Clearing the flag lets the next signUrl call start a new fetch.
                    MainThreadRunner.runOnMainThread(() -> retry());
                }
            }

            private void retry() {
                keyRequested = false;
            }
        });
        RpcClient.send(request);
    }

    public static String signUrl(String originUrl) {
        try {
            if (antiTheftKey == null) {
                // The key is fetched on first use (once until a failure); URLs stay unsigned
                // until it arrives.
                if (!keyRequested) {
                    keyRequested = true;
                    fetchKey();
                }
                return originUrl;
            }

            // The URL is split on ".com": with exactly one occurrence and a remainder such as
            // "/v/x/f.mp4", path becomes "/v/x/"; with none or several, path stays "".
            String path = "";
            if (null != originUrl) {
                String[] origins = originUrl.split("\\.com");
                if (null != origins && 2 == origins.length) {
                    String remainUrl = origins[1];
                    int lastSlaseIndex = remainUrl.lastIndexOf("/");
                    path = remainUrl.substring(0, lastSlaseIndex + 1);
                }
            }

            // Seconds since the epoch, in lowercase hex.
            String timeStamp = Long.toHexString(System.currentTimeMillis() / 1000);
            String rlimit = "3";
            // Millisecond time prefixed with "bc", so each call gets its own value.
            String us = "bc" + System.currentTimeMillis();
            String fileName = antiTheftKey + path + timeStamp + rlimit + us;
            String sign = MD5Utils.getMD5String(fileName);
            String urlPath = originUrl + "?t=" + timeStamp + "&us="+us+"&rlimit=" + rlimit + "&sign=" + sign;

            return urlPath;
        }catch (Exception e) {
            // Any exception while signing returns the original URL.
            e.printStackTrace();
        }
        return originUrl;
    }
}
