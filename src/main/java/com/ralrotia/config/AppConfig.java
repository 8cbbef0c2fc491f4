package com.ralrotia.config;

import com.ralrotia.account.AccountManager;

/**
 * App values for crash reporting; hands on to {@link AccountManager}.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The crash user id used while no one is signed in: the install uuid.
     */
    public String getDefaultUserId() {
        return com.ralrotia.appctx.AccountManager.getInstance().getUuid();
    }

    public AppInfo getAppInfo() {
        return AccountManager.getInstance().getAccountInfo();
    }
}
