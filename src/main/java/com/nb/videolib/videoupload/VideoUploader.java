/*
 * Uploads a local video and then, if a cover file exists, the cover, in two steps per file: an RPC
 * asks the gateway for a signed upload target, then OkHttp PUTs the raw file bytes to it. publish
 * chains the two uploads through Done callbacks, so the cover starts only after the video PUT
 * succeeds. Every outcome ends in finish, which posts onComplete to the main thread. The cancelled
 * flag and the current Call are shared between cancel and the network callbacks, which run on
 * other threads.
 */
package com.nb.videolib.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import java.io.File;
import java.io.IOException;

import bellenor.FcgiGw;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a video and its cover: for each file gw/uploadpic returns CDNUrl and Sign, the bytes are
 * PUT to Sign, and CDNUrl is the result. The listener hears on the main thread.
 */
public class VideoUploader {

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String customKey;
    /**
     * Read when each posted runnable runs, not when it is posted, so whichever listener is set at
     * that moment hears the event.
     */
    private UploadModels.UploadProgressListener listener;
    /**
     * Volatile because cancel runs on the caller's thread while the RPC and OkHttp callbacks read
     * it on their own threads.
     */
    private volatile boolean cancelled;
    /**
     * Holds only the latest PUT; the cover upload replaces the video's Call, so cancel aborts
     * whichever transfer is running.
     */
    private volatile Call call;

    public VideoUploader(Context context, String customKey) {
        this.customKey = customKey;
    }

    public String getCustomKey() {
        return customKey;
    }

    public void setListener(UploadModels.UploadProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 when the upload starts, -1 for a missing signature or video file (no callback).
     */
    public int publish(final UploadModels.UploadRequest request) {
        if (request == null || TextUtils.isEmpty(request.signature) || TextUtils.isEmpty(request.videoPath)
                || !new File(request.videoPath).isFile()) {
            return -1;
        }
        // Reset so that an earlier cancel does not abort this publish.
        cancelled = false;
        // One result is filled step by step by both uploads and handed to the listener at the end;
        // a failure finishes with the fields set so far, e.g. videoUrl set but coverUrl null when
        // the cover PUT fails.
        final UploadModels.UploadResult result = new UploadModels.UploadResult();
        final File video = new File(request.videoPath);
        upload(video, new Done() {
            @Override
            public void done(String videoUrl, String name) {
                result.videoUrl = videoUrl;
                result.fileName = name;
                // The video is reported as fully sent (current == total) only after its PUT
                // succeeds; no intermediate progress is posted.
                progress(video.length(), video.length());
                File cover = request.coverPath == null ? null : new File(request.coverPath);
                // A null or non-file cover path is not an error: the publish completes with code 0
                // and coverUrl left null.
                if (cover == null || !cover.isFile()) {
                    finish(result, 0, "no cover");
                    return;
                }
                upload(cover, new Done() {
                    @Override
                    public void done(String coverUrl, String coverName) {
                        result.coverUrl = coverUrl;
                        finish(result, 0, "ok");
                    }
                }, result);
            }
        }, result);
        // 0 only means the chain started; the outcome arrives later through onComplete.
        return 0;
    }

    public void cancel() {
        cancelled = true;
        // Copied to a local so a concurrent change to call between the null check and cancel()
        // cannot affect this call.
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    private interface Done {
        void done(String url, String name);
    }

    private void upload(final File file, final Done done, final UploadModels.UploadResult result) {
        // When a key is set, the name gets the key and an underscore as a prefix, e.g. key "u1"
        // and file "a.mp4" give "u1_a.mp4"; this name is also reported as fileName.
        final String name = (customKey == null ? "" : customKey + "_") + file.getName();
        RpcRequest request = new RpcRequest("fcgi/gw/uploadpic");
        request.setMessage(FcgiGw.UploadFaceIconReq.newBuilder().setFile(name).build());
        RpcClient.send(request, new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse response) {
                final FcgiGw.UploadFaceIconRsp rsp = response.parseBody(FcgiGw.UploadFaceIconRsp.getDefaultInstance());
                // Result codes: -2 cancelled, -3 no signed target or RPC error, -4 PUT I/O
                // failure, otherwise the HTTP status of a rejected PUT.
                if (cancelled || rsp == null || TextUtils.isEmpty(rsp.getSign())) {
                    finish(result, cancelled ? -2 : -3, "no upload url");
                    return;
                }
                Request put = new Request.Builder().url(rsp.getSign()).put(RequestBody.create(null, file)).build();
                call = client.newCall(put);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call c, IOException e) {
                        finish(result, cancelled ? -2 : -4, e.toString());
                    }

                    @Override
                    public void onResponse(Call c, Response r) {
                        boolean ok = r.isSuccessful();
                        // Success is read before closing so the response is released on every
                        // path; r.code() stays readable after close.
                        r.close();
                        if (!ok || cancelled) {
                            finish(result, cancelled ? -2 : r.code(), "upload failed");
                        } else {
                            // The CDNUrl from the gateway reply, not the signed PUT URL, becomes
                            // the file's address in the result.
                            done.done(rsp.getCDNUrl(), name);
                        }
                    }
                });
            }

            @Override
            public void onError(RpcRequest req, RpcError error) {
                finish(result, -3, String.valueOf(error));
            }
        });
    }

    private void progress(final long current, final long total) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onProgress(current, total);
            }
        });
    }

    private void finish(final UploadModels.UploadResult result, int code, String message) {
        result.code = code;
        result.message = message;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onComplete(result);
            }
        });
    }
}
