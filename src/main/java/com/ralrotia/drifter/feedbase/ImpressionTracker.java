/*
 * Reports which ListView rows have been seen, in two forms: rows seen for the first time since the
 * last clear, and rows kept on screen for at least 1200 ms together with that duration. Scroll
 * state drives it: returning to idle runs a check that works out the range of rows at least 80%
 * visible and passes it to collectNewItems and collectLongImpressions. State between checks lives
 * in visibleItems for rows already reported as new, visibleAt for when each row came into view,
 * and impressedAt for rows already counted. clearTracking resets all three; flush forces out rows
 * still on screen.
 */
package com.ralrotia.drifter.feedbase;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.ralrotia.drifter.util.MainThreadRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * 滑动拦截器，过滤已经曝光过的item
 *
 */
public class ImpressionTracker {
    private ListView listView;
    /**
     * When set, reportImpressions shifts the range up one row for the header and keeps the last
     * row out for the footer.
     */
    public boolean hasHeader = false;
    public boolean hasFooter = false;
    //可见达到1.2秒的条目才可以算曝光过
    private Map<Object, Long> impressedAt = new HashMap<Object, Long>();
    private ImpressionListener listener;
    /**
     * Time in ms each row entered the range; removed once counted while still visible, when a row
     * leaves before 1200 ms, or by flush.
     */
    private Map<Object, Long> visibleAt = new HashMap<Object, Long>();
    private int scrollState = 0;
    /**
     * Rows already returned by collectNewItems; each is reported once until clearTracking.
     */
    private List<Object> visibleItems = new ArrayList<>(10);
    private Runnable pendingCheck=null;

    public ImpressionTracker(ListView listView, ImpressionListener listener) {
        this.listView = listView;
        this.listener=listener;
        initTask();
    }


    /**
     * After this every row on screen counts as new again and its timing restarts.
     */
    public void clearTracking() {
        visibleItems.clear();
        impressedAt.clear();
        visibleAt.clear();
    }

    public void setScrollState(int state) {
        int preState=scrollState;
        scrollState = state;
        // A check runs on every call with the idle state, including repeated idle calls.
        if(state!=ListView.OnScrollListener.SCROLL_STATE_IDLE){

            if(preState == ListView.OnScrollListener.SCROLL_STATE_IDLE){
                onScrollStart();
            }

        }else{
            checkImpressions();
        }
    }

    /**
     * withDelay limits the report to long impressions; force lets rows still on screen count once
     * they pass 1200 ms.
     */
    private void reportImpressions(boolean withDelay,boolean force){
        int start=listView.getFirstVisiblePosition();
        int end=listView.getLastVisiblePosition();
        int count=listView.getCount();
        // isVisibleEnough takes an index among the ListView's children, so 0 is the first visible
        // row and end-start the last; with positions 3 to 7 and the top row half hidden, the range
        // becomes 4 to 7.
        boolean startFully=isVisibleEnough(0);
        boolean endFully=isVisibleEnough(end-start);
        if(!startFully){
            start++;
        }
        if(!endFully){
            end--;
        }
        // Treats the last position as the footer row; with 12 rows, end is capped at 10.
        if(hasFooter && end>=count-1){
            end=count-2;
        }
        // Subtracts one header row here; the collectors add getHeaderViewsCount back when reading
        // the adapter.
        if(hasHeader){
            start--;
            end--;
            if(start<0){
                start=0;
            }
        }
        Log.i("ListViewImpression start:" , "" + start);
        Log.i("ListViewImpression end:" , "" + end);
        if (!withDelay) {
            List<Object> items=collectNewItems(start, end);
            if(listener!=null){
                listener.onItemsImpressed(items);
            }
        }
        Map<Object,Long> result=collectLongImpressions(start, end,force);
        if(listener!=null){
            listener.onLongImpressions(result);
        }
    }

    public Map<Object, Long> collectLongImpressions(int start, int end, boolean force) {
        Map<Object, Long> result = new HashMap<>();
        // This is visibleAt's live key set, so it.remove() drops the timing entry itself.
        Set<Object> oldItems = visibleAt.keySet();
        List<Object> newItems = new ArrayList<>(10);
        List<Object> currentItems = new ArrayList<>(10);
        for (int i = start; i <= end; i++) {
            int k = i + listView.getHeaderViewsCount();
            if (k >= listView.getAdapter().getCount()) {
                break;
            }
            Object item = listView.getAdapter().getItem(k);
            currentItems.add(item);
            // Rows in range that are neither timed nor already counted are queued to start timing.
            if (!oldItems.contains(item) && !impressedAt.containsKey(item)) {
                newItems.add(item);
            }
        }
        long currentTimestamp = System.currentTimeMillis();
        for (Iterator<Object> it = oldItems.iterator(); it.hasNext();) {
            Object oldItem = it.next();
            long visible = currentTimestamp - visibleAt.get(oldItem);
            // A row timed from 1000 ms and checked at 2500 ms has 1500 ms of visibility and
            // qualifies; checked at 1800 ms it has 800 and does not.
            final boolean isGreaterThanDelay = visible >= 1200;
            // A row still on screen counts only under force and then stops being timed; a row that
            // left before 1200 ms loses its entry and restarts timing if it comes back.
            if (currentItems.contains(oldItem)) {
                // 仍然在可视区域，并且时长>=delay
                if (isGreaterThanDelay && force) {
                    if (!impressedAt.containsKey(oldItem)) {
                        result.put(oldItem,new Long(visible));
                        impressedAt.put(oldItem, new Long(visible));
                    }
                    it.remove();
                }
            } else {
                // 滑出可视区域
                if (isGreaterThanDelay) {
                    // 算曝光
                    if (!impressedAt.containsKey(oldItem)) {
                        // A row that left after 1200 ms keeps its visibleAt entry, and impressedAt
                        // stops it being counted twice.
                        result.put(oldItem,new Long(visible));
                        impressedAt.put(oldItem, new Long(visible));
                    }
                } else {
                    //不算曝光
                    it.remove();
                }
            }

        }

        // Timing for new rows starts only after the loop, so they are never judged in the check
        // that found them.
        for (int i = 0; i < newItems.size(); i++) {
            Object item = newItems.get(i);
            visibleAt.put(item, new Long(currentTimestamp));
        }

        return result;
    }

    /**
     * Walks the same range, stopping at the adapter's end, and returns only rows never returned
     * before.
     */
    public List<Object> collectNewItems(int start, int end) {
        final List<Object> newItems=new ArrayList<>(10);
        for (int i = start; i <= end; i++) {
            int k = i + listView.getHeaderViewsCount();
            if (k < listView.getAdapter().getCount()) {
                Object item = listView.getAdapter().getItem(k);
                if(!visibleItems.contains(item)) {
                    visibleItems.add(item);
                    newItems.add(item);
                }
            } else {
                break;
            }
        }
        return newItems;
    }

    public void scheduleCheck(boolean clear) {
        // clear=true resets all tracking first; the check is then posted to the main thread
        // through MainThreadRunner with a delay of 1.
        if (clear) {
            clearTracking();
        }
        MainThreadRunner.runOnMainThreadDelayed(()->checkAfterDelay(),1);
    }

    private void checkAfterDelay() {
        checkImpressions();
    }


    /**
     * Needs at least 80% of the child's height inside the list, in integer percent; a 200 px row
     * with top at -50 shows 150 px, 75%, and fails, as does a missing or zero-height child.
     */
    private boolean isVisibleEnough(int index) {
        View child = listView.getChildAt(index);
        if (child == null) {
            return false;
        }
        int parentHeight = listView.getHeight();
        int height = child.getHeight();
        int top = child.getTop();
        int bottom = child.getBottom();
        if (bottom >= 0 && top <= parentHeight) {
            if (height != 0) {
                int allVisiblePx = height;
                if (top < 0) {
                    allVisiblePx = top + height;
                } else if (bottom > parentHeight) {
                    allVisiblePx = parentHeight - top;
                }
                if (allVisiblePx * 100 / height >= 80) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts rows still on screen past 1200 ms, then clears visibleAt so every row's timing
     * restarts at the next check.
     */
    public void flush() {
        reportImpressions(false, true);
        visibleAt.clear();
    }

    private void checkImpressions() {
        reportImpressions(false, false);
        if (scrollState == ListView.OnScrollListener.SCROLL_STATE_IDLE) {
            postDelay(1200);
        }
    }


    private void initTask() {
        pendingCheck = () -> reportDelayed();
    }

    private void onScrollStart() {
    }

    private void reportDelayed() {
        reportImpressions(true, false);
        postDelay(1200);
    }

    private void postDelay(int delayTime) {
    }


    /**
     * Both methods are called on every report while a listener is set, even with an empty list or
     * map; durations are in ms.
     */
    public static interface ImpressionListener{
       void onItemsImpressed(final List<Object> items);
       void onLongImpressions(final Map<Object,Long> itemsWithTime);
    }
}
