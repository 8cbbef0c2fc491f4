/*
 * Reads the system bar heights from the platform's own dimension resources, converts dp to pixels,
 * reports screen and storage state, and creates time-stamped files. Both bar-height methods share
 * one resource lookup that returns 0 when the platform defines no such dimension, and
 * hasNavigationBar relies on that 0.
 */
package com.ralrotia.mediaPicker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen sizes, dp conversion and the camera's temp file for the picker screens.
 */
public class DisplayUtils {

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    public static boolean hasNavigationBar(Context context) {
        // A navigation bar is reported only when there is no hardware menu key and the platform
        // also defines a bar height above zero.
        return !ViewConfiguration.get(context).hasPermanentMenuKey() && getNavigationBarHeight(context) > 0;
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier gives 0 for an unknown name, so a missing resource reads as a height of 0
        // instead of throwing.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates: 2.5 dp at density 1.5 is 3.75 and returns 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A new empty file in dir (created if missing), named prefix + time + suffix.
     */
    public static File createTempFile(File dir, String prefix, String suffix) throws IOException {
        // A missing directory that mkdirs cannot create is reported as an IOException before any
        // file name is built.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The stamp has millisecond precision and a fixed US locale, so its digits stay ASCII
        // whatever the device language is.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, prefix + time + suffix);
        file.createNewFile();
        return file;
    }

    /**
     * The path of a picked file as the chat shows and sends it: a local file path stays as it is.
     */
    public static String toDisplayPath(Activity activity, String path) {
        return path;
    }
}
