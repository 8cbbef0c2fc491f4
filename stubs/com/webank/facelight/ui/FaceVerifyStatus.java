// Stand-in for the face verification SDK's FaceVerifyStatus (the SDK is not served): the liveness modes called.
package com.webank.facelight.ui;

public class FaceVerifyStatus {
    public enum Mode {
        ACT
    }
}
