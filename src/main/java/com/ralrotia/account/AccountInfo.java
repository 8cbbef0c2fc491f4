package com.ralrotia.account;

import java.util.List;

/**
 * The app's account and environment values (implemented by the app's config).
 */
public interface AccountInfo extends com.ralrotia.appctx.AccountInfo, com.ralrotia.config.AppInfo {
    String getQimei();

    String getImei();

    String getUserKey();

    String getServerUrl();

    String getBizId();

    String getEnvName();

    String getAppKey();

    String getAppId();

    String getPublicKey();

    String getPid();

    String getScheme();
}
