/*
 * Checks installation by asking PackageManager for a package's info; the two convenience methods
 * pass fixed package names.
 */
package com.ralrotia.commonutils.bitmap;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether an app is installed, by package name.
 */
public class AppInstallChecker {

    /**
     * A null context or name returns false without asking PackageManager; NameNotFoundException
     * means not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // Flags 0 asks only for basic info, enough to prove the package exists.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQqInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeChatInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }
}
