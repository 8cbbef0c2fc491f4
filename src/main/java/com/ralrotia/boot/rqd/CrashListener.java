package com.ralrotia.boot.rqd;

/**
 * Called from onCrashHandleStart2 when crash handling begins. Register through
 * RQDManager.addCrashListener.
 */
public interface CrashListener {

  void onCrash();
}
