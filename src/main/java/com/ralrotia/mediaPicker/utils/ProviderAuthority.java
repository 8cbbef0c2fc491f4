/*
 * Builds the provider authority from the package name plus ".provider", so "com.example.app" gives
 * "com.example.app.provider".
 */
package com.ralrotia.mediaPicker.utils;

import android.content.Context;

public class ProviderAuthority {
    public static String getProviderAuthority(Context context) {
        return context.getPackageName() + ".provider";
    }
}
