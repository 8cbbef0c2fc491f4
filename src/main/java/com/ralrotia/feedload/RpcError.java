/*
 * Mutable error record handed to listeners and callbacks: type classifies the failure, code and
 * message add detail, and the server times come from the response headers.
 */
package com.ralrotia.feedload;

import android.text.TextUtils;

public class RpcError {
    public int type = 9000; //错误类型
    public int code = 0; //错误码
    public String message; //错误信息
    public Exception cause = null; //错误异常

    public long serverRecvTime = 0;
    public long serverSendTime = 0;

    public RpcError(int type) {
        this.type = type;
    }

    /**
     * Only type 9005 errors with a positive code and a non-empty message expose their text; all
     * others give "".
     */
    public String getErrorMessage() {
        if (9005 == type &&
                0 < code &&
                !TextUtils.isEmpty(message)) {
            return message;
        } else {
            return "";
        }
    }

    @Override
    public String toString() {
        return "type:" + type + "," +
                "code:"+code + ", message:"+ message;
    }
}
