/*
 * Forwards the show, hide, foreground and background callbacks of the base activity to the shared
 * page reporter, logging each one and running the superclass handling before the report.
 */
package com.ralrotia.drifter;

import android.util.Log;

import com.ralrotia.drifter.report.PageReporter;
import com.ralrotia.drifter.report.item.ReportItem;
import com.ralrotia.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ReportBaseActivity extends BaseActivity {
    /**
     * Subclasses should set this before the page is shown, since onShow and onHide report under it
     * and it is empty otherwise.
     */
    public String pageName = "";
    /**
     * Handed to the reporter with each show event.
     */
    public List<ReportItem> pageItems = new ArrayList<ReportItem>();

    @Override
    public void onShow() {
        Log.e("", "onShow");
        super.onShow();
        PageReporter.getInstance().onPageShow(pageName, pageItems);
    }

    @Override
    public void onHide(){
        Log.e("", "onHide");
        super.onHide();
        PageReporter.getInstance().onPageHide(pageName);
    }

    @Override
    public void onForeground() {
        Log.e("", "onForeground");
        super.onForeground();
        PageReporter.getInstance().onAppForeground();
    }

    @Override
    public void onBackground() {
        Log.e("", "onBackground");
        super.onBackground();
        PageReporter.getInstance().onAppBackground();
    }
}
