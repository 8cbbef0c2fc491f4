/*
 * Detects the soft keyboard showing and hiding by comparing a view's size with the window's
 * visible frame on every global layout pass. The attach helpers build a watcher and register it on
 * the view tree observer, and KeyboardListener is called only on state changes. Orientation is
 * fixed at construction: height is compared in portrait and width in landscape, whatever the
 * device does later.
 */
package com.ralrotia.mediaPicker.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 根据视图尺寸与窗口可见区域之差判断软键盘的显示与隐藏。
 */
public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Rect visibleFrame;
    /**
     * Last reported state, so each callback fires once per transition and not on every layout.
     */
    private boolean keyboardShown = false;
    private View view;
    private KeyboardListener listener;
    private int orientation;

    public SoftKeyboardWatcher(View v, int orientation) {
        view = v;
        this.orientation = orientation;
        visibleFrame = new Rect();
    }

    @Override
    public void onGlobalLayout() {
        visibleFrame.setEmpty();
        view.getWindowVisibleDisplayFrame(visibleFrame);
        int heightDiff = 0;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            heightDiff = view.getHeight() - (visibleFrame.bottom - visibleFrame.top);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            heightDiff = view.getWidth() - (visibleFrame.right - visibleFrame.left);
        }

        // 差值在导航栏高度的一倍到两倍之间时视为键盘弹出
        int navigationBarHeight = 0;
        if (DisplayUtils.hasNavigationBar(view.getContext())) {
            navigationBarHeight = DisplayUtils.getNavigationBarHeight(view.getContext());
        }
        // Example: a 144 px navigation bar, a view height of 1920 and a visible height of 1776
        // give a diff of 144, which lies inside [144, 288), so the keyboard counts as shown; a
        // diff of 900 falls outside and counts as hidden. With no navigation bar the range is
        // empty, so every pass reports hidden.
        if (heightDiff < navigationBarHeight || heightDiff >= navigationBarHeight * 2) {
            // The state is updated even without a listener, so a listener set later does not hear
            // about a transition that already happened.
            if (keyboardShown && listener != null) {
                listener.onKeyboardHidden(orientation);
            }
            keyboardShown = false;
            return;
        }
        if (!keyboardShown && listener != null) {
            listener.onKeyboardShown(orientation, heightDiff);
        }
        keyboardShown = true;
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public static SoftKeyboardWatcher attachToActivity(Activity activity) {
        return attachToView(activity.findViewById(android.R.id.content), Configuration.ORIENTATION_PORTRAIT);
    }

    public static SoftKeyboardWatcher attachToView(View view, int orientation) {
        SoftKeyboardWatcher watcher = new SoftKeyboardWatcher(view, orientation);
        view.getViewTreeObserver().addOnGlobalLayoutListener(watcher);
        return watcher;
    }

    public static SoftKeyboardWatcher attachToActivity(Activity activity, int orientation) {
        return attachToView(activity.findViewById(android.R.id.content), orientation);
    }

    public interface KeyboardListener {
        void onKeyboardHidden(int orientation);

        void onKeyboardShown(int orientation, int keyboardHeight);
    }
}
