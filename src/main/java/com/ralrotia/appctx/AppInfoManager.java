package com.ralrotia.appctx;

import com.ralrotia.account.AccountInfo;

/**
 * App identity for activation reports; hands on to {@link AccountManager}.
 */
public class AppInfoManager {
    private static final AppInfoManager INSTANCE = new AppInfoManager();

    public static AppInfoManager getInstance() {
        return INSTANCE;
    }

    public String getUuid() {
        return AccountManager.getInstance().getUuid();
    }

    public AccountInfo getAppInfo() {
        return AccountManager.getInstance().getAccountInfo();
    }
}
