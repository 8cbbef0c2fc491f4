package com.ralrotia.commonutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings page of an app (permissions are granted there).
 */
public class AppSettingsOpener {
    private final Context context;
    private final String packageName;

    public AppSettingsOpener(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public void open() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Some systems have no such page; fall back to the general settings.
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
