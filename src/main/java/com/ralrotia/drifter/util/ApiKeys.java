package com.ralrotia.drifter.util;

import com.ralrotia.account.AccountManager;
import com.ralrotia.drifter.config.ServerConfig;

public class ApiKeys {
    public static String getShortKey() {
        // Server type 1 selects the second value; every other type, including unknown ones,
        // selects the first.
        if (((ServerConfig) AccountManager.getInstance().getConfig()).getServerType() != 1) {
            return "YOUR_APP_ID_1";
        }
        return "YOUR_APP_ID_2";
    }

    public static String getLongKey() {
        if (((ServerConfig) AccountManager.getInstance().getConfig()).getServerType() != 1) {
            return "YOUR_LICENCE_1";
        }
        return "YOUR_LICENCE_2";
        
    }
}
