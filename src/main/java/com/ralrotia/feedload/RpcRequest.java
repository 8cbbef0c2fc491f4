/*
 * Holds one outgoing call. It carries the server name appended to the base URL, the protobuf
 * message, a random UUID as request id, and the JSON flag. It also holds the retry flag, the send
 * start time and an optional per-request callback.
 */
package com.ralrotia.feedload;

import com.ralrotia.commonutils.DebugLog;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.util.JsonFormat;

import java.util.UUID;

public class RpcRequest {
    protected String serverName = "";
    protected String requestId = "";
    protected GeneratedMessageV3 message = null;
    protected RpcCallback callback = null;
    protected boolean json = false;
    /**
     * RpcTask sets this before its single resend; once true, any later failure is reported instead
     * of resent.
     */
    protected boolean retried = false;
    /**
     * Zero until sent; markStart runs on every enqueue, so after a resend this holds the resend's
     * time.
     */
    protected long startTime = 0;

    public RpcRequest(String serverName) {
        this.serverName = serverName;
        this.requestId = UUID.randomUUID().toString();

        DebugLog.log(!serverName.startsWith("/"), "注意：trpc server name 不要以/开始");
    }

    public void markStart() {
        this.startTime = System.currentTimeMillis();
    }

    public boolean isRetried() {
        return retried;
    }

    public void setRetried(boolean retried) {
        this.retried = retried;
    }

    public boolean isJson() {
        return json;
    }

    public void setJson(boolean json) {
        this.json = json;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getServerName() {
        return this.serverName;
    }

    public long getStartTime() {
        return startTime;
    }

    public GeneratedMessageV3 getMessage() {
        return message;
    }

    public void setMessage(GeneratedMessageV3 message) {
        this.message = message;
    }

    public RpcCallback getCallback() {
        return callback;
    }

    public void setCallback(RpcCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns "" when the message cannot be printed as JSON.
     */
    public String toJsonString() {
        String result = "";
        try {
            result = JsonFormat.printer().print(this.message);
        } catch (InvalidProtocolBufferException e) {
            result = "";
        }
        return result;
    }
}
