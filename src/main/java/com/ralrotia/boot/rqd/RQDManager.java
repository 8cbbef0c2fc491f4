/*
 * Owns the process-wide crash reporting setup through a lazily created singleton. On load or
 * uncaughtFastCrash it builds an RQDProxyImpl, then configures it with the device id, a crash
 * callback, user id, version and channel taken from AppConfig. Every reporting method checks the
 * proxy first and does nothing, or returns false, while it is null. Debug log lines are queued to
 * a private HandlerThread, so d returns at once and handleMessage passes entries to the proxy in
 * order. CrashCallbackImpl receives the reporter's callbacks and passes onCrashHandleStart on to
 * the registered CrashListeners.
 */
package com.ralrotia.boot.rqd;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.AppUtils;
import com.ralrotia.commonutils.DeviceInfo;
import com.ralrotia.commonutils.Logger;
import com.ralrotia.config.AppConfig;
import com.ralrotia.config.AppInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RQDManager implements Handler.Callback {

  /**
   * Message code for queued debug entries; handleMessage ignores any other code.
   */
  private static final int MSG_D = 1;
  /**
   * Appended to every forwarded debug message, so each entry handed to the proxy ends with this
   * marker.
   */
  private static final String LOG_END_TAG = "#E#";

  private static final String TAG = "RQDManager";

  /**
   * Guards singleton creation and the load and uncaughtFastCrash set-up, so two threads never run
   * startRecordCrash at the same time.
   */
  private static Object lock = new Object();
  private static RQDManager instance = null;

  /**
   * Null until loadRQDDexJar creates it; the null check in each public method turns calls made
   * before set-up into no-ops.
   */
  private RQDProxy rQDProxyInstance = null;
  /**
   * Set before startRecordCrash runs, so load never retries, even when no proxy could be created.
   */
  private boolean haveDoLoad = false;

  private HandlerThread handlerThread = null;
  /**
   * A concurrent queue, so listeners can be added or removed while onCrashHandleStart iterates
   * over them.
   */
  private ConcurrentLinkedQueue<CrashListener> crashListeners = new ConcurrentLinkedQueue<CrashListener>();

  private RQDManager() {
    Logger.logWithTag(TAG, "init RQDManager begin");
    handlerThread = new HandlerThread(getClass().getName() + ".handlerThread",
        4);
    handlerThread.start();
    // The handler runs on handlerThread's looper, so every queued log entry is formatted and sent
    // on that one thread.
    handler = new Handler(handlerThread.getLooper(), this);
    Logger.logWithTag(TAG, "init RQDManager end");
  }

  public static RQDManager getInstance() {
    synchronized (lock) {
      if (instance == null) {
        instance = new RQDManager();
      }
      return instance;
    }
  }

  public void addCrashListener(CrashListener listener) {
    // Listeners that are equal to one already held are skipped, so a listener registered twice is
    // called only once.
    if (!crashListeners.contains(listener)) {
      crashListeners.add(listener);
    }
  }

  public void removeCrashListener(CrashListener lis) {
    crashListeners.remove(lis);
  }

  public RQDProxy getProxy() {
    return rQDProxyInstance;
  }

  /**
   * Only the first call runs startRecordCrash; later calls return at once, whatever the first
   * call's result.
   */
  public void load() {
    synchronized (lock) {
      if (haveDoLoad) {
        return;
      }
      haveDoLoad = true;
      startRecordCrash();
    }
  }

  /**
   * Runs load on a new background thread so the caller does not wait for the reporter to be set
   * up.
   */
  public static void initRqdInThread() {
    Thread thread = new Thread() {
      @Override
      public void run() {
        RQDManager.getInstance().load();
      }
    };
    thread.start();
  }

  /**
   * Returns false when no proxy could be made; otherwise it sets the device id, the crash callback
   * and native reporting first, then the user id, version and channel.
   */
  private boolean startRecordCrash() {
    loadRQDDexJar();
    if (rQDProxyInstance == null) {
      Logger.logWithTag(TAG, "load rqd dex failed, can not record crash this time, so sad");
      return false;
    } else {
      Logger.logWithTag(TAG, "load rqd dex success, now start record crash begin");
      boolean isMainProcess = AppUtils.isMainProcess(AppContextHolder.getAppContext());
      rQDProxyInstance.setDeviceId(AppContextHolder.getAppContext(), DeviceInfo.getAndroidId(
          AppContextHolder.getAppContext()));
      rQDProxyInstance.initCrashReport(AppContextHolder.getAppContext(),
          CrashCallbackImpl.getInstance(), isMainProcess, false, false);
      rQDProxyInstance.initNativeCrashReport(AppContextHolder.getAppContext(), false);
      // The user id is AppConfig's default unless AppInfo holds a non-zero id, e.g. 12345 becomes
      // "12345"; with no AppInfo the version stays empty and the channel stays "0".
      String userId = AppConfig.getInstance().getDefaultUserId();
      AppInfo appInfo = AppConfig.getInstance().getAppInfo();
      String productVersion = "";
      String appChannel = "0";
      if (appInfo != null) {
        productVersion = appInfo.getVersion();
        long appUserId = appInfo.getUserId();
        if (appUserId != 0) {
          userId = "" + appUserId;
        }
        appChannel = appInfo.getChannelId();
      }

      rQDProxyInstance.setUserId(AppContextHolder.getAppContext(), userId);
      rQDProxyInstance.setProductVersion(AppContextHolder.getAppContext(), productVersion);
      rQDProxyInstance.setAppChannel(AppContextHolder.getAppContext(), appChannel);
      Logger.logWithTag(TAG, "load rqd dex success, now start record crash end");
      return true;
    }
  }

  /**
   * Fails only when no app context is held; otherwise the proxy is created directly.
   */
  private void loadRQDDexJar() {
    Logger.logWithTag(TAG, "load rqd dex jar begin");
    if (AppContextHolder.getAppContext() == null) {
      Logger.logWithTag(TAG, "load rqd dex, but current context is null, ignore");
      return;
    }
    rQDProxyInstance = new RQDProxyImpl();
    Logger.logWithTag(TAG, "load rqd dex jar success");
  }

  /**
   * Queues the entry for the handler thread instead of sending it inline; without a proxy, only
   * the "d" line is logged and the entry is dropped.
   */
  public void d(String tag, String msg) {
    Logger.logWithTag("RQDManager", "d");
    if (rQDProxyInstance != null) {
      Logger.logWithTag("RQDManager", tag + " : " + msg);
      LogEntry entry = new LogEntry();
      entry.key = tag;
      entry.message = msg;
      handler.obtainMessage(MSG_D, entry).sendToTarget();
    }
  }

  /**
   * Returns true only when a proxy exists to receive the pair.
   */
  public boolean putUserData(String key, String value) {
    Logger.logWithTag(TAG, "putUserData");
    if (rQDProxyInstance != null) {
      rQDProxyInstance.putUserData(AppContextHolder.getAppContext(), key, value);
      Logger.logWithTag(TAG, key + " : " + value);
      return true;
    }
    return false;
  }

  private Handler handler = null;
  /**
   * Reused for every entry; only the handler thread touches it, so it needs no lock.
   */
  private StringBuilder stringBuilder = new StringBuilder();

  @Override
  public boolean handleMessage(Message msg) {
    if (msg.what == MSG_D && rQDProxyInstance != null) {
      if ((msg.obj instanceof LogEntry)) {
        // Clears the previous entry's text first; e.g. the message "init ok" is sent as "init
        // ok#E#".
        stringBuilder.delete(0, stringBuilder.length());
        LogEntry entry = (LogEntry) msg.obj;
        stringBuilder.append(entry.message);
        stringBuilder.append(LOG_END_TAG);
        rQDProxyInstance.logDebug(entry.key, stringBuilder.toString());
        Logger.logWithTag(TAG, entry.key + " : " + entry.message);
      }
    }
    // Reports every message as handled, unknown codes included.
    return true;
  }

  private static class LogEntry {
    public String key = "";
    public String message = "";
  }

  public void testNativeCrash() {
    if (rQDProxyInstance != null) {
      rQDProxyInstance.testNativeCrash();
    }
  }

  /**
   * Returns false without a proxy, otherwise the reporter's own result.
   */
  public boolean handleCatchException(Thread thread, Throwable e, String title,
      byte[] extraData) {
    if (rQDProxyInstance != null) {
      return rQDProxyInstance.handleCatchException(thread, e, title, extraData);
    }
    return false;
  }

  /**
   * Reports a crash that happens before normal set-up: under the lock it installs the given
   * context and initializes the reporter, then reports the error wrapped in CrashException and
   * sleeps 4 seconds on the calling thread before returning.
   */
  public static void uncaughtFastCrash(Context context, Thread thread, Throwable error) {
    //如果crashManager存在则不需要初始化了
    Logger.logWithTag("RQDManager", "uncaughtFastCrash: " + error.toString());
    RQDManager crashManager = RQDManager.getInstance();
    synchronized (lock) {
      // If a proxy already exists, this method logs and returns without reporting the error.
      if (crashManager.rQDProxyInstance != null) {
        Logger.logWithTag("RQDManager", "rqd already initialized");
        return;
      }
      AppContextHolder.setAppContext(context);
      // Marks load as done, so a later load call will not initialize the reporter a second time.
      crashManager.haveDoLoad = true;
      if (!crashManager.startRecordCrash()) {
        Logger.logWithTag("RQDManager", "load rqd dex failed, can not record crash this time, so sad");
        return;
      }
    }
    // Runs outside the lock; the report carries an extra CrashException layer whose cause is the
    // original error.
    crashManager.rQDProxyInstance.handleCatchException(thread, new CrashException(error), "", null);
    try {
      Thread.sleep(4000);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Searches the object's class and then each superclass for a declared field with this name and
   * makes it accessible; once the class chain runs out, it throws NoSuchFieldException.
   */
  private static Field findField(Object object, String name) throws NoSuchFieldException {
    Class clazz = object.getClass();
    while (true) {
      if (clazz != null) {

        try {
          Field field = clazz.getDeclaredField(name);
          if (!field.isAccessible()) {
            field.setAccessible(true);
          }
          return field;
        } catch (NoSuchFieldException e) {
          e.printStackTrace();
          clazz = clazz.getSuperclass();
        }
      } else {
        throw new NoSuchFieldException("Field " + name + " not found in " + object.getClass());
      }
    }
  }

  private static boolean dealClassNotFound(Throwable throwable) {
    Throwable cause = throwable;

    // walk the cause chain looking for a missing class
    while (cause != null) {
      // Matches by simple class name, so any class with one of these names anywhere in the cause
      // chain counts.
      String name = cause.getClass().getSimpleName();
      if (TextUtils.equals(name, "ClassNotFoundException") ||
          TextUtils.equals(name, "NoClassDefFoundError")) {
        return true;
      }
      cause = cause.getCause();
    }
    return false;
  }

  /**
   * Wrapper used by uncaughtFastCrash; the original error is kept as its cause.
   */
  static class CrashException extends Exception {
    CrashException(Throwable cause) {
      super(cause);
    }
  }

  public void rqdLog(String key, String value) {
    d(key, value);
  }

  public void addSoFile(String fileName) {
    if (rQDProxyInstance != null) {
      rQDProxyInstance.addSoFile(fileName);
    }
  }

  /**
   * Sends msg both as the title and as UTF-8 extra data, so msg must not be null.
   */
  public void reportCatched(Thread t, Throwable e, String msg) {
    handleCatchException(t, e, msg, msg.getBytes(Charset.forName("UTF-8")));
  }

  /**
   * Initializes the Bugly CrashReport directly, apart from the proxy and from load.
   */
  public static void debugInit(Application application, String appId, boolean isDebug) {
    CrashReport.initCrashReport(application, appId, isDebug);
  }

  /**
   * Shared through a lazily created static instance; it keeps no state of its own.
   */
  static class CrashCallbackImpl implements CrashCallback {
    static CrashCallbackImpl instance;

    static CrashCallbackImpl getInstance() {
      if (instance == null) {
        instance = new CrashCallbackImpl();
      }
      return instance;
    }

    @Override
    public byte[] getCrashExtraData(boolean isNativeCrashed, final String crashType,
        String crashAddress, String crashStack, int errorCode, long errorTime) {
      Logger.logWithTag(TAG, "crashType : " + crashType);
      Logger.logWithTag(TAG, "crashAddress : " + crashAddress);
      Logger.logWithTag(TAG, "crashStack : " + crashStack);
      Logger.logWithTag(TAG, "JavaCrash getCrashExtraData");
      // The builder is never filled, so an empty byte array is always returned and no extra data
      // is attached.
      StringBuilder sb = new StringBuilder();
      return sb.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public String getCrashExtraMessage(boolean isNativeCrashed, String crashType,
        String crashAddress, String crashStack, int errorCode, long errorTime) {
      Logger.logWithTag(TAG, "crash getCrashExtraMessage isNativeCrashed=" + isNativeCrashed);
      Logger.logWithTag(TAG, "crashStack = " + crashStack);
      // Always supplies an empty extra message.
      return "";
    }

    @Override
    public void onCrashHandleStart(boolean isNativeCrashed) {
      Logger.logWithTag(TAG, "crash onCrashHandleStart");
      // Each listener runs in its own try/catch, so one that throws does not stop the rest.
      for (CrashListener lis : RQDManager.getInstance().crashListeners) {
        try {
          lis.onCrash();
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public boolean onCrashHandleEnd(boolean isNativeCrashed) {
      Logger.logWithTag(TAG, "crash onCrashHandleEnd");
      // Returns true to the reporter in every case, as onCrashSaving does.
      return true;
    }

    @Override
    public boolean onCrashSaving(boolean isNativeCrashed, String crashType,
        String crashAddress, String crashStack, int errorCode, long errorTime, String logPath,
        String mapping, String wechatVersion, String brand) {
      Logger.logWithTag(TAG, "crash onCrashSaving");
      Logger.logWithTag(TAG, "crashType : " + crashType);
      Logger.logWithTag(TAG, "crashAddress : " + crashAddress);
      Logger.logWithTag(TAG, "crashStack : " + crashStack);
      return true;
    }
  }
}
