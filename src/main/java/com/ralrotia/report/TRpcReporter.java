/*
 * Watches the RPC client and turns failed or slow calls into "trpc_request_problem" events. Every
 * error is reported, but a response is reported only when it crosses a time threshold. Both paths
 * build the same kind of parameter list with client and server timestamps and the computed total
 * and server-side costs. Each writes that list to the log as JSON and then passes it to
 * EventReporter. Nothing is observed until register has been called.
 */
package com.ralrotia.report;

import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcObserver;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * TRpc模块专属的打点，曝光各种错误和慢接口
 */

public class TRpcReporter {
    /**
     * The observer sends errors to reportRpcError and every successful response to reportSlowRpc,
     * which applies the threshold itself.
     */
    public static void register() {
        RpcClient.addObserver(new RpcObserver() {
            @Override
            public void onError(RpcRequest request, RpcError error) {
                TRpcReporter.reportRpcError(request, error);
            }

            @Override
            public void onResponse(RpcRequest request, RpcResponse response) {
                TRpcReporter.reportSlowRpc(request, response);
            }
        });
    }

    public static void reportRpcError(RpcRequest request, RpcError error) {
        //nothing to do
        if (request == null || error == null) {
            return;
        }

        // When there is an underlying exception the code is its simple class name, e.g.
        // "SocketTimeoutException"; otherwise it is the numeric error code as text.
        String errorCode = (error.cause != null) ? error.cause.getClass().getSimpleName() : ("" + error.code);
        // Total cost runs from the request's start to now on the client clock; server cost is the
        // gap between the server's receive and send stamps.
        long totalCost = System.currentTimeMillis() - request.getStartTime();
        long serverCost = error.serverSendTime - error.serverRecvTime;

        // Arrays.asList gives a fixed-size list, and values are kept exactly as produced,
        // including any null.
        List<EventReporter.EventParam> params = Arrays.asList(new EventReporter.EventParam("request_id", request.getRequestId()),
                new EventReporter.EventParam("type", "error"),
                new EventReporter.EventParam("fcgi", request.getServerName()),
                new EventReporter.EventParam("retry", request.isRetried() + ""),
                new EventReporter.EventParam("CST", request.getStartTime() + ""),
                new EventReporter.EventParam("SRT", error.serverRecvTime + ""),
                new EventReporter.EventParam("SST", error.serverSendTime + ""),
                new EventReporter.EventParam("CRT", System.currentTimeMillis() + ""),
                new EventReporter.EventParam("TCC", totalCost + ""),
                new EventReporter.EventParam("TSC", serverCost + ""),
                new EventReporter.EventParam("request_json", request.toJsonString()),
                new EventReporter.EventParam("error_type", error.type + ""),
                new EventReporter.EventParam("error_code", errorCode),
                new EventReporter.EventParam("error_msg", error.message + ""));

        JsonObject json = new JsonObject();
        for (EventReporter.EventParam p : params) {
            // Null keys or values are skipped only in the logged JSON; EventReporter receives the
            // full list.
            if (p.key != null && p.value != null) {
                json.addProperty(p.key, p.value);
            }
        }
        AppLogger.logError("TRpcRequestReport", json.toString());
        EventReporter.getInstance().reportEvent("trpc_request_problem", params);
    }

    public static void reportSlowRpc(RpcRequest request, RpcResponse response) {
        //nothing to do
        if (request == null || response == null) {
            return;
        }

        long totalCost = System.currentTimeMillis() - request.getStartTime();
        long serverCost = response.getServerSendTime() - response.getServerRecvTime();

        //如果后台接口服务耗时低于1500ms且总耗时低于5000ms，则认为是正常值，不打点
        //否则，后台耗时高于1500ms或总耗时高于5000ms，认为已经属于慢接口，可以打点
        if (totalCost < 5000 && serverCost < 1500) {
            // e.g. 5200 ms total with 300 ms on the server is reported, while 4000 ms total with
            // 1400 ms on the server returns here.
            return;
        }

        // Same keys as the error report minus the error fields, with type "slow"; here CRT comes
        // from the response rather than the current time.
        List<EventReporter.EventParam> params = Arrays.asList(new EventReporter.EventParam("request_id", request.getRequestId()),
                new EventReporter.EventParam("type", "slow"),
                new EventReporter.EventParam("fcgi", request.getServerName()),
                new EventReporter.EventParam("retry", request.isRetried() + ""),
                new EventReporter.EventParam("CST", request.getStartTime() + ""),
                new EventReporter.EventParam("SRT", response.getServerRecvTime() + ""),
                new EventReporter.EventParam("SST", response.getServerSendTime() + ""),
                new EventReporter.EventParam("CRT", response.getRequestTime() + ""),
                new EventReporter.EventParam("TCC", totalCost + ""),
                new EventReporter.EventParam("TSC", serverCost + ""),
                new EventReporter.EventParam("request_json", request.toJsonString()));

        JsonObject json = new JsonObject();
        for (EventReporter.EventParam p : params) {
            if (p.key != null && p.value != null) {
                json.addProperty(p.key, p.value);
            }
        }
        // Slow calls are logged as warnings and errors as errors, under the same tag.
        AppLogger.logWarn("TRpcRequestReport", json.toString());
        EventReporter.getInstance().reportEvent("trpc_request_problem", params);
    }
}
