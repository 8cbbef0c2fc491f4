/*
 * Sends an app activation report over RPC once a device identifier from BeaconUploader is
 * available. start() goes through runWhenReady, which runs reportWithQimei at once when the
 * identifier is non-empty and DeviceIdManager reports the OAID ready, and otherwise retries on the
 * main thread each second via runWhenIdReady. sendActivateReport builds a JSON request and only
 * logs the outcome. Once setReady has been called, runWhenReady does nothing.
 */
package com.ralrotia.drifter.register;

import android.text.TextUtils;
import android.util.Log;

import com.ralrotia.boot.beacon.BeaconUploader;
import com.ralrotia.appctx.AppInfoManager;
import com.ralrotia.appctx.network.DeviceIdManager;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import bellenor.MvpDataCollect;

public class AppActivateReporter {

    private static final String TAG = "b";
    /**
     * Once true, runWhenReady returns before any check, so start() and pending retries that still
     * lack an identifier end without sending.
     */
    private boolean ready = false;

    private AppActivateReporter() {

    }

    public static final AppActivateReporter getInstance() {
        return InstanceHolder.instance;
    }

    public void start() {
        runWhenReady(this::reportWithQimei);
    }

    /**
     * The identifier is read again rather than passed in, and an empty one skips the report
     * without logging.
     */
    private void reportWithQimei() {
        String qimei = BeaconUploader.getInstance().getQimei();
        if (TextUtils.isEmpty(qimei)) {
            return;
        }
        sendActivateReport(qimei);
    }

    public void setReady() {
        this.ready = true;
    }


    private void sendActivateReport(String qimei) {
        MvpDataCollect.ReportAppActivateReq.Builder reportBuilder = MvpDataCollect.ReportAppActivateReq.newBuilder();
        reportBuilder.setBIZID(AppInfoManager.getInstance().getAppInfo().getBizId());
        // The current epoch milliseconds are turned into a decimal string by concatenation.
        reportBuilder.setTimeStamp(System.currentTimeMillis() + "");
        reportBuilder.setQIMEI(qimei);
        reportBuilder.setIMEI(AppInfoManager.getInstance().getAppInfo().getImei());
        reportBuilder.setUUID(AppInfoManager.getInstance().getUuid());
        reportBuilder.setChl(AppInfoManager.getInstance().getAppInfo().getChannelId());
        RpcRequest request = new RpcRequest("fcgi/mvpapplog/reportappactivate");
        request.setMessage(reportBuilder.build());
        request.setJson(true);
        request.setCallback(new RpcCallback() {

            @Override
            public void onResponse(RpcRequest request, RpcResponse response) {
                // A null parse result is logged as a failure; neither branch nor onError retries
                // the request.
                MvpDataCollect.ReportRsp data = response.parseBody(MvpDataCollect.ReportRsp.getDefaultInstance());
                if (data != null) {
                    Log.i(TAG, "RetCode = " + data.getRetCode());
                } else {
                    Log.i(TAG, "RetCode Failed!!!!");
                }
            }

            @Override
            public void onError(RpcRequest request, RpcError error) {
                Log.i(TAG, error.toString());
            }
        });
        RpcClient.send(request);

    }

    /**
     * runWhenIdReady re-enters here, so the ready check also ends the polling loop.
     */
    private void runWhenReady(Runnable runnable) {
        if (ready) {
            return;
        }
        String qimei = BeaconUploader.getInstance().getQimei();
        boolean oaidReady = DeviceIdManager.isOaidReady();
        // The immediate path needs both the identifier and the OAID; otherwise the check runs
        // again after 1000 ms on the main thread.
        if (!TextUtils.isEmpty(qimei) && oaidReady) {
            runnable.run();
        } else {
            MainThreadRunner.runOnMainThreadDelayed(() -> runWhenIdReady(runnable), 1 * 1000);
        }
    }

    /**
     * Only the identifier is checked here, so once it is non-empty the runnable runs even if the
     * OAID is still not ready; an empty identifier goes back through runWhenReady and waits
     * another second.
     */
    private void runWhenIdReady(Runnable runnable) {
        String qimei = BeaconUploader.getInstance().getQimei();
        if (TextUtils.isEmpty(qimei)) {
            runWhenReady(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Class initialization creates the single instance on the first getInstance() call.
     */
    private static class InstanceHolder {
        private static final AppActivateReporter instance = new AppActivateReporter();
    }

}
