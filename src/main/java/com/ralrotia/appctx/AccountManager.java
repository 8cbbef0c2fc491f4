package com.ralrotia.appctx;

import com.ralrotia.commonutils.UserPrefs;

import java.util.UUID;

/**
 * RPC-side view of the account: hands on to {@link com.ralrotia.account.AccountManager}, and keeps
 * the install uuid and the chosen base URL.
 */
public class AccountManager {
    /**
     * JVM system property that points the app at another server, e.g. http://127.0.0.1:8080.
     */
    public static final String SERVER_PROPERTY = "drifter.server";

    private static final AccountManager INSTANCE = new AccountManager();

    private volatile String baseUrl;
    private String uuid;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public com.ralrotia.account.AccountInfo getAccountInfo() {
        return com.ralrotia.account.AccountManager.getInstance().getAccountInfo();
    }

    /**
     * The system property wins; then a URL set through RpcClient.setBaseUrl; then the config's server.
     */
    public String getBaseUrl() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            return server;
        }
        if (baseUrl != null) {
            return baseUrl;
        }
        return getAccountInfo() == null ? "" : getAccountInfo().getServerUrl();
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBiz() {
        return getAccountInfo() == null ? "" : getAccountInfo().getBizId();
    }

    public String getUserAgent() {
        return com.ralrotia.account.AccountManager.getInstance().getDua();
    }

    /**
     * A random id made on first use and kept in the prefs.
     */
    public synchronized String getUuid() {
        if (uuid == null) {
            uuid = UserPrefs.getInstance().getPrefs().getString("KEY_UUID", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                UserPrefs.getInstance().getPrefs().edit().putString("KEY_UUID", uuid).apply();
            }
        }
        return uuid;
    }
}
