// Stand-in for the RQD crash SDK's native part (not served); lets the app's code run. No native crash is made.
package com.tencent.feedback.eup.jni;

public class NativeExceptionUpload {
    public static void testNativeCrash() {
    }
}
