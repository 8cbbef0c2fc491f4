/*
 * Base activity that, on creation, requests portrait orientation except on API 26, rescales
 * display metrics so the screen is 360 dp wide, and styles the window and system bars from
 * overridable hooks. From onResume to onPause it keeps one connectivity receiver that forwards
 * changes to onNetworkChanged, and it keeps the active flag set. Touch events and permission
 * results go through optional single-slot listeners. Exceptions from finish, activity launches and
 * orientation requests are caught. By default getIntent returns a wrapper whose number and boolean
 * getters also parse string extras.
 */
package com.ralrotia.ui.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.ralrotia.commonutils.NetworkChangeReceiver;
import com.ralrotia.commonutils.NetworkStateListener;
import com.ralrotia.commonutils.StatusBarUtils;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.R;
import com.ralrotia.gesture.TouchListener;

public class BaseActivity extends AppCompatActivity {

    /**
     * Unscaled application density, captured on the first adjustDensity call; 0 means not yet
     * captured. It is static, so all instances share it.
     */
    private static float baseDensity = 0;
    private static float baseScaledDensity;

    /**
     * 调整dip 和 retina缩放比
     *
     * @param activity
     */
    private static void adjustDensity(@NonNull Activity activity) {

        final Application application = activity.getApplication();
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();

        // Capture only once: later calls would read metrics this method has already overwritten.
        if (baseDensity == 0) {

            baseDensity = metrics.density;
            baseScaledDensity = metrics.scaledDensity;

            application.registerComponentCallbacks(new android.content.ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(@NonNull Configuration newConfig) {

                    // On any configuration change with a positive fontScale, re-reads the
                    // application's scaledDensity so that later adjustDensity calls scale text
                    // from it.
                    if (null != newConfig && newConfig.fontScale > 0) {

                        baseScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // For widthPixels 1080, targetDensity is 3.0 and densityDpi is 480. With an original
        // density of 2.75 and scaledDensity of 3.025, targetScaledDensity is 3.025 / 2.75 × 3.0 =
        // 3.3, which keeps the font ratio of 1.1. The int cast truncates, so 1170 px gives 3.25
        // and 520.
        final float targetDensity = metrics.widthPixels / 360f;
        final float targetScaledDensity = baseScaledDensity / baseDensity * targetDensity;
        final int targetDensityDpi = (int) (160 * targetDensity);

        // Both the application and the activity metrics are overwritten so that dimensions
        // resolved through either context agree.
        metrics.density = targetDensity;
        metrics.scaledDensity = targetScaledDensity;
        metrics.densityDpi = targetDensityDpi;

        final DisplayMetrics metrics1 = activity.getResources().getDisplayMetrics();
        metrics1.density = targetDensity;
        metrics1.scaledDensity = targetScaledDensity;
        metrics1.densityDpi = targetDensityDpi;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        adjustDensity(this);
        if (useNoTitleActionBar()) {
            // requestFeature throws once the window has content, so this must stay ahead of
            // setContentView.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        }
        useActivityAnimation();

        if (isStatusBarFullScreen()) {
            StatusBarUtils.setTransparent(this);
            if (isStatusBarTextDark()) {
                StatusBarUtils.setTextDark(this);
            } else {
                StatusBarUtils.setTextLight(this);
            }
        }

        // 0 keeps the system colour; because 0 is also transparent black, this hook cannot ask for
        // a transparent bar.
        int color = getNavigationBarColor();
        if (color != 0) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            getWindow().setNavigationBarColor(color);
        }
    }

    /**
     * Holds one listener at a time; it sees each touch before normal dispatch, and super runs
     * whatever the listener does.
     */
    private TouchListener longClickUtil;

    public void setLongClickUtil(TouchListener util) {
        longClickUtil = util;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (longClickUtil != null) longClickUtil.handleTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // Exceptions from super.finish are dropped unlogged, leaving the activity open with no
        // signal.
        try {
            super.finish();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        // onPause unregisters and clears the receiver, so each resume registers a new one;
        // subclasses react by overriding onNetworkChanged.
        registerNetworkListener(new NetworkStateListener() {
            @Override
            public void onNetworkStateChanged(NetworkInfo varNetworkInfo) {
                onNetworkChanged(varNetworkInfo);
            }
        });
    }

    private NetworkChangeReceiver networkReceiver;

    /**
     * Whether or not the current activity is visible
     */
    private boolean active;

    protected void registerNetworkListener(NetworkStateListener varNetworkListener) {
        if (varNetworkListener == null) return;
        // While a receiver is registered, a new listener is dropped, not swapped in; call
        // unregisterNetworkReceiver first to change it.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver(this, varNetworkListener);

            IntentFilter lvIntentFilter = new IntentFilter();
            lvIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, lvIntentFilter);
        }
    }


    /**
     * Return true to consume the result; false lets onRequestPermissionsResult pass it on to
     * super.
     */
    public interface PermissionCallback {
        boolean handlePermissionResult(int requestCode,
                                       @NonNull String[] permissions,
                                       @NonNull int[] grantResults);
    }

    private PermissionCallback permissionCallback;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (permissionCallback == null
                || !permissionCallback.handlePermissionResult(requestCode,
                permissions,
                grantResults)) {
            super.onRequestPermissionsResult(requestCode,
                    permissions,
                    grantResults);
        }
    }

    public void setPermissionCallback(PermissionCallback callback) {
        permissionCallback = callback;
    }

    @Override
    public void startActivity(Intent intent) {
        // A failed launch, such as one with no matching activity, is only logged by its message;
        // callers get no exception.
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            AppLogger.logError("BaseActivity", e.getMessage());
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (Exception e) {
            AppLogger.logError("BaseActivity", e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;

        unregisterNetworkReceiver();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Errors are printed and ignored, so onCreate carries on if the portrait request fails.
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            // Nulling the field lets the next registerNetworkListener build a fresh receiver and
            // makes a repeat call do nothing.
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * @return true if current activity is visible else false.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Called from onCreate, so this transition applies as the activity opens; override to change
     * or drop it.
     */
    public void useActivityAnimation() {
        overridePendingTransition(R.anim.activity_right_in_animation,
                R.anim.activity_right_out_animation);
    }

    /**
     * This hook and the three below only log at info level with an empty tag; subclasses override
     * them.
     */
    public void onShow() {
        android.util.Log.i("", "onShow");
    }

    public void onHide() {
        android.util.Log.i("", "onHide");
    }

    //app进入前台
    public void onForeground() {
        android.util.Log.i("", "onForeground");
    }

    //app退出后台
    public void onBackground() {
        android.util.Log.i("", "onBackground");
    }

    protected void onNetworkChanged(NetworkInfo varNetworkInfo) {

    }

    public int getNavigationBarColor() {
        return 0;
    }

    public boolean isStatusBarFullScreen() {
        return true;
    }

    public boolean isStatusBarTextDark() {
        return true;
    }

    public boolean useNoTitleActionBar() {
        return false;
    }

    private NewIntent wrappedIntent;
    private boolean oldIntent = false;

    /**
     * getStringExtra gives null for a missing or non-String extra, and parsing null throws. The
     * catch then falls back to the typed getter, so both "42" and an int 42 give 42 from
     * getIntExtra.
     */
    private class NewIntent extends Intent {
        public NewIntent(Intent intent) {
            super(intent);
        }

        @Override
        public boolean getBooleanExtra(String name, boolean defaultValue) {
            String valStr = getStringExtra(name);
            try {
                // Only exact lowercase "true" or "false" are parsed; "TRUE" goes to the typed
                // getter, which returns the default for a String extra.
                if ("true".equals(valStr) || "false".equals(valStr)) {
                    return Boolean.parseBoolean(valStr);
                }
                return super.getBooleanExtra(name, defaultValue);
            } catch (Exception e) {
                return super.getBooleanExtra(name, defaultValue);
            }
        }

        @Override
        public int getIntExtra(String name, int defaultValue) {
            String valStr = getStringExtra(name);
            try {
                // Integer.parseInt rejects spaces and out-of-range text, so " 7" or "3000000000"
                // stored as strings yield the default.
                return Integer.parseInt(valStr);
            } catch (Exception e) {
                return super.getIntExtra(name, defaultValue);
            }
        }

        @Override
        public float getFloatExtra(String name, float defaultValue) {
            String valStr = getStringExtra(name);
            try {
                // Float.parseFloat trims whitespace and accepts forms like "1e3", so this getter,
                // like getDoubleExtra, is more lenient than the int and long ones.
                return Float.parseFloat(valStr);
            } catch (Exception e) {
                return super.getFloatExtra(name, defaultValue);
            }
        }

        @Override
        public long getLongExtra(String name, long defaultValue) {
            String valStr = getStringExtra(name);
            try {
                return Long.parseLong(valStr);
            } catch (Exception e) {
                return super.getLongExtra(name, defaultValue);
            }
        }

        @Override
        public double getDoubleExtra(String name, double defaultValue) {
            String valStr = getStringExtra(name);
            try {
                return Double.parseDouble(valStr);
            } catch (Exception e) {
                return super.getDoubleExtra(name, defaultValue);
            }
        }
    }

    /**
     * The wrapper is built once per intent and reused, so every call returns the same object until
     * setIntent is called. After setOldIntent(true), the unwrapped intent is returned instead.
     */
    @Override
    public Intent getIntent() {
        if (oldIntent) {
            return super.getIntent();
        } else {
            if (wrappedIntent == null) {
                wrappedIntent = new NewIntent(super.getIntent());
            }
            return wrappedIntent;
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Dropping the cached wrapper makes the next getIntent wrap the new intent instead of
        // returning the old extras.
        wrappedIntent = null;
    }

    public void setOldIntent(boolean oldIntent) {
        this.oldIntent = oldIntent;
    }
}
