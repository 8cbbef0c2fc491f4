/*
 * Sends one RpcRequest through OkHttp and turns the outcome into listener and callback events.
 * send checks the request and encodes the message as JSON or binary protobuf. It then builds a
 * POST to the base URL plus server name with id, biz, user agent and device headers, and enqueues
 * it; every later error arrives only through callbacks. The response path checks HTTP status, then
 * the Trpc-Ret or Fcgi-Ret header, then reads the body. Transport errors, HTTP errors and negative
 * codes get one resend. Each non-cancel failure also asks HttpDns to disable itself.
 */
package com.ralrotia.feedload;

import android.text.TextUtils;
import android.util.Log;

import com.ralrotia.appctx.AccountManager;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.DeviceInfo;
import com.ralrotia.commonutils.log.AppLogger;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.util.JsonFormat;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RpcTask {

    /**
     * Supplies the base URL, biz value and user agent for every attempt.
     */
    protected AccountManager client = null;
    protected RpcRequest request = null;
    protected OkHttpClient httpClient = null;
    protected RpcTaskListener listener = null;
    /**
     * Callback and builder are kept so enqueue can send the same request again on a retry.
     */
    protected Callback responseCallback = null;
    protected Request.Builder requestBuilder = null;
    /**
     * Replaced by each enqueue, so cancel always reaches the current attempt.
     */
    protected Call call = null;

    public RpcTask(RpcRequest request, AccountManager client, OkHttpClient httpClient) {
        this.request = request;
        this.client = client;
        this.httpClient = httpClient;
    }

    public void setListener(RpcTaskListener listener) {
        this.listener = listener;
    }

    public String getRequestId() {
        return request.getRequestId();
    }

    public void notifyFinish() {
        if (null != listener) {
            listener.onFinish(this);
        }
    }

    /**
     * Without a listener the task counts as inactive, so both callback methods return before
     * notifying anyone, even the request's own callback.
     */
    public boolean isActive() {
        if (null != listener) {
            return listener.isActive(this);
        }
        return false;
    }

    public void cancel() {
        if (null != call) {
            call.cancel();
        }
    }

    /**
     * 只管异步发送，异步返回
     * 错误必须全部放到callback里面去，只有参数错误返回Error自己
     */
    public RpcError send() {
        // Type 9001 marks argument errors, and codes 1 to 4 tell which check failed; null is
        // returned only once the request is enqueued.
        RpcError error = new RpcError(9001);
        if (null == request) {
            error.code = 1;
            error.message = "android: rpcRequest null";
            return error;
        }

        String serverName = request.getServerName();
        if (TextUtils.isEmpty(serverName)) {
            error.code = 2;
            error.message = "android: serverName or funcName";
            return error;
        }

        GeneratedMessageV3 message = request.getMessage();
        if (null == message) {
            error.code = 3;
            error.message = "android: request pb data empty";
            return error;
        }

        RequestBody httpBody = null;
        if (request.isJson()) {
            try {
                String jsonStr = JsonFormat.printer().print(message);
                httpBody = RequestBody.create(jsonStr, MediaType.get("application/json"));
            } catch (InvalidProtocolBufferException e) {
                error.code = 4;
                error.message = e.toString();
                return error;
            }
        } else {
            byte [] byteArray = message.toByteArray();
            httpBody = RequestBody.create(byteArray, MediaType.get("application/x-protobuf"));
        }

        // The base URL B and server name S give B + "/" + S, so a server name starting with "/"
        // produces a double slash.
        Request.Builder builder = new Request.Builder()
                .url(client.getBaseUrl() + "/" + serverName)
                .header("RequestID", request.getRequestId())
                .header("BIZ", client.getBiz()+"");

        // OkHttp rejects header values with characters it does not allow, and the catch sends a
        // filtered value instead.
        try {
            builder.header("D-UA", client.getUserAgent() + "");
        } catch (Throwable e) {
            // strip characters the header value may not contain
            String d_ua = client.getUserAgent().replaceAll("[^(a-zA-Z0-9\\-@#()+{}:;,.&=)]", "");
            builder.header("D-UA", d_ua);
            AppLogger.logInfo("TRpcTask", e.toString());
        }
        // String concatenation turns a null id into the text "null" instead of failing.
        builder.header("device_id2", DeviceInfo.getAndroidId(AppContextHolder.getAppContext()) + "");
        requestBuilder = builder.post(httpBody);
        responseCallback = createCallback();
        enqueue();

        return null;
    }

    /**
     * Each attempt marks a new start time, and header replaces any earlier OriginCSTime, so a
     * resend carries only its own time.
     */
    private void enqueue() {
        request.markStart();
        requestBuilder.header("OriginCSTime", "" + request.getStartTime());
        Request okRequest = requestBuilder.build();
        call = httpClient.newCall(okRequest);
        call.enqueue(responseCallback);
    }

    private Callback createCallback() {
        return new Callback() {
            // An inactive task is dropped without notifyFinish, and a canceled call only finishes,
            // without an error callback.
            @Override
            public void onFailure(Call call, IOException ioException) {
                if (!isActive()) {
                    return;
                }

                if (call.isCanceled()) {
                    //canceled
                } else {
                    Log.e("TRpcTask", ioException.toString());
                    HttpDns.getInstance().setEnabled(false);
                    // The retried flag is shared by all failure kinds. A transport failure
                    // followed by HTTP 500 on the resend reports the 500.
                    if (!request.isRetried()) {
                        request.setRetried(true);
                        enqueue();
                        return;
                    }
                    handleException(ioException);
                }
                notifyFinish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!isActive()) {
                    response.close();
                    return;
                }

                if (call.isCanceled()) {
                    //cancel
                    response.close();
                    notifyFinish();
                    return;
                }

                // The response is wrapped before the checks so each error can carry the server
                // times from its headers.
                RpcResponse rpcResponse = new RpcResponse(response, request);
                rpcResponse.setListener(listener);
                RpcError checkError = checkHttpStatus(rpcResponse);
                if (null != checkError) {
                    response.close();
                    HttpDns.getInstance().setEnabled(false);
                    if (!request.isRetried()) {
                        request.setRetried(true);
                        enqueue();
                    } else {
                        notifyError(checkError);
                        notifyFinish();
                    }
                    return;
                }

                checkError = checkRpcError(rpcResponse);
                if (null != checkError) {
                    response.close();
                    HttpDns.getInstance().setEnabled(false);
                    // Only negative codes are resent. A first-attempt Trpc-Ret of -1 resends,
                    // while 5 is reported at once.
                    if (checkError.code < 0 && !request.isRetried()) {
                        request.setRetried(true);
                        enqueue();
                    } else {
                        notifyError(checkError);
                        notifyFinish();
                    }
                    return;
                }

                // Body read errors are reported without a resend.
                checkError = parseResponseBody(rpcResponse, response);
                if (null != checkError) {
                    HttpDns.getInstance().setEnabled(false);
                    notifyError(checkError);
                } else {
                    notifyResponse(rpcResponse);
                }
                notifyFinish();
            }
        };
    }

    private void handleException(IOException e) {
        RpcError error = new RpcError(9002);
        error.message = e.toString();
        error.cause = e;
        error.code = e.getClass().getSimpleName().hashCode();
        notifyError(error);
    }

    /**
     * The task listener always hears first, then the request's own callback.
     */
    private void notifyError(RpcError error) {
        if (null != listener) {
            listener.onError(request, error);
        }
        if (null != request.getCallback()) {
            request.getCallback().onError(request, error);
        }
    }

    private void notifyResponse(RpcResponse rpcResponse) {
        if (null != listener) {
            listener.onResponse(request, rpcResponse);
        }
        if (null != request.getCallback()) {
            request.getCallback().onResponse(request, rpcResponse);
        }
    }

    private RpcError checkHttpStatus(RpcResponse response) {
        RpcError ret = null;
        if (null == response) {
            ret = new RpcError(9000);
            ret.serverRecvTime = response.getServerRecvTime();
            ret.serverSendTime = response.getServerSendTime();
            ret.message = "TRpc ResponseError response is null";
            return ret;
        }

        int statusCode = response.getStatusCode();
        // Any status other than 200 fails; for example 204 gives type 9003 with code 204.
        if (HttpURLConnection.HTTP_OK != statusCode) {
            ret = new RpcError(9003);
            ret.code = statusCode;
            ret.serverRecvTime = response.getServerRecvTime();
            ret.serverSendTime = response.getServerSendTime();
            ret.message = "TRpc ResponseError Http Code erro :" + statusCode;
            return ret;
        }

        return ret;
    }

    /**
     * Trpc-Ret wins, and Fcgi-Ret is read only when Trpc-Ret is absent or empty. A zero code means
     * success. A header that is not a number gives type 9000, with the code taken from the
     * exception class name's hash.
     */
    private RpcError checkRpcError(RpcResponse response) {
        RpcError ret = null;
        String FcgiErrorMsg = response.getHeader("Fcgi-Error");
        String FcgiRet = response.getHeader("Fcgi-Ret");
        String TrpcErrorMsg = response.getHeader("Trpc-Error-Msg");
        String TrpcRet = response.getHeader("Trpc-Ret");

        try {
            if (!TextUtils.isEmpty(TrpcRet)) {
                int FcgiCode = Integer.parseInt(TrpcRet);
                if (0 != FcgiCode) {
                    ret = new RpcError(9004);
                    ret.code = FcgiCode;
                    ret.serverRecvTime = response.getServerRecvTime();
                    ret.serverSendTime = response.getServerSendTime();
                    ret.message = TrpcErrorMsg;
                    return ret;
                }
            } else if (!TextUtils.isEmpty(FcgiRet)) {
                int FcgiCode = Integer.parseInt(FcgiRet);
                if (0 != Integer.parseInt(FcgiRet)) {
                    ret = new RpcError(9005);
                    ret.message = FcgiErrorMsg;
                    ret.code = FcgiCode;
                    ret.serverRecvTime = response.getServerRecvTime();
                    ret.serverSendTime = response.getServerSendTime();
                    ret.message = FcgiErrorMsg;
                    return ret;
                }
            }
        } catch (Exception e) {
            ret = new RpcError(9000);
            ret.code = e.getClass().getSimpleName().hashCode();
            ret.serverRecvTime = response.getServerRecvTime();
            ret.serverSendTime = response.getServerSendTime();
            ret.message = e.toString();
            ret.cause = e;
        }

        return ret;
    }

    /**
     * Reads the whole body into memory; an IOException becomes type 9006.
     */
    private RpcError parseResponseBody(RpcResponse rpcResponse, Response response) {
        RpcError ret = null;
        try {
            rpcResponse.setBody(response.body().bytes());
        } catch (IOException e) {
            ret = new RpcError(9006);
            ret.code = e.getClass().getSimpleName().hashCode();
            ret.serverRecvTime = rpcResponse.getServerRecvTime();
            ret.serverSendTime = rpcResponse.getServerSendTime();
            ret.message = e.toString();
            ret.cause = e;
            return ret;
        }
        return ret;
    }
}
