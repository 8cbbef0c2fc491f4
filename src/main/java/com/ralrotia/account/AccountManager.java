package com.ralrotia.account;

import android.os.Build;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.DeviceInfo;

/**
 * Holds the app's {@link AccountInfo}; the other account/config providers hand on to it.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private AccountInfo accountInfo;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Set once at start-up, before the first RPC.
     */
    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public String getDeviceId() {
        return DeviceInfo.getAndroidId(AppContextHolder.getAppContext());
    }

    /**
     * The device user agent sent with every RPC (D-UA header): app, version, channel, system, model.
     */
    public String getDua() {
        AccountInfo info = accountInfo;
        if (info == null) {
            return "";
        }
        return info.getBizId() + "/" + info.getVersion() + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + "; " + info.getChannelId() + ")";
    }
}
