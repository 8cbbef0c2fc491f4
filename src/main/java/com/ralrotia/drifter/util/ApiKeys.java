/*
 * Picks one of two app-id/licence string pairs from the server type in the account info: type 1
 * gets the second pair and any other type gets the first.
 */
package com.ralrotia.drifter.util;

import com.ralrotia.account.AccountManager;
import com.ralrotia.drifter.config.AppConfig;

public class ApiKeys {
    public static String getShortKey() {
        // The account info must be an AppConfig, or this cast throws ClassCastException.
        if (((AppConfig) AccountManager.getInstance().getAccountInfo()).getServerType() != 1) {
            return "YOUR_APP_ID_1";
        }
        return "YOUR_APP_ID_2";
    }

    public static String getLongKey() {
        if (((AppConfig) AccountManager.getInstance().getAccountInfo()).getServerType() != 1) {
            return "YOUR_LICENCE_1";
        }
        return "YOUR_LICENCE_2";
        
    }
}
