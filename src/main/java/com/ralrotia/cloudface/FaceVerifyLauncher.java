/*
 * Starts face verification from a host Activity and reports the outcome through a
 * FaceVerifyService the caller provides. The caller builds it with create, setService and
 * setOptions, then calls start. In direct mode start asks the service for credentials and runs
 * CloudFaceVerifier.verifyWithoutCompare on the main thread. Otherwise it opens FaceVerifyActivity
 * and listens for ACTION_VERIFY_FACE: a type-1 request is answered with service credentials
 * broadcast as ACTION_GET_FACE_ID, and type 2 finishes the run. The activity is held weakly, so a
 * pending callback does not keep it alive.
 */
package com.ralrotia.cloudface;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.ui.FaceVerifyStatus;

import java.lang.ref.WeakReference;

/**
 * 开始活体检测  执行入口
 */
public class FaceVerifyLauncher {

    /**
     * verify must fetch the faceId, order number, nonce and sign and answer through the
     * FaceResultCallback. notifyResult receives the final code: 1 for success, 2 for failure, and
     * 0 when the form is cancelled.
     */
    public interface FaceVerifyService {
        void verify(FaceResultCallback resultCallback, String idNumber, String userName);

        void notifyResult(int code, String id, String name);
    }

    public interface FaceResultCallback {
        void onSuccess(String faceId, String orderNo, String nonce, String sign);

        void onError(String error);
    }

    // 上下文 弱引用
    private WeakReference<Activity> activityRef;
    private CloudFaceOptions options;
    // 业务相关
    private FaceVerifyService service;

    /**
     * Instances come only from create, which stores just a weak reference to the activity.
     */
    private FaceVerifyLauncher(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static FaceVerifyLauncher create(Activity activity) {
        return new FaceVerifyLauncher(activity);
    }

    public FaceVerifyLauncher setService(FaceVerifyService faceVerifyService) {
        this.service = faceVerifyService;
        return this;
    }

    public FaceVerifyLauncher setOptions(CloudFaceOptions options) {
        this.options = options;
        return this;
    }

    /**
     * With null options, start reports code 2 if a service is set and returns. If the activity has
     * already been collected, it returns without reporting anything.
     */
    public void start() {
        if (options == null) {
            if (service != null) {
                service.notifyResult(2, null, null);
            }
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // This path calls the service directly, so a service must be set before start when
        // directVerify is true.
        if (options.directVerify) {
            service.verify(new FaceResultCallback() {
                @Override
                public void onSuccess(String faceId, String orderNo, String nonce, String sign) {
                    // Posting to the main looper makes the verifier run on the UI thread,
                    // whichever thread the service calls back on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = activityRef.get();
                            if (activity == null) {
                                return;
                            }
                            // The loading callbacks are empty because no form screen is shown in
                            // this mode; only the outcome is forwarded, as code 1 or 2.
                            CloudFaceVerifier.verifyWithoutCompare(activity, options, orderNo, nonce, sign, FaceVerifyStatus.Mode.ACT,
                                    new CloudFaceVerifier.VerifyFlowListener() {
                                        @Override
                                        public void showLoading() {

                                        }

                                        @Override
                                        public void hideLoading() {

                                        }

                                        @Override
                                        public void onSuccess() {
                                            service.notifyResult(1, null, null);
                                        }

                                        @Override
                                        public void onFailure(String error) {
                                            service.notifyResult(2, null, null);
                                        }
                                    });
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    service.notifyResult(2, null, null);
                }
            }, "", "");
            return;
        }
        // Options travel to the activity as a parcelable extra, and the activity ends with code 2
        // if they lack a userId.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_OPTIONS", options);
        intent.setClass(activity, FaceVerifyActivity.class);
        activity.startActivity(intent);
        // The receiver stays registered across any number of type-1 requests, one per submit. It
        // removes itself only on a type-2 result or when no service is set.
        registerPackageReceiver(activity, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (service == null) {
                    context.unregisterReceiver(this);
                    return;
                }
                int type = intent.getIntExtra("EXTRA_RESULT_TYPE", 0);
                String id = intent.getStringExtra("EXTRA_ID");
                String name = intent.getStringExtra("EXTRA_NAME");

                if (type == 1) {
                    // Replies are sent as ACTION_GET_FACE_ID: code 1 with the four credentials, or
                    // code 2 with the error text, matching the extras
                    // CloudFaceVerifier.requestFaceId reads. If the activity is gone, the reply is
                    // dropped.
                    service.verify(new FaceResultCallback() {
                        @Override
                        public void onSuccess(String faceId, String orderNo, String nonce, String sign) {
                            Activity activity = activityRef.get();
                            if (activity == null) {
                                return;
                            }
                            Intent results = new Intent("ACTION_GET_FACE_ID");
                            results.setPackage(activity.getPackageName());
                            results.putExtra("EXTRA_CODE", 1);
                            results.putExtra("EXTRA_FACE_ID", faceId);
                            results.putExtra("EXTRA_ORDER", orderNo);
                            results.putExtra("EXTRA_NONCE", nonce);
                            results.putExtra("EXTRA_SIGN", sign);
                            activity.sendBroadcast(results);
                        }

                        @Override
                        public void onError(String error) {
                            Activity activity = activityRef.get();
                            if (activity == null) {
                                return;
                            }
                            Intent results = new Intent("ACTION_GET_FACE_ID");
                            results.setPackage(activity.getPackageName());
                            results.putExtra("EXTRA_CODE", 2);
                            results.putExtra("EXTRA_ERROR", error);
                            activity.sendBroadcast(results);
                        }
                    }, id, name);
                } else if (type == 2) {
                    // A missing code defaults to 0, the same value as cancel.
                    int code = intent.getIntExtra("EXTRA_CODE", 0);
                    service.notifyResult(code, id, name);
                    context.unregisterReceiver(this);
                }
            }
        }, new IntentFilter("ACTION_VERIFY_FACE"));
    }

    /**
     * Uses the same registration rule as CloudFaceVerifier: not exported on Android 13 and later,
     * permission-guarded on earlier versions.
     */
    private static void registerPackageReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }
}
