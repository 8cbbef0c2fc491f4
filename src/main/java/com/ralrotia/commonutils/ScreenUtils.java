/*
 * Screen metrics read through the context in AppContextHolder. Window size and real size are
 * cached together by initDisplaySize, density is cached by dpToPx, and navigation-bar presence
 * combines a system resource with reflection on SystemProperties. The width, height and
 * real-height getters need a context set first, because initDisplaySize uses it without a null
 * check.
 */
package com.ralrotia.commonutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.provider.Settings;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * @describe 手机尺寸信息
 */

public class ScreenUtils {
    public static int getScreenWidth() {
        // 0 means the value has not been read yet. One initDisplaySize call fills all four sizes,
        // which then stay as first read.
        if (screenWidth <= 0) {
            initDisplaySize();
        }

        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight <= 0) {
            initDisplaySize();
        }

        return screenHeight;
    }

    public static int getRealHeight() {
        if (realHeight <= 0) {
            initDisplaySize();
        }

        return realHeight;
    }

    private static int screenWidth;

    private static int screenHeight;

    private static int realWidth;

    private static int realHeight;

    /**
     * getWidth and getHeight give the area available to the app, which can exclude system bars,
     * while getRealSize gives the full panel. Both follow the rotation at the time of the call.
     */
    private static void initDisplaySize() {
        WindowManager wm = (WindowManager) (AppContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE));
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        realWidth = point.x;
        realHeight = point.y;

    }

    private static float density;

    public static int dpToPx(int dp) {
        if (density == 0 && AppContextHolder.getAppContext() != null
                && AppContextHolder.getAppContext().getResources() != null
                && AppContextHolder.getAppContext().getResources().getDisplayMetrics() != null) {
            density = AppContextHolder.getAppContext().getResources().getDisplayMetrics().density;
        }

        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5, which gives 28 px. With no context yet, density stays 0, every result is 0, and
        // the next call tries again.
        return (int) (dp * density + 0.5f);
    }

    //导航栏高度，没有导航栏时返回0
    public static int getNavigationBarHeight() {
        Context context = AppContextHolder.getAppContext();
        if (!hasNavigationBar()) {
            return 0;
        }
        return getNavigationBarHeightDimen(context);
    }

    /**
     * Starts from the framework's config_showNavigationBar boolean. The qemu.hw.mainkeys property
     * can override it: "1" means no bar and "0" forces one. A Settings.Global navigationbar_is_min
     * value of 1 also means no bar. A failure in the first block returns false; a failure in the
     * second keeps the resource value.
     */
    private static boolean hasNavigationBar() {
        boolean hasNavigationBar = false;
        Context context;
        try {
            context = AppContextHolder.getAppContext();
            Resources rs = context.getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = rs.getBoolean(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            //判断navigationbar_is_min
            int isMinNav = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
            if ("1".equals(navBarOverride) || isMinNav == 1) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }


    private static int getNavigationBarHeightDimen(Context context) {
        // Looks up the platform's navigation_bar_height dimension by name and returns 0 if it is
        // absent.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }
}
