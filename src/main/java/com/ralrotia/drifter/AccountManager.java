package com.ralrotia.drifter;

import android.app.Activity;

import com.ralrotia.commonutils.AppContextHolder;

/**
 * The activity on screen, as tracked by {@link AppContextHolder}.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return AppContextHolder.getCurrentActivity();
    }
}
