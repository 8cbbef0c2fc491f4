// Stand-in for the RQD crash SDK's CrashHandleListener (not served); lets the app's code run.
package com.tencent.feedback.eup;

/**
 * Declares the crash callbacks and their signatures only; nothing here invokes them.
 */
public interface CrashHandleListener {
    byte[] getCrashExtraData(boolean crashOccur, String crashType, String tombProto, String crashStack,
                             int errorCode, long errorTime);

    String getCrashExtraMessage(boolean crashOccur, String crashType, String tombProto, String crashStack,
                                int errorCode, long errorTime);

    boolean onCrashHandleEnd(boolean crashOccur);

    void onCrashHandleStart(boolean crashOccur);

    boolean onCrashSaving(boolean crashOccur, String crashType, String tombProto, String crashStack,
                          int errorCode, long errorTime, String userBackup, String userMessage,
                          String stubBacktrace, String initBacktrace);
}
