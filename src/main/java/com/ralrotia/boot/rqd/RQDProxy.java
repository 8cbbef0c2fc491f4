/*
 * Puts the crash reporter behind one interface, so RQDManager can hold a nullable proxy and call
 * the reporter only after one is created.
 */
package com.ralrotia.boot.rqd;

import android.content.Context;

public interface RQDProxy {

  public void initNativeCrashReport(Context context, boolean isDebug);

  /**
   * In RQDProxyImpl, crashMerge sets the strategy's merge flag and needDetailLog turns on the
   * reporter's log output.
   */
  public void initCrashReport(Context context, CrashCallback callback, boolean isDebug,
      boolean crashMerge, boolean needDetailLog);

  public void setAppChannel(Context context, String appChannel);

  /**
   * 设置用户信息
   */
  public void setUserId(Context context, String userId);

  public void testNativeCrash();

  public boolean handleCatchException(Thread thread, Throwable throwable, String detailMsg,
      byte[] customInfo);

  public void setProductVersion(Context context, String productVersion);

  public void setDeviceId(Context context, String androidDeviceId);

  public void putUserData(Context context, String key, String value);

  public void logDebug(String tag, String log);

  void addSoFile(String mapfilePath);
}
