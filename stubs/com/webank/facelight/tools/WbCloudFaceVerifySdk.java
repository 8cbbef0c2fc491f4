// Stand-in for the face verification SDK's entry point (the SDK is not served). Signing in to the face
// service and the camera's liveness check can't be had here: sign-in succeeds when the input carries the
// order, app, user and signature it needs (else error "11000"), and the liveness check then always fails
// with error "41000", so no face is ever taken as verified.
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk instance = new WbCloudFaceVerifySdk();

    public static WbCloudFaceVerifySdk getInstance() {
        return instance;
    }

    public static class InputData implements Serializable {
        final String orderNo;
        final String appId;
        final String userId;
        final String sign;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce, String userId,
                         String sign, FaceVerifyStatus.Mode mode, String licence) {
            this.orderNo = orderNo;
            this.appId = appId;
            this.userId = userId;
            this.sign = sign;
        }

        public InputData(String name, String idType, String idNo, String orderNo, String appId, String version,
                         String nonce, String userId, String sign, FaceVerifyStatus.Mode mode, String licence) {
            this(null, orderNo, appId, version, nonce, userId, sign, mode, licence);
        }
    }

    public void initSdk(Context context, Bundle bundle, WbCloudFaceVeirfyLoginListner listener) {
        InputData input = (InputData) bundle.getSerializable("inputData");
        if (input == null || TextUtils.isEmpty(input.orderNo) || TextUtils.isEmpty(input.appId)
                || TextUtils.isEmpty(input.userId) || TextUtils.isEmpty(input.sign)) {
            listener.onLoginFailed(new WbFaceError("11000"));
        } else {
            listener.onLoginSuccess();
        }
    }

    public void startWbFaceVeirifySdk(Context context, WbCloudFaceVeirfyResultListener listener) {
        listener.onFinish(new WbFaceVerifyResult(false, new WbFaceError("41000")));
    }
}
