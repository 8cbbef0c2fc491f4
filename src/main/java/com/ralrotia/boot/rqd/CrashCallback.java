package com.ralrotia.boot.rqd;

/**
 * Mirrors the reporter's crash handler. RQDProxyImpl's adapter forwards each reporter callback to
 * the method with the same name plus 2.
 */
public interface CrashCallback {

  void onCrashHandleStart2(boolean crashOccur);

  boolean onCrashSaving2(boolean crashOccur, String crashType, String tombProto, String crashStack,
      int errorCode, long errorTime, String userBackup, String userMessage, String stubBacktrace,
      String initBacktrace);

  String getCrashExtraMessage2(boolean crashOccur, String crashType, String tombProto, String crashStack,
      int errorCode, long errorTime);

  byte[] getCrashExtraData2(boolean crashOccur, String crashType, String tombProto, String crashStack,
      int errorCode, long errorTime);

  boolean onCrashHandleEnd2(boolean crashOccur);
}
