/*
 * Base activity for the picker screens. On creation it makes the status bar translucent on API 19
 * and later, then draws a primary-dark tint behind it, which subclasses may replace through
 * statusBarTint. It also offers a permission check and a short toast helper.
 */
package com.ralrotia.mediaPicker.ui;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralrotia.mediaPicker.R;
import com.ralrotia.mediaPicker.ui.widget.StatusBarTintManager;
import com.ralrotia.ui.MessageToast;

public class ImageBaseActivity extends AppCompatActivity {

    protected StatusBarTintManager statusBarTint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, which is why the call is guarded.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            setStatusBarTranslucent(true);
        }
        // The tint manager is created after the flag is set, since it colours the area behind the
        // translucent bar.
        statusBarTint = new StatusBarTintManager(this);
        statusBarTint.setStatusBarTintEnabled(true);
        statusBarTint.setStatusBarTintResource(R.color.ip_color_primary_dark);

    }


    @TargetApi(19)
    private void setStatusBarTranslucent(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            // Clearing with the inverted mask removes only the translucent-status bit and keeps
            // the other window flags.
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public boolean checkPermission(@NonNull String permission) {
        // Returns true only when the permission is currently granted.
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void showToast(String text) {
        // The toast is built from the application context, not from this activity.
        MessageToast.makeToast(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
