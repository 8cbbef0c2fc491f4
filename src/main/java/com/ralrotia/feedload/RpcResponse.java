/*
 * Wraps an OkHttp response for one RpcRequest. At construction it records the arrival time and the
 * server receive and send times from the Fcgi-Srtime and Fcgi-Sstime headers. It holds the body
 * bytes that RpcTask reads in and decodes them on demand into a protobuf message, as JSON or
 * binary according to the request. A decode failure is stored as a type 9007 error and passed to
 * the task listener.
 */
package com.ralrotia.feedload;

import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.util.JsonFormat;

import java.util.List;

import okhttp3.Response;

public class RpcResponse {

    protected RpcRequest request = null;
    /**
     * Copied from the request at construction, so it matches the format the request body was sent
     * in.
     */
    protected boolean json = false;
    protected Response httpResponse = null;
    /**
     * Null until setBody; parseBody treats null and empty the same.
     */
    protected byte[] body = null;
    protected RpcError error = null;
    /**
     * Set to the current time when this object is built, which is when RpcTask receives the
     * response.
     */
    protected long requestTime = 0;
    protected long serverRecvTime = 0;
    protected long serverSendTime = 0;
    /**
     * RpcTask sets this to its own listener; only fail uses it.
     */
    protected RpcTaskListener listener = null;

    public RpcResponse(Response httpResponse, RpcRequest request) {
        this.httpResponse = httpResponse;
        this.request = request;
        this.json = request.isJson();
        requestTime = System.currentTimeMillis();
        // The times serve only for reports: a time header that is not a number leaves it, and any
        // time after it, at 0.
        try {
            parseTimeHeaders();
        } catch (NumberFormatException e) {
        }
    }

    public void setListener(RpcTaskListener listener) {
        this.listener = listener;
    }

    public RpcError getError() {
        return error;
    }

    public void setBody(byte [] data) {
        this.body = data;
    }

    public long getServerRecvTime() {
        return serverRecvTime;
    }

    public long getServerSendTime() {
        return serverSendTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public int getStatusCode() {
        if (null != httpResponse) {
            return this.httpResponse.code();
        } else {
            // 0 stands for no HTTP response at all.
            return 0;
        }
    }

    /**
     * Returns the first value of a header that may repeat, or null when it is absent.
     */
    public String getHeader(String header) {
        if (null != httpResponse) {
            List<String> values = this.httpResponse.headers(header);
            if (null != values && values.size() > 0) {
                return values.get(0);
            }
        }
        return null;
    }

    /**
     * type supplies the parser or builder and is not changed. A decode failure returns null and
     * sets error. An empty or missing body is not an error: it returns type.toBuilder().build(),
     * so passing a default instance yields an all-default message.
     */
    @SuppressWarnings("unchecked")
    public <T extends GeneratedMessageV3> T parseBody(T type) {
        Object builder = null;
        if (null != this.body && this.body.length > 0) {
            if (json) {
                try {
                    // The builder starts from type's own field values, and the JSON fields are
                    // merged over them.
                    builder = ((Message) type).toBuilder();
                    String json = new String(body, "UTF-8");
                    JsonFormat.parser().merge(json, (Message.Builder) builder);
                    builder = ((Message.Builder) builder).build();
                } catch (Exception e) {
                    fail(e);
                    builder = null;
                    Log.e("getResponseObject json error:", e.toString());
                }
            } else {
                try {
                    // Binary parsing uses only type's parser and ignores its field values.
                    builder = type.getParserForType().parseFrom(this.body);
                } catch (InvalidProtocolBufferException e) {
                    fail(e);
                    builder = null;
                    Log.e("getResponseObject error:", e.toString());
                }
            }
        } else {
            Log.e("getResponseObject originalData empty:", type.getClass().getName());
            builder = ((Message) type).toBuilder().build();
        }
        return (T) builder;
    }

    private void fail(Exception e) {
        error = new RpcError(9007);
        // The code is the hash of the exception's simple class name, so every
        // InvalidProtocolBufferException gets the same code.
        error.code = e.getClass().getSimpleName().hashCode();
        error.serverRecvTime = getServerRecvTime();
        error.serverSendTime = getServerSendTime();
        error.message = e.toString();
        error.cause = e;

        if (null != listener) {
            listener.onError(request, error);
        }
    }

    private void parseTimeHeaders() {
        String serverHeader = null;
        serverHeader = getHeader("Fcgi-Srtime");
        if (!TextUtils.isEmpty(serverHeader)) {
            serverRecvTime = Long.parseLong(serverHeader);
        }
        serverHeader = getHeader("Fcgi-Sstime");
        if (!TextUtils.isEmpty(serverHeader)) {
            serverSendTime = Long.parseLong(serverHeader);
        }
    }
}
