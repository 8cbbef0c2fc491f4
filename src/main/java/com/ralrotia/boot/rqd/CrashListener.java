package com.ralrotia.boot.rqd;

/**
 * Called from onCrashHandleStart when crash handling begins. Register through
 * RQDManager.addCrashListener.
 */
public interface CrashListener {

  void onCrash();
}
