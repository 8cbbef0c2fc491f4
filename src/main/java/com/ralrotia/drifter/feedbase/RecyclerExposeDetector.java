/*
 * Tracks which adapter positions of a RecyclerView with a LinearLayoutManager have been shown, and
 * for how long, and reports both to an ExposeListener. Each check (scroll idle, postExposureCheck
 * or flush) trims the visible range and reports positions not seen before. It then times every
 * position and reports, once each, those in view at least 1200 ms. The maps and the list keep
 * their contents across checks until reset.
 */
package com.ralrotia.drifter.feedbase;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.ralrotia.commonutils.MainThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecyclerExposeDetector {
    /**
     * When true, positions shift down by one until the list first reaches the top, and that moment
     * fires onReset.
     */
    public boolean enabled  = false;
    /**
     * When true, the last adapter item is never counted.
     */
    public boolean excludeLast   = false;

    private boolean topReached = false;
    static final String TAG = "RecyclerExposeDetector";
/**
     * 用于记录已上报曝光的条目及其可见时长
     */
    private Map<Object, Long> exposed = new HashMap<>();
    /**
     * key是曝光的feed在列表的下标, 值是本次可见开始时间戳
     */
    private Map<Object, Long> visibleStartTimes = new HashMap<Object, Long>();
    /**
     * 记录已经曝光过的列表的位置
     */
    private List<Integer> exposedPositions = new ArrayList<>(10);

    /**
     * Positions dropped from an end whose child is under 80% visible.
     */
    private int offset = 1;
    private ExposeListener listener;
    private RecyclerView recyclerView;

    public interface ExposeListener {
        //列表回顶
        void onReset();
        //一屏滚动后, 新曝光了一批数据
        void onPositionsExposed(List<Integer> positions);
        //一屏滚动后, 各曝光条目的可见时长
        void onDurationsReported(Map<Object, Long> durations);
    }

    public RecyclerExposeDetector(RecyclerView r, ExposeListener l) {
        recyclerView = r;
        listener = l;
    }

    public void reset() {
        topReached = false;
        exposedPositions.clear();
        exposed.clear();
        visibleStartTimes.clear();
    }

    public void onScrollIdle(int newState) {
        if(newState == RecyclerView.SCROLL_STATE_IDLE) {
            detectNow();
        }
    }

    private void detectExposure(boolean start) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if(lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager)lm;
            int i_start = llm.findFirstVisibleItemPosition();
            int i_end = llm.findLastVisibleItemPosition();
            // Used as the child index of the last visible row: first 2 and last 6 give count 4, so
            // getChildAt(4) is checked.
            int count = i_end-i_start;
            if(i_start == RecyclerView.NO_POSITION) {
                return; //fast return: nothing visible
            }
            boolean top0=isItemVisible(0);
            boolean bottom0=isItemVisible(count);
            // Worked trim: visible 2..6 with child 0 under 80% shown gives 3..6. With excludeLast
            // and 7 items, an end of 6 is cut to 5.
            if(!top0) {
                i_start += offset;
            }
            if(!bottom0) {
                i_end -= offset;
            }
            if(excludeLast) {
                if(i_end>=llm.getItemCount()-1) {
                    i_end = llm.getItemCount()-2;
                }
            }
            // Example: range 3..5 becomes 2..4, and 0..2 becomes 0..1 after the start is clamped.
            if(enabled && !topReached) {
                if(i_start == 0 && !start) {
                    if(listener != null) {
                        listener.onReset();
                    }
                    topReached = true;
                }
                //曝光范围整体前移一位
                i_start--;
                i_end--;
                if(i_start < 0) {
                    i_start = 0;
                }
            }
            Log.i(TAG, "start: "+i_start+" end: "+i_end);
            if (!start) {
                List<Integer> positions = collectNewPositions(i_start, i_end);
                if(listener != null) {
                    listener.onPositionsExposed(positions);
                }
            }
            Map<Object, Long> durations = collectExposures(i_start, i_end);
            if(listener != null) {
                listener.onDurationsReported(durations);
            }
        }
    }

    /**
     * 统计可见范围内各条目的可见时长
     * @param i_start 可见范围起始下标
     * @param i_end 可见范围结束下标
     * @return 本次可见时长达到阈值的条目下标及其时长
     */
    public Map<Object, Long> collectExposures(int i_start, int i_end) {
        Map<Object, Long> durA = new HashMap<Object, Long>();

        // This is a live key view, so it.remove() below deletes the entry from visibleStartTimes
        // itself.
        Set<Object> allFeedIds = visibleStartTimes.keySet();
        List<Integer> appearIds = new ArrayList<Integer>(10);
        //当前可见范围内的下标
        List<Object> visibleIds = new ArrayList<Object>(10);
        for (int i = i_start; i <= i_end; i++) {
            Object curId = i;
            visibleIds.add(curId);
            // A timer starts only for a position with none that was never reported, so a reported
            // position is not timed again until reset.
            if (!allFeedIds.contains(curId) && !exposed.containsKey(curId)) {
                appearIds.add(i);
            }
        }

        //根据滚动后的可见范围统计每条feed的耗时, 移除disappear的item的起始时间
        long endTime = System.currentTimeMillis();
        for (Iterator<Object> it = allFeedIds.iterator(); it.hasNext();) {
            Object id = it.next();
            // Example: a position that started at 1000 and is checked at 2500 has 1500 ms, at
            // least 1200, so it is reported unless already in exposed.
            long duration = endTime - visibleStartTimes.get(id);
            boolean needInsert = duration >= 1200;

            if (visibleIds.contains(id)) {//仍处于可见范围
                if (needInsert) {
                    if (!exposed.containsKey(id)) {
                        Long dur = Long.valueOf(duration);
                        durA.put(id, dur);
                        exposed.put(id, dur);
                    }
                    // A visible position past the threshold drops its timer. One under it keeps
                    // its original start time.
                    it.remove();
                }
            } else { //不可见, 时长不足则移除, 否则上报
                // An off-screen position under the threshold loses its timer and restarts from
                // zero if it comes back. One past the threshold is reported once and keeps its
                // start time.
                if (!needInsert) {
                    it.remove();
                } else if (!exposed.containsKey(id)) {
                    Long dur = Long.valueOf(duration);
                    durA.put(id, dur);
                    exposed.put(id, dur);
                }
            }
        }
        //根据可见范围把新增items当前时间插入allFeedIds
        for (int i = 0; i < appearIds.size(); i++) {
            Object id = appearIds.get(i);
            visibleStartTimes.put(id, Long.valueOf(endTime));
        }
        return durA;
    }

    public List<Integer> collectNewPositions(int i_start, int i_end)
    {
        // exposedPositions only grows until reset, so each position is returned once.
        List<Integer> positionA = new ArrayList<Integer>(10);
        for (int i = i_start; i <= i_end; i++) {
            if (!exposedPositions.contains(i)) {
                exposedPositions.add(i);
                positionA.add(i);
            }
        }

        return positionA;
    }

    public void postExposureCheck(boolean reset) {
        if (reset) {
            reset();
        }
        // Detection runs on the main thread after a 1 ms delay, not inline. With reset true, all
        // history is dropped first, so every visible position is reported again.
        MainThreadUtils.runOnMainThreadDelayed(this::onDelayedCheck,1);
    }

    private void onDelayedCheck() {
        detectNow();
    }

    private boolean isItemVisible(int index) {
        boolean isPartVisible = false;
        int visibleThreshold = 80; //at least 80%
        View view = recyclerView.getChildAt(index);
        if(view == null) {
            return false;
        }
        int parentHeight = recyclerView.getHeight();
        int itemHeight = view.getHeight();
        int itemTop = view.getTop();
        int visibleBottom = view.getBottom();
        // Example with a parent 1000 high: a 200-high item at top -50 shows 150, 75% by integer
        // division, below 80. At top -30 it shows 170, 85%, and counts.
        if(visibleBottom >= 0 && itemTop <= parentHeight && itemHeight != 0) {
            int visibleHeight = itemHeight;
            if(itemTop < 0) {
                //顶部被滚出屏幕, 只计算可见部分的高度
                visibleHeight = itemHeight+itemTop;
            }
            else if(visibleBottom > parentHeight) {
                //记录未被滚屏部分的高度
                visibleHeight = parentHeight-itemTop;
            }
            if((visibleHeight*100/itemHeight) >= visibleThreshold){
                isPartVisible = true;
            }
        }
        return isPartVisible;
    }

    public void flush() {
        detectExposure(false);
        // After the final report, start times are cleared. Positions still in view start fresh
        // timers at the next check unless they are already in exposed.
        visibleStartTimes.clear();
    }

    private void detectNow() {
        detectExposure(false);
    }
}
