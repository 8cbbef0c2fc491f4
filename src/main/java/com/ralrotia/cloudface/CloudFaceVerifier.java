/*
 * Drives one face-verification run through the imported face SDK. requestFaceId broadcasts an
 * ACTION_VERIFY_FACE request carrying the ID number and name, then waits on a package-only
 * receiver for an ACTION_GET_FACE_ID reply. A reply with code 1 passes the faceId, order number,
 * nonce and sign to verifyWithIdCard, and code 2 reports the error. verifyWithIdCard and
 * verifyWithoutCompare build the SDK input bundle and initialise the SDK, and start the
 * verification screen only from the SDK's login-success callback. Progress and outcome reach the
 * caller only through the VerifyFlowListener it supplies.
 */
package com.ralrotia.cloudface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

/**
 * 刷脸认证方法
 */
public class CloudFaceVerifier {

    /**
     * Loading is shown first and stays up until the error branch below, or the SDK login callback
     * inside verifyWithIdCard, hides it. EXTRA_RESULT_TYPE 1 marks this broadcast as a credential
     * request for the receiver that FaceVerifyLauncher registers.
     */
    public static void requestFaceId(Context context, CloudFaceOptions options, String idNumber, String userName, VerifyFlowListener listener) {
        listener.showLoading();
        Intent intent = new Intent("ACTION_VERIFY_FACE");
        // setPackage restricts delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_RESULT_TYPE", 1);
        intent.putExtra("EXTRA_ID", idNumber);
        intent.putExtra("EXTRA_NAME", userName);
        context.sendBroadcast(intent);
        registerPackageReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context1, Intent intent1) {
                // A missing EXTRA_CODE reads as 0, which matches neither branch, so nothing is
                // reported, but the receiver is still unregistered below.
                int code = intent1.getIntExtra("EXTRA_CODE", 0);
                if (code == 1) {
                    String faceId = intent1.getStringExtra("EXTRA_FACE_ID");
                    String orderNo = intent1.getStringExtra("EXTRA_ORDER");
                    String nonce = intent1.getStringExtra("EXTRA_NONCE");
                    String sign = intent1.getStringExtra("EXTRA_SIGN");
                    // Continues in identity-card comparison mode, and loading stays visible until
                    // the SDK login finishes.
                    CloudFaceVerifier.verifyWithIdCard(context1, options, faceId, orderNo, nonce, sign, FaceVerifyStatus.Mode.ACT, listener);
                } else if (code == 2) {
                    String error = intent1.getStringExtra("EXTRA_ERROR");
                    listener.hideLoading();
                    listener.onFailure(error);
                }
                // Unregistering after the first reply means each requestFaceId call handles only
                // one ACTION_GET_FACE_ID broadcast.
                context1.unregisterReceiver(this);
            }
        }, new IntentFilter("ACTION_GET_FACE_ID"));
    }

    /**
     * Packs the server-issued credentials into the SDK InputData, together with appId, userId and
     * licence from options. It then chains initSdk and startWbFaceVeirifySdk. The listener gets
     * hideLoading once login succeeds or fails, followed by onSuccess or onFailure.
     */
    public static void verifyWithIdCard(final Context context, CloudFaceOptions options, String faceId, String orderNo, String nonce, String sign,
                                        FaceVerifyStatus.Mode mode, final VerifyFlowListener listener) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("inputData",
                new WbCloudFaceVerifySdk.InputData(
                        faceId,
                        orderNo,
                        options.appId,
                        "1.0.0",
                        nonce,
                        options.userId,
                        sign,
                        mode,
                        options.licence));
        bundle.putBoolean("showSuccessPage", true);//刷脸成功后是否显示结果
        bundle.putBoolean("showFailPage", true);//刷脸失败后是否显示结果
        bundle.putString("colorMode", "black");//活体检测页面主题
        bundle.putBoolean("videoUpload", true);// 是否上传视频
        bundle.putBoolean("enableCloseEyes", false);//是否开启闭眼检测
        bundle.putString("compareType", "idCard");//身份证核查模式

        // startWbFaceVeirifySdk is called inside onLoginSuccess, so it runs only after initSdk has
        // reported success.
        WbCloudFaceVerifySdk.getInstance().initSdk(context, bundle, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                listener.hideLoading();
                // 登录成功后启动刷脸
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(context, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                listener.onSuccess();
                            } else {
                                WbFaceError error = result.getError();
                                // Failure is passed on as the SDK error code string, or as null
                                // when the result carries no error; the form screen shows a
                                // message without a code for null.
                                listener.onFailure(error != null ? error.getCode() : null);
                            }
                        } else {
                            // A null result counts as failure with no code.
                            listener.onFailure(null);
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                listener.hideLoading();
                //sdk 初始化失败 在此处理登录失败异常
                listener.onFailure(error != null ? error.getCode() : null);
            }
        });
    }

    /**
     * Follows the same init-then-start chain as verifyWithIdCard, but sets compareType to "none"
     * and takes no order number parameter.
     */
    public static void verifyWithoutCompare(final Context context, CloudFaceOptions options, String faceId, String nonce, String sign,
                                            FaceVerifyStatus.Mode mode, final VerifyFlowListener listener) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("inputData",
                new WbCloudFaceVerifySdk.InputData(
                        "",
                        "01",
                        "",
                        faceId,
                        options.appId,
                        "1.0.0",
                        nonce,
                        options.userId,
                        sign,
                        mode,
                        options.licence));
        bundle.putBoolean("showSuccessPage", true);//刷脸成功后是否显示结果
        bundle.putBoolean("showFailPage", true);//刷脸失败后是否显示结果
        bundle.putString("colorMode", "black");//活体检测页面主题
        bundle.putBoolean("videoUpload", true);// 是否上传视频
        bundle.putBoolean("enableCloseEyes", false);//是否开启闭眼检测
        bundle.putString("compareType", "none");//非身份证核查模式

        WbCloudFaceVerifySdk.getInstance().initSdk(context, bundle, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                listener.hideLoading();
                // 登录成功后启动刷脸
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(context, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                listener.onSuccess();
                            } else {
                                WbFaceError error = result.getError();
                                listener.onFailure(error != null ? error.getCode() : null);
                            }
                        } else {
                            listener.onFailure(null);
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                listener.hideLoading();
                //sdk 初始化失败 在此处理登录失败异常
                listener.onFailure(error != null ? error.getCode() : null);
            }
        });
    }

    /**
     * On Android 13 and later the receiver is registered as not exported. Earlier versions instead
     * register it with a broadcaster permission named after the package.
     */
    private static void registerPackageReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Callbacks the verifier drives; errorCode may be null.
     */
    interface VerifyFlowListener {
        void showLoading();

        void hideLoading();

        void onSuccess();

        void onFailure(String errorCode);
    }
}
