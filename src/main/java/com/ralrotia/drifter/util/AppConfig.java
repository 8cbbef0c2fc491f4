/*
 * Process-wide settings holder created lazily through a holder class. loadConfig copies the
 * location switch from the private "APP_CONFIG" preferences into the public field, which reads
 * true before loading and when the key is absent. getDensity is an independent helper that reads
 * the display density from the application resources.
 */
package com.ralrotia.drifter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.drifter.DMApplicationLike;

public class AppConfig {
    public boolean locationEnabled = true;

    /**
     * The nested class is initialised on the first getInstance call, and the JVM does this once
     * and thread-safely.
     */
    private static class InstanceHolder {
        private final static AppConfig INSTANCE = new AppConfig();
    }

    private AppConfig() {

    }

    public final static AppConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void loadConfig() {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return ;
        }
        this.locationEnabled = preferences.getBoolean("APP_LOCATION", true);
    }

    public static float getDensity() {
        Context context = DMApplicationLike.getApplicationInstance().getApplicationContext();
        final float scale = context.getResources().getDisplayMetrics().density;
        return scale;
    }

    private SharedPreferences getPreferences() {
        String name = "APP_CONFIG";
        // The application context must already be set in AppContextHolder before loadConfig runs.
        Context mContext = AppContextHolder.getAppContext();
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

}
