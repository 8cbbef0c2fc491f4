/*
 * Tinker ApplicationLike base that repeats MvpApplication's crash routing and adds Bugly hotfix
 * setup. The constructor stores the real Application as app context and installs this object as
 * the default uncaught handler. onBaseContextAttached installs MultiDex and then Tinker. onCreate
 * turns off upgrade checks, enables hotfix checks and configures RqdHotfix with a logging patch
 * listener. It then runs the subclass's onAppCreate and only afterwards initializes RqdHotfix.
 * This class is not itself a Context, so every call that needs one uses getApplication().
 */
package com.ralrotia.boot;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;

import com.ralrotia.boot.timing.Profiler;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.MainHandler;
import com.ralrotia.commonutils.log.AppLogger;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.feedback.eup.RqdHotfix;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.lang.reflect.Method;

public abstract class MvpApplicationLike extends DefaultApplicationLike implements Thread.UncaughtExceptionHandler {
    /**
     * When true, uncaughtException skips the reflective crash call but still forwards to the
     * earlier handler.
     */
    protected boolean disableUncaught = false;
    Thread.UncaughtExceptionHandler defaultHandler;
    public static final String TAG = "MvpApplicationLike";

    public MvpApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                              long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        //自带的context
        AppContextHolder.setAppContext(application);
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void onCreate() {
        Profiler.getInstance("appLaunch").mark("MvpApplicationLike onCreate begin");
        super.onCreate();
        // These flags are set before setHotFixConfig and RqdHotfix.init run, so the SDK starts
        // with app upgrade checks off and hotfix checks on.
        Beta.autoCheckUpgrade = false;
        Beta.autoCheckAppUpgrade = false; //app升级
        Beta.autoCheckHotfix = true; //允许检查热修复
        setHotFixConfig();
        onAppCreate();
        RqdHotfix.init(getApplication());
        Profiler.getInstance("appLaunch").mark("MvpApplicationLike onCreate end");
    }

    /**
     * Patches are enabled, downloaded and applied automatically, but the user is never prompted to
     * restart; every listener callback only writes to the log under TAG.
     */
    private void setHotFixConfig() {
        RqdHotfix.setLogAble(true, false);
        RqdHotfix.setEnableHotfix(true);
        RqdHotfix.setCanAutoPatch(true);
        RqdHotfix.setCanAutoDownloadPatch(true);
        RqdHotfix.setCanNotifyUserRestart(false);
        RqdHotfix.setPatchListener(new BetaPatchListener() {
            @Override
            public void onPatchReceived(String s) {
                AppLogger.logInfo(TAG, "onPatchReceived: " + s);
            }

            @Override
            public void onDownloadReceived(long l, long l1) {
                // Computed in long arithmetic before the cast and guarded against a zero second
                // value: 512 and 2048 give 25, and any zero second value logs 0.
                int percent = (int) (l1 == 0 ? 0 : (l * 100 / l1));
                AppLogger.logInfo(TAG, "onDownloadReceived: " + percent);
            }

            @Override
            public void onDownloadSuccess(String s) {
                AppLogger.logInfo(TAG, "onDownloadSuccess: " + s);
            }

            @Override
            public void onDownloadFailure(String s) {
                AppLogger.logInfo(TAG, "onDownloadFailure: " + s);
            }

            @Override
            public void onApplySuccess(String s) {
                AppLogger.logInfo(TAG, "onApplySuccess: " + s);
            }

            @Override
            public void onApplyFailure(String s) {
                AppLogger.logInfo(TAG, "onApplyFailure: " + s);
            }

            @Override
            public void onPatchRollback() {
                AppLogger.logInfo(TAG,  "onPatchRollback");
            }
        });
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String exceptionString = "";
        boolean throwableException = false;
        try {
            if (!disableUncaught) {
                // Class.forName and getDeclaredMethod throw instead of returning null, so a
                // missing class is caught and the forwarding below still happens.
                Class clazz = Class.forName("com.ralrotia.boot.rqd.RQDManager");
                if (clazz == null) {
                    return;
                }
                Method method = clazz.getDeclaredMethod("uncaughtFastCrash",
                        new Class[]{Context.class, Thread.class, Throwable.class});
                if (method == null) {
                    return;
                }
                // The method expects a Context, so the wrapped Application is passed rather than
                // this.
                method.invoke(null, this.getApplication(), thread, ex);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Timeout exceptions are not passed on to the default handler
        try {
            if (ex != null) {
                exceptionString = ex.toString();
                // Matches on the throwable's toString, which covers a TimeoutException or any
                // message naming it; such throwables never reach the earlier handler.
                if (exceptionString.contains("java.util.concurrent.TimeoutException")) {
                    throwableException = true;
                }
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        if (defaultHandler != null && !throwableException) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        MainHandler.setMainHandler(new Handler(Looper.getMainLooper()));
        Profiler.getInstance("appLaunch").mark("MvpApplicationLike attachBaseContext");
        // Secondary dex files are installed on the newly attached base context before Tinker is
        // set up through Beta.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    /**
     * Delegates to the wrapped Application, since this class is not an Application itself.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    public abstract void onAppCreate();
}
