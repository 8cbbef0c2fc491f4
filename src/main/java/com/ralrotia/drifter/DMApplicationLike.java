/*
 * The application delegate loaded by the Tinker shell. Its constructor records the instance for
 * static access, and onAppCreate starts each subsystem in a fixed order. The account info is
 * installed right after the debug flag and before the reporters, config and login setup that
 * follow. Push channels start last.
 */
package com.ralrotia.drifter;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.ralrotia.account.AccountManager;
import com.ralrotia.boot.MvpApplicationLike;
import com.ralrotia.boot.rqd.RQDManager;
import com.ralrotia.commonutils.MainHandler;
import com.ralrotia.commonutils.log.DebugFlag;
import com.ralrotia.config.RealTimeConfigManager;
import com.ralrotia.drifter.config.AppConfig;
import com.ralrotia.drifter.config.TconfLoader;
import com.ralrotia.drifter.im.IMPushManager;
import com.ralrotia.login.LoginManager;
import com.ralrotia.push.PushManager2;
import com.ralrotia.report.ActivityLifecycleTracker;
import com.ralrotia.report.AnalyticsReporter;
import com.ralrotia.report.InstallTracker;
import com.ralrotia.report.TRpcReporter;
import com.ralrotia.ui.reddot.ReddotManager;

/**
 * The app's start: the Tinker delegate that starts every part in onAppCreate.
 */
public class DMApplicationLike extends MvpApplicationLike {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static DMApplicationLike instance;

    public DMApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                             long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        // Stored here, so getInstance and getApplicationInstance work as soon as the delegate
        // exists.
        instance = this;
    }

    public static DMApplicationLike getInstance() {
        return instance;
    }

    public static Application getApplicationInstance() {
        // Dereferences instance directly, so this needs the constructor to have run first.
        return instance.getApplication();
    }

    public Handler mainThreadHandler() {
        return MainHandler.getMainHandler();
    }

    @Override
    public void onAppCreate() {
        Application app = getApplication();
        // First: the logger picks its log file when it first loads
        DebugFlag.setEnabled((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Must come before any RPC, since the base URL, biz id and D-UA header are read from this
        // account info.
        AccountManager.getInstance().setAccountInfo(new AppConfig());
        RQDManager.initRqdInThread();
        TRpcReporter.register();
        RealTimeConfigManager.getInstance().setFetcher(new TconfLoader());
        ActivityLifecycleTracker.getInstance().init(app);
        ReddotManager.init();
        AnalyticsReporter.getInstance().registerLifecycleCallbacks();
        InstallTracker.getInstance().checkInstallState();
        LoginManager.setWxAppId(app, WX_APP_ID);
        LoginManager.setQqAppId(app, QQ_APP_ID);
        PushManager2.getInstance().init(app);
        IMPushManager.getInstance().init(app);
    }
}
