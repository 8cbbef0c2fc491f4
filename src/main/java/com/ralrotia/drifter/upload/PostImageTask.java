/*
 * Uploads one image in two steps: requestUploadUrl asks the gateway for a CDN url and a sign url,
 * then onUploadUrlReceived sends the file or the byte array there as an HTTP PUT with OkHttp. Both
 * a failed first step and the result of the PUT reach the weakly held TaskCallback through
 * onTaskResult, with the CDN url as the result. cdnUrl is written and read under lock because the
 * PUT result is handled on an OkHttp worker thread.
 */
package com.ralrotia.drifter.upload;

import android.text.TextUtils;

import com.ralrotia.account.AccountManager;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;
import com.ralrotia.report.ErrorReporter;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import bellenor.FcgiGw;

public class PostImageTask {
    /**
     * Each task builds its own OkHttp client.
     */
    private OkHttpClient client = new OkHttpClient(); // okttp 上传
    private UploadCallback callback; // 上传结果回调
    private byte[] imageBytes; // 字节数据
    private String imagePath; // 文件路径
    private String reportName;

    private boolean isFaceIcon = false;
    /**
     * True for the path constructor, false for the byte constructor.
     */
    private boolean isFile = false;

    /**
     * Weak, so the task does not keep its listener alive; once the listener is collected, results
     * are dropped.
     */
    private WeakReference<TaskCallback> listener = null;

    private String cdnUrl = null;

    private Object lock = new Object();

    public PostImageTask(String image_path, String reportName, UploadCallback callback, boolean isFaceIcon) {
        this.imagePath = image_path;
        this.reportName = reportName;
        this.callback = callback;
        this.isFile = true;
        this.isFaceIcon = isFaceIcon;
    }


    public PostImageTask(byte[] imageBytes, UploadCallback callback, boolean isFaceIcon) {
        this.imageBytes = imageBytes;
        this.callback = callback;
        this.isFile = false;
        // Byte uploads get a made-up name from the current Date's hash plus ".png"; it is used as
        // the path in logs, in the cache and in callbacks.
        this.imagePath = new Date().hashCode() + ".png";
        this.isFaceIcon = isFaceIcon;
    }

    public void setListener(TaskCallback listener) {
        this.listener = new WeakReference<>(listener);
    }

    public UploadCallback getCallback() {
        return callback;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void start() {
        requestUploadUrl();
    }

    /**
     * The server file name is the hash of the path plus its extension: "/x/photo.jpg" gives
     * ".jpg", while "/x/a.b/photo" has its last dot before the last slash and falls back to
     * ".png".
     */
    private void requestUploadUrl() {
        String fileName;
        String extName = ".png";
        if(isFile) {
            fileName = String.valueOf(imagePath.hashCode());
            int idx = imagePath.lastIndexOf(".");
            if (idx != -1 && idx > imagePath.lastIndexOf('/')) {
                extName = imagePath.substring(idx);
            }
        } else {
            // Byte uploads hash a fresh Date, which may differ from the one used for imagePath.
            fileName = String.valueOf(new Date().hashCode());
        }
        FcgiGw.UploadFaceIconReq.Builder req = FcgiGw.UploadFaceIconReq.newBuilder();
        req.setFile(fileName + extName);
        req.setBIZID(AccountManager.getInstance().getAccountInfo().getBizId());

        // Face icons and ordinary pictures use separate upload routes but the same request and
        // response types.
        String route = isFaceIcon ? "fcgi/gw/uploadfaceicon" : "fcgi/gw/uploadpic";
        RpcRequest request = new RpcRequest(route);
        request.setMessage(req.build());

        AppLogger.logInfo("PostImageTask", "getPostUrlFromCos, Image="+imagePath);

        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest request, RpcResponse response) {
                FcgiGw.UploadFaceIconRsp result = response.parseBody(FcgiGw.UploadFaceIconRsp.getDefaultInstance());
                AppLogger.logInfo("PostImageTask", "getPostUrlFromCos Success, Image="+imagePath + ", rsp=" + result.toString());
                onUploadUrlReceived(result);
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                AppLogger.logError("PostImageTask", "getPostUrlFromCos fail, Image="+imagePath);
                onUploadUrlReceived(null);
            }
        });
        RpcClient.send(request);
    }

    /**
     * Fails without any upload when the reply is missing or either the CDN url or the sign is
     * empty.
     */
    private void onUploadUrlReceived(FcgiGw.UploadFaceIconRsp resp) {
        // 判断返回结果是否为空
        if (resp == null || TextUtils.isEmpty(resp.getCDNUrl()) || TextUtils.isEmpty(resp.getSign())) {
            // fail.
            if(listener.get() != null) {
                listener.get().onTaskResult(this, false, null);
            }
        } else {
            // 防止并发问题
            synchronized (lock) {
                cdnUrl = resp.getCDNUrl();
            }
            AppLogger.logInfo("PostImageTask", "sendFromDataPostRequest, Image="+imagePath + ", url=" + resp.getSign());
            // The sign value serves as the PUT target url in both branches.
            if(!isFile) {
                uploadData(resp.getSign(),imageBytes);
            } else {
                File fs = new File(imagePath);
                uploadFile(resp.getSign(), fs);
            }
        }
    }

    /**
     * Always returns null; the outcome is only reported through notifyResult.
     */
    private String uploadFile(final String cosUrl, File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*") , file);

        Request request = new Request.Builder()
                .url(cosUrl)
                .put(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String imageName;
                // The report name, when given, replaces the path in the failure log and error
                // report.
                if(reportName != null) {
                    imageName = reportName;
                } else {
                    imageName = imagePath;
                }
                AppLogger.logError("PostImageTask", "sendFromDataPostRequest Fail, Image="+imageName + "e="+ e.toString());
                ErrorReporter.reportException("PostImage", e, "Image="+imageName+",Url="+cosUrl);
                notifyResult(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                AppLogger.logInfo("PostImageTask", "sendFromDataPostRequest Success, Image="+imagePath);
                // isSuccessful means an HTTP status of 200 to 299; the response is closed so its
                // connection is released.
                boolean succeed = response.isSuccessful();
                response.close();
                notifyResult(succeed);
            }
        });
        return null;
    }

    private String uploadData(final String cosUrl, byte[] imgData) {
        RequestBody requestBody = RequestBody.create(imgData, MediaType.parse("image/*"));

        Request request = new Request.Builder()
                .url(cosUrl)
                .put(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.logError("PostImageTask", "sendFromDataPostRequest Fail, Image="+imagePath + "e="+ e.toString());
                ErrorReporter.reportException("PostImage", e, "Image="+imagePath+",Url="+cosUrl);
                notifyResult(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                AppLogger.logInfo("PostImageTask", "sendFromDataPostRequest Success, Image="+imagePath);
                boolean succeed = response.isSuccessful();
                response.close();
                notifyResult(succeed);
            }
        });
        return null;
    }

    /**
     * The CDN url is passed even when succeed is false, since it was stored before the PUT;
     * ImageUploader caches it only on success.
     */
    public void notifyResult(boolean succeed) {
        String localCdnUrl;
        synchronized (lock) {
            localCdnUrl = cdnUrl;
        }
        if(listener.get() != null) {
            listener.get().onTaskResult(this, succeed, localCdnUrl);
        }
    }

    public interface TaskCallback {
        void onTaskResult(PostImageTask task, boolean succeed, String resultUrl);
    }
}
