package com.ralrotia.boot.rqd;

/**
 * Mirrors the reporter's crash handler. RQDProxyImpl's adapter forwards each reporter callback to
 * the method with the same name.
 */
public interface CrashCallback {

  void onCrashHandleStart(boolean crashOccur);

  boolean onCrashSaving(boolean crashOccur, String crashType, String tombProto, String crashStack,
      int errorCode, long errorTime, String userBackup, String userMessage, String stubBacktrace,
      String initBacktrace);

  String getCrashExtraMessage(boolean crashOccur, String crashType, String tombProto, String crashStack,
      int errorCode, long errorTime);

  byte[] getCrashExtraData(boolean crashOccur, String crashType, String tombProto, String crashStack,
      int errorCode, long errorTime);

  boolean onCrashHandleEnd(boolean crashOccur);
}
