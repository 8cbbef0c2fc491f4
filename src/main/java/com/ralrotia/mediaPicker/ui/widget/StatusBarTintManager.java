package com.ralrotia.mediaPicker.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrotia.mediaPicker.utils.DisplayUtils;

/**
 * A view of the status bar's height at the top of the window, behind a translucent status bar,
 * coloured with a colour resource (0 = transparent).
 */
public class StatusBarTintManager {
    private final View tintView;

    public StatusBarTintManager(Activity activity) {
        tintView = new View(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.getStatusBarHeight(activity), Gravity.TOP);
        tintView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView, lp);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        if (res == 0) {
            tintView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            tintView.setBackgroundResource(res);
        }
    }
}
