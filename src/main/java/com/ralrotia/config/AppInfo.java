package com.ralrotia.config;

/**
 * What crash reporting reads of the app; implemented through {@link com.ralrotia.account.AccountInfo}.
 */
public interface AppInfo {
    String getVersion();

    long getUserId();

    String getChannelId();
}
