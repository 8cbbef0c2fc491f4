/*
 * A LinearLayout base for the main tab pages: it picks a page name from its concrete type and
 * reports show, hide, pause and resume to PageTracker.
 */
package com.ralrotia.drifter.main;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralrotia.drifter.follow.MainFollowView;
import com.ralrotia.drifter.match.MainMatchView;
import com.ralrotia.report.PageTracker;

import java.lang.ref.WeakReference;

public class MainPageBase extends LinearLayout {

    protected WeakReference<Activity> activityRef;
    protected String pageName = "";

    public MainPageBase(Context context) {
        super(context);
        initPageName();
    }

    public MainPageBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageName();
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Runs from the constructors, before subclass fields are set, so it checks only the runtime
     * type; any other type falls back to "feed".
     */
    protected void initPageName() {
        if (this instanceof MainSquareView) {
            pageName = "feed";
        } else if (this instanceof MainFollowView) {
            pageName = "follow";
        } else if (this instanceof MainMineView) {
            pageName = "profile";
        } else if (this instanceof MainMatchView) {
            pageName = "match_page";
        } else {
            pageName = "feed";
        }
    }

    public void onShow() {
        PageTracker.getInstance().enterPage(pageName);
    }

    public void onHide() {
        PageTracker.getInstance().exitPage(pageName);
    }

    public void onPause() {
        // Pause and resume pass null rather than this page's name.
        PageTracker.getInstance().pausePage(null);
    }

    public void onResume() {
        PageTracker.getInstance().resumePage(null);
    }
}
