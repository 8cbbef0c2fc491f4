/*
 * TinkerApplication entry point that hands app logic to the delegate class named in the
 * constructor, loaded through TinkerLoader. It also registers itself as the default uncaught
 * exception handler. Crashes go first to RQDManager.uncaughtFastCrash via reflection. Unless the
 * throwable's text names a TimeoutException, they then go to the earlier handler. It also stores
 * the app context and a main-thread Handler and records launch timing marks.
 */
package com.ralrotia.boot;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralrotia.boot.timing.Profiler;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.MainHandler;
import com.tencent.tinker.loader.app.TinkerApplication;

import java.lang.reflect.Method;

public abstract class MvpTinkerApplication extends TinkerApplication implements Thread.UncaughtExceptionHandler {
    Thread.UncaughtExceptionHandler defaultHandler;

    public MvpTinkerApplication(String delegateClassName) {
        super(15, delegateClassName,
                "com.tencent.tinker.loader.TinkerLoader", false);
        AppContextHolder.setAppContext(this);
        // The earlier handler is saved before being replaced, so it can still receive non-timeout
        // crashes.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String exceptionString = "";
        boolean throwableException = false;
        // Unlike the other base classes, there is no switch to skip this call. A missing class or
        // method throws and is caught, so forwarding still runs.
        try {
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
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Timeout exceptions are not passed on to the default handler
        try {
            if (ex != null) {
                exceptionString = ex.toString();
                // Only the top-level throwable's toString is checked, so a TimeoutException
                // wrapped as a cause is still forwarded.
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
        Profiler.getInstance("appLaunch").mark("MvpTinkerApplication attachBaseContext");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Profiler.getInstance("appLaunch").mark("MvpTinkerApplication onCreate");
    }
}
