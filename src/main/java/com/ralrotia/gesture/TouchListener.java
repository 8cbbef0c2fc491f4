package com.ralrotia.gesture;

import android.view.MotionEvent;

/**
 * Sees each touch event an activity dispatches (BaseActivity.setLongClickUtil); it cannot consume it.
 */
public interface TouchListener {
    void handleTouchEvent(MotionEvent event);
}
