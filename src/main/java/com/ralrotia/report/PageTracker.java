/*
 * Keeps a single tracker that remembers the page now on screen and turns page changes into named
 * events sent through ReportDispatcher. enterPage reports "<type>_enter" with the page being left
 * as its source, then replaces currentPage. exitPage reports "<type>_exit" with the time elapsed
 * since currentPage.startTime. pausePage and resumePage report against currentPage itself and both
 * reset its startTime, so each duration covers only the span since the last enter, pause or
 * resume. Exit, pause and resume do nothing until some enterPage has set currentPage.
 */
package com.ralrotia.report;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 曝光打点
 *
 */

public class PageTracker {
    //当前页面
    private PageInfo currentPage = null;

    /**
     * The holder class is loaded only on the first getInstance call, so the JVM's class
     * initialization creates INSTANCE lazily and exactly once.
     */
    private static class InstanceHolder {
        private static final PageTracker INSTANCE = new PageTracker();
    }

    /**
     * Private so getInstance is the only way to obtain the tracker.
     */
    private PageTracker() {
    }

    public static final PageTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取当前页面哦
     */
    public PageInfo getCurrentPage() {
        return currentPage;
    }

    /**
     * 埋点:page_enter
     */
    public void enterPage(String pageType) {
        // An empty or null page type, or the ignore marker, sends no event and leaves currentPage
        // as it was.
        if (TextUtils.isEmpty(pageType)) {
            return;
        }
        if (pageType.equals(ReportBaseActivity.IGNORE_PAGE_TYPE)) {
            return;
        }
        // With no tracked page the source is "app_foreground"; otherwise it is the page being
        // left, e.g. going from "home" to "detail" sends detail_enter with enter_from=home.
        String from = "app_foreground";
        if (currentPage != null) {
            from = currentPage.pageType;
        }
        Map<String, String> param = new HashMap<>();
        param.put("enter_from", from);
        ReportDispatcher.dispatch(pageType + "_enter", param);
        // currentPage is replaced only after dispatch, so the event above still saw the previous
        // page; this overload leaves extras null.
        currentPage = new PageInfo(pageType);
    }

    /**
     * 埋点:page_enter
     */
    public void enterPage(String pageType, List<EventReporter.EventParam> extraParams) {
        if (TextUtils.isEmpty(pageType)) {
            return;
        }
        if (pageType.equals(ReportBaseActivity.IGNORE_PAGE_TYPE)) {
            return;
        }
        String from = "app_foreground";
        if (currentPage != null) {
            from = currentPage.pageType;
        }
        Map<String, String> param = new HashMap<>();
        param.put("enter_from", from);
        // Extras are put after enter_from, so an extra keyed "enter_from" replaces the computed
        // source.
        if (extraParams != null) {
            for (EventReporter.EventParam p : extraParams) {
                param.put(p.key, p.value);
            }
        }
        ReportDispatcher.dispatch(pageType + "_enter", param);
        currentPage = new PageInfo(pageType);
        // The same list object is kept on the page, not a copy.
        currentPage.extras = extraParams;
    }

    /**
     * 埋点: page_exit
     */
    public void exitPage(String pageType, List<EventReporter.EventParam> extraParams) {
        // Nothing is sent before the first enterPage, because the duration needs
        // currentPage.startTime.
        if (currentPage == null) {
            return;
        }
        if (TextUtils.isEmpty(pageType)) {
            return;
        }
        if (pageType.equals(ReportBaseActivity.IGNORE_PAGE_TYPE)) {
            return;
        }
        // currentPage is not cleared here, so the next enterPage still reports it as enter_from.
        long duration = System.currentTimeMillis() - currentPage.startTime;
        Map<String, String> param = new HashMap<>();
        param.put("duration", "" + duration);
        // Extras go in after duration and can overwrite it.
        if (extraParams != null) {
            for (EventReporter.EventParam p : extraParams) {
                param.put(p.key, p.value);
            }
        }
        ReportDispatcher.dispatch(pageType + "_exit", param);

    }

    public void exitPage(String pageType) {
        if (currentPage == null) {
            return;
        }
        if (TextUtils.isEmpty(pageType)) {
            return;
        }
        if (pageType.equals(ReportBaseActivity.IGNORE_PAGE_TYPE)) {
            return;
        }
        long duration = System.currentTimeMillis() - currentPage.startTime;
        Map<String, String> param = new HashMap<>();
        param.put("duration", "" + duration);
        ReportDispatcher.dispatch(pageType + "_exit", param);

    }

    public void pausePage(List<EventReporter.EventParam> extraParams) {
        if (currentPage == null) {
            return;
        }
        long tmpTime = System.currentTimeMillis();
        long interval = tmpTime - currentPage.startTime;
        // A clock that moved backwards would give a negative span, so it is clamped to 0.
        if (interval <= 0) {
            interval = 0;
        }
        //执行后改一下开始时间
        currentPage.startTime = tmpTime;
        Map<String, String> param = new HashMap<>();
        param.put("duration", "" + interval);
        param.putAll(toParamMap(extraParams));
        // Sent as the current page's _exit; e.g. entered at t=1000 and paused at t=4000 gives
        // duration 3000, and the clock restarts at 4000.
        ReportDispatcher.dispatch(currentPage.pageType + "_exit", param);
    }

    public void resumePage(List<EventReporter.EventParam> extraParams) {
        if (currentPage == null) {
            return;
        }
        // A resume reports "continue" as its source instead of a previous page, and restarts
        // startTime from this moment.
        currentPage.startTime = System.currentTimeMillis();
        String fromPage = "continue";
        Map<String, String> param = new HashMap<>();
        param.put("enter_from", fromPage);
        // Extras are merged after enter_from and can override "continue".
        param.putAll(toParamMap(extraParams));
        ReportDispatcher.dispatch(currentPage.pageType + "_enter", param);
    }

    /**
     * A null list gives an empty map; on duplicate keys the later entry wins.
     */
    private Map<String, String> toParamMap(List<EventReporter.EventParam> lst) {
        Map<String, String> param = new HashMap<>();
        if (lst != null) {
            for (EventReporter.EventParam p : lst) {
                param.put(p.key, p.value);
            }
        }
        return param;
    }

    /**
     * 获得当前页面类型
     */
    public static String getCurrentPageType() {
        // Returns "" rather than null when no page has been entered.
        if (PageTracker.getInstance().getCurrentPage() != null)
            return PageTracker.getInstance().getCurrentPage().pageType;
        else
            return "";
    }

    /**
     * 描述当前页面类型信息
     */
    public static class PageInfo {
        public String pageType;
        /**
         * Set at construction and reset by pausePage and resumePage; exitPage measures from it.
         */
        public long startTime;
        /**
         * Set only by the enterPage overload that takes extras.
         */
        public List<EventReporter.EventParam> extras = null;

        public PageInfo(String evt) {
            pageType = evt;
            startTime = System.currentTimeMillis();
        }
    }
}
