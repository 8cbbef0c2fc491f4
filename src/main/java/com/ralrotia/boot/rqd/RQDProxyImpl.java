/*
 * Implements RQDProxy with the feedback and Bugly crash report classes. initCrashReport links a
 * CrashCallback to the reporter through CrashListenerAdapter, applies a fixed storage and upload
 * strategy and starts ANR monitoring. initNativeCrashReport chooses a dump directory for native
 * crashes. The two init methods, putUserData, logDebug and addSoFile catch their own errors; the
 * other setters, testNativeCrash and handleCatchException pass calls straight through, so their
 * exceptions reach the caller.
 */
package com.ralrotia.boot.rqd;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.HashUtils;
import com.ralrotia.commonutils.Logger;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.feedback.anr.ANRReport;
import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.feedback.eup.CrashStrategyBean;
import com.tencent.feedback.eup.SoFile;
import com.tencent.feedback.eup.jni.NativeExceptionUpload;

import java.io.File;
import java.io.FileInputStream;
import java.util.LinkedList;
import java.util.List;

public class RQDProxyImpl implements RQDProxy {

  /**
   * Set by initCrashReport and handed to the reporter, which reaches the callback only through it.
   */
  private CrashListenerAdapter crashListener = null;

  @Override
  public void initNativeCrashReport(Context aContext, boolean isDebug) {
    try {
      String dumpDir = null;
      // Prefers a .tomb folder on mounted external storage; if that folder cannot be created,
      // native crash reporting is not set up at all.
      if (Environment.MEDIA_MOUNTED
          .equals(Environment.getExternalStorageState())) {
        File storageDir = Environment.getExternalStorageDirectory();
        File dirFile = new File(storageDir, ".tomb");
        if (!dirFile.exists()) {
          if (!dirFile.mkdirs()) {
            return;
          }
        }
        dumpDir = dirFile.getAbsolutePath();
      } else {
        // Without external storage, it falls back to the app-private .tomb directory; mode 0 is
        // MODE_PRIVATE.
        dumpDir = aContext.getDir(".tomb", 0).getAbsolutePath();
      }
      CrashReport.initNativeCrashReport(aContext, dumpDir, isDebug);
    } catch (Throwable e) {
      // Catches Throwable, so even linkage errors only produce a log line.
      Logger.logWithTag("RQDProxyImpl", "initNativeCrashReport Error: " + e.getMessage());
    }
  }

  @Override
  public void initCrashReport(Context aContext, CrashCallback callback, boolean isDebug,
      boolean isMergeEnabled, boolean isLogEnabled) {
    try {
      // The upgrade listener and settings are installed before crash reporting starts, using
      // whatever dialog layout id was set before this call.
      UpgradeManager.getInstance().initUpgrade();
      crashListener = new CrashListenerAdapter(callback);
      CrashStrategyBean strategyBean = buildStrategy();
      final boolean isDev = isDebug;
      // Replaces the false merge flag from buildStrategy with the caller's value.
      strategyBean.setMerged(isMergeEnabled);
      if (isLogEnabled) {
        CrashReport.setLogAble(true, false);
      }
      CrashReport.initCrashReport(aContext, crashListener, null, isDev, strategyBean);
      ANRReport.startANRMonitor(aContext);
      // The count of stored exceptions is only logged.
      int dataCount = CrashReport.countExceptionDatas(aContext);
      if (dataCount > 0) {
        Logger.logWithTag("initCrashReport", "Count > 0");
      } else {
        Logger.logWithTag("initCrashReport", "Count == 0");
      }
    } catch (Throwable e) {
      Logger.logWithTag("RQDProxyImpl", "initCrashReport Error: " + e.getMessage());
    }
  }

  @Override
  public void setAppChannel(Context context, String appChannel) {
    CrashReport.setAppChannel(context, appChannel);
  }

  @Override
  public void setUserId(Context context, String userId) {
    CrashReport.setUserId(context, userId);
  }

  /**
   * Fixed limits: crashes stored on the sdcard with a size limit of 5000, 50 kept, at most 5
   * uploads on GPRS and 20 on Wi-Fi, and 300 log rows.
   */
  private CrashStrategyBean buildStrategy() {
    // 崩溃专用策略bean
    CrashStrategyBean crashBean = new CrashStrategyBean();
    crashBean.setMerged(false);

    crashBean.setStoreCrashSdcard(true);

    crashBean.setCrashSdcardMaxSize(5 * 1000);
    crashBean.setMaxStoredNum(50);
    crashBean.setMaxUploadNumGprs(5);
    crashBean.setMaxUploadNumWifi(20);
    crashBean.setMaxLogRow(300);
    return crashBean;
  }

  @Override
  public void setProductVersion(Context context, String productVersion) {
    CrashReport.setProductVersion(context, productVersion);
  }

  @Override
  public void putUserData(Context context, String key, String value) {
    try {
      CrashReport.putUserData(context, key, value);
    } catch (Exception e) {
      Log.d("RQDProxyImpl", "CrashReport.putUserData("
          + context + ", " + key + ", " + value + "); error msg: " + e.getMessage());
    }

  }

  @Override
  public void logDebug(String tag, String content) {
    try {
      // Any failure is swallowed, so debug logging never throws to the caller.
      BuglyLog.d(tag, content);
    } catch (Throwable e) {
    }
  }

  /**
   * Forwards each reporter callback unchanged to the wrapped CrashCallback, which must not be
   * null.
   */
  private static class CrashListenerAdapter implements CrashHandleListener {

    private CrashCallback callback = null;

    CrashListenerAdapter(CrashCallback callback) {
      Log.d("pb", "CrashListener created");
      this.callback = callback;
    }

    @Override
    public byte[] getCrashExtraData(boolean crashOccur, String crashType, String tombProto,
        String crashStack, int errorCode, long errorTime) {
      return this.callback.getCrashExtraData(crashOccur, crashType, tombProto, crashStack, errorCode,
          errorTime);
    }

    @Override
    public String getCrashExtraMessage(boolean crashOccur, String crashType, String tombProto,
        String crashStack, int errorCode, long errorTime) {
      return this.callback
          .getCrashExtraMessage(crashOccur, crashType, tombProto, crashStack, errorCode,
              errorTime);
    }

    @Override
    public boolean onCrashHandleEnd(boolean crashOccur) {
      return this.callback.onCrashHandleEnd(crashOccur);
    }

    @Override
    public void onCrashHandleStart(boolean crashOccur) {
      this.callback.onCrashHandleStart(crashOccur);
    }

    @Override
    public boolean onCrashSaving(boolean crashOccur, String crashType, String tombProto,
        String crashStack, int errorCode, long errorTime, String userBackup, String userMessage,
        String stubBacktrace, String initBacktrace) {
      return this.callback.onCrashSaving(crashOccur, crashType, tombProto, crashStack, errorCode,
          errorTime, userBackup, userMessage, stubBacktrace, initBacktrace);
    }
  }

  @Override
  public void testNativeCrash() {
    NativeExceptionUpload.testNativeCrash();
  }

  @Override
  public boolean handleCatchException(Thread thread, Throwable throwable, String detailMsg,
      byte[] customInfo) {
    // Returns the reporter's result as is.
    return CrashReport.handleCatchException(thread, throwable, detailMsg, customInfo);
  }

  @Override
  public void setDeviceId(Context context, String androidDeviceId) {
    CrashReport.setDeviceId(context, androidDeviceId);
  }

  @Override
  public void addSoFile(final String soPath) {
    // Empty paths are ignored; otherwise the file is hashed on a new thread, so the caller never
    // waits on file I/O.
    if (TextUtils.isEmpty(soPath)) {
      return;
    }
    Thread thread = new Thread() {

      @Override
      public void run() {
        try {
          File soFile = new File(soPath);
          // Missing paths and directories are skipped silently.
          if (!soFile.exists() || !soFile.isFile()) {
            return;
          }
          FileInputStream fis = new FileInputStream(soFile);
          String hash = HashUtils.sha1Hex(fis);
          fis.close();
          List<SoFile> list = new LinkedList<>();
          // Each call passes a one-item list: the file name tagged armeabi with its SHA-1 hex.
          list.add(new SoFile(soFile.getName(), "armeabi", hash));
          CrashReport.setSOFile(AppContextHolder.getAppContext(), list);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    thread.start();
  }
}
