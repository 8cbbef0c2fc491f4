/*
 * Lazily creates one shared instance under the class lock and opens the private "curUser"
 * SharedPreferences through the application context on each getPrefs call; the instance itself
 * holds no state.
 */
package com.ralrotia.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {
    private static UserPrefs instance;
    public static UserPrefs getInstance() {
        synchronized (UserPrefs.class) {
            if(instance == null) {
                instance = new UserPrefs();
            }
            return instance;
        }
    }

    public SharedPreferences getPrefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(
                "curUser", Context.MODE_PRIVATE);
    }
}
