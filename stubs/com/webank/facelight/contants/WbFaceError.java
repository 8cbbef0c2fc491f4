// Stand-in for the face verification SDK's WbFaceError (the SDK is not served): the code of a failed step.
package com.webank.facelight.contants;

public class WbFaceError {
    private final String code;

    public WbFaceError(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
