/*
 * Base Application that installs itself as the process-wide uncaught exception handler. Each crash
 * goes first to RQDManager.uncaughtFastCrash, loaded by reflection, and then to the handler that
 * was installed before. It also stores the app context and a main-thread Handler for shared
 * utilities, and places launch timing marks around the subclass's onAppCreate.
 */
package com.ralrotia.boot;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralrotia.boot.timing.Profiler;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.MainHandler;

import java.lang.reflect.Method;

public abstract class MvpApplication extends Application implements Thread.UncaughtExceptionHandler {
    Thread.UncaughtExceptionHandler defaultHandler;
    protected boolean disableUncaught = false;

    public MvpApplication() {
        AppContextHolder.setAppContext(this);
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The earlier handler is kept so crashes still reach it after the reflective call.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String exceptionString = "";
        boolean throwableException = false;
        try {
            // Setting disableUncaught skips only the reflective call, not the forwarding below.
            if (!disableUncaught) {
                // Class.forName and getDeclaredMethod throw rather than return null, so a missing
                // class or method ends in the catch and forwarding still runs.
                Class clazz = Class.forName("com.ralrotia.boot.rqd.RQDManager");
                if (clazz == null) {
                    return;
                }
                Method method = clazz.getDeclaredMethod("uncaughtFastCrash",
                        new Class[]{Context.class, Thread.class, Throwable.class});
                if (method == null) {
                    return;
                }
                method.invoke(null, this, thread, ex);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Timeout exceptions are not passed on to the default handler
        try {
            if (ex != null) {
                exceptionString = ex.toString();
                // toString holds the class name and message, so this matches a TimeoutException or
                // any throwable whose message names it; causes are not checked.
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

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContextHolder.setAppContext(this);
        MainHandler.setMainHandler(new Handler(Looper.getMainLooper()));
        Profiler.getInstance("appLaunch").mark("MvpApplication attachBaseContext");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The two marks bracket onAppCreate, so the interval between them measures the subclass's
        // startup work.
        Profiler.getInstance("appLaunch").mark("MvpApplication onCreate 1");
        onAppCreate();
        Profiler.getInstance("appLaunch").mark("MvpApplication onCreate 2");
    }

    public abstract void onAppCreate();
}
