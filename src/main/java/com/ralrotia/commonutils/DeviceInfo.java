/*
 * Reads hardware and system facts: the Android ID, screen sizes, model, OS version, ABI, brand and
 * a root check. Two values are cached in static fields. androidId is kept once a lookup yields a
 * non-empty value. rootState is a tri-state (-1 unchecked, 0 not rooted, 1 rooted) set by the
 * first isRooted call. getScreenMaxSize needs AppContextHolder to hold a context. Most lookup
 * failures are printed and replaced by 0, "" or false.
 */
package com.ralrotia.commonutils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @describe 手机硬件信息
 *
 */

public class DeviceInfo {

    public DeviceInfo() {

    }

    /**
     * The ID is cached only once it is non-empty, so an empty or failed lookup is retried on the
     * next call. A null context returns "" without touching the cache.
     */
    public static String getAndroidId(Context context) {
        if (context != null) {
            if (TextUtils.isEmpty(androidId)) {
                try {
                    androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            return androidId;
        }
        return "";
    }

    public static int getScreenWidth(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            return windowManager.getDefaultDisplay().getWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Starts from the display metrics' pixel height. On API 16 and up it replaces that with the
     * larger side of the largest size in the display's current size range, which gives the longest
     * screen edge across rotations.
     */
    public static int getScreenMaxSize() {
        int maxSize = AppContextHolder.getAppContext().getResources().getDisplayMetrics().heightPixels;
        WindowManager window = (WindowManager) AppContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (window != null) {
            Display display = window.getDefaultDisplay();
            Point point = new Point();
            Point pointSize = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                display.getCurrentSizeRange(point, pointSize);
                maxSize = Math.max(pointSize.x, pointSize.y);
            }
        }
        return maxSize;
    }

    public static int getScreenHeight(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            return windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getDeviceModel() {
        String deviceType = "";
        // Strips spaces, pipes, slashes, underscores and ampersands, so "Mi 9_SE" becomes "Mi9SE".
        // Below, CJK ideographs in U+4E00 to U+9FA5 are removed and the UTF-8 bytes are re-read as
        // ISO-8859-1. Any exception there leaves the result "".
        String model = "" + android.os.Build.MODEL.replaceAll("[ |\\/|\\_|\\&|\\|]", "");
        try {
            Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
            Matcher m = p.matcher(model);
            model = m.replaceAll("");
            deviceType = new String(model.getBytes("UTF-8"), "ISO8859-1");
        } catch (Exception e) {
        }
        return deviceType + "";
    }

    public static String getPackageName(Context context) {
        return context.getApplicationInfo().packageName;
    }

    /**
     * Applies the same ideograph removal and byte re-reading as getDeviceModel to the release
     * string, without the punctuation strip.
     */
    public static String getSystemVersion() {
        String result = "";
        String version = android.os.Build.VERSION.RELEASE;
        try {
            Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
            Matcher m = p.matcher(version);
            version = m.replaceAll("");
            result = new String(version.getBytes("UTF-8"), "ISO8859-1");
        } catch (Exception e) {
        }
        return result;
    }

    public static String getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT + "";
    }

    public static String getCpuAbi() {
        return android.os.Build.CPU_ABI;
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * Looks for an su binary in five fixed directories and returns true at the first one found.
     * This is the only signal isRooted uses.
     */
    public static boolean isRootByFile() {
        Logger.logWithTag("DeviceUtils", "getIsRootByFile");
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        File file;
        try {
            for (String buffer : paths) {
                file = new File(buffer + "su");
                if (file.exists()) {
                    Logger.logWithTag("DeviceUtils", buffer);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The context argument is not read. The first call runs the file check and stores 1 or 0 in
     * rootState; later calls answer from that without checking again.
     */
    public static boolean isRooted(Context val) {
        if (rootState != -1) {
            return rootState == 1;
        }

        boolean isRoot = isRootByFile();

        if (isRoot) {
            rootState = 1;
        } else {
            rootState = 0;
        }

        return isRoot;
    }

    private static String androidId = "";

    /**
     * -1 marks "not yet checked", so isRooted knows to run the file check.
     */
    private static int rootState = -1;
}
