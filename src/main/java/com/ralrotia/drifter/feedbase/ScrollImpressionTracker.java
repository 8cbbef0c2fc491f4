/*
 * Picks at most one ListView row per touch scroll as a long impression: a row at least 80% visible
 * for 3000 ms (both settable), clear of a bottom margin and nearest the list centre. onScroll
 * hands each visible position to onItemVisible, which schedules a java.util.Timer task when a row
 * becomes visible enough and cancels it when it stops being so. A fired task re-posts itself to
 * the main thread, competes with other pending tasks through findLongImpressionCandidate, and the
 * winner cancels the rest and reports to the listener. The tracker then stays disabled until the
 * next touch scroll or resetImpressions(true), and reported positions are not scheduled again
 * until that reset.
 */
package com.ralrotia.drifter.feedbase;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralrotia.commonutils.AppUtils;
import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.commonutils.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollImpressionTracker implements AbsListView.OnScrollListener {
    LongImpressionListener listener;
    /**
     * Assigned only in onScroll, so the position checks assume onScroll has already run.
     */
    private ListView listView;
    // 滚动状态
    int scrollState = 0;
    // 是否允许长曝光
    boolean enabled = true;
    //长曝光延迟 3s
    private long longImpressionDelay = 3000l;
    //曝光最小可见百分比
    private int visiblePercent = 80;
    //长曝光候选 Key-位置 Value-任务
    private Map<Integer, ImpressionTask> pendingTasks = new HashMap<>();
    //已经曝光过的位置
    private List<Integer> impressedPositions = new ArrayList<>();
    //超时器
    private Timer timer = new Timer();
    //距离底部的偏移量 单位：dp
    private int bottomOffsetDp = 30;

    public ScrollImpressionTracker(LongImpressionListener listener) {
        this.listener = listener;
    }

    public void setBottomOffsetDp(int bottomOffsetDp) {
        this.bottomOffsetDp = bottomOffsetDp;
    }

    /**
     * A later scheduleLongImpression creates a new Timer, so the tracker keeps working after
     * release.
     */
    public void release() {
        cancelOtherTasks(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //清除记录
    public void resetImpressions(boolean clearImpressed){
        // Off the main thread the call is re-posted there, so this method changes state only on
        // the main thread; with false it does nothing.
        if(AppUtils.isMainThread()){
            if(clearImpressed){
                enabled=true;
                cancelOtherTasks(null);
                impressedPositions.clear();
            }
        }else{
            MainThreadUtils.runOnMainThread(()-> resetImpressionsDeferred(clearImpressed));
        }
    }

    private void resetImpressionsDeferred(boolean clearImpressed) {
        resetImpressions(clearImpressed);
    }

    /**
     * Returning to idle gives a task that already fired during scrolling a second chance, since
     * its idle check failed while the list moved; only a touch scroll re-enables the tracker, a
     * fling does not.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if(this.scrollState==SCROLL_STATE_IDLE){
            ImpressionTask selected=findLongImpressionCandidate();
            if(null!=selected && selected.reported){
                selected.run();
            }
        }else if(this.scrollState==SCROLL_STATE_TOUCH_SCROLL){
            enabled=true;
        }
    }

    //查找最佳的曝光选项
    private ImpressionTask pickBestCandidate(List<Integer> candidates){
        // A single candidate is returned without a position check. Otherwise the row whose centre
        // is nearest the list centre wins: with a 1000 px list and row centres at 300 and 550,
        // distances 200 and 50 pick the second. Rows without a laid-out child score
        // Integer.MAX_VALUE and are never picked, so if none is laid out the result is null.
        if(null!=candidates){
            if(candidates.size()==1){
                return pendingTasks.get(candidates.get(0));
            }else{
                int theItem=-1;
                int theItemDistance=Integer.MAX_VALUE;
                for(Integer candidate:candidates){
                    int currentItemDistance = distanceFromCenter(candidate);
                    if(currentItemDistance<theItemDistance){
                        theItemDistance=currentItemDistance;
                        theItem=candidate;
                    }
                }
                if(theItem>=0){
                    return pendingTasks.get(theItem);
                }else{
                    return null;
                }
            }
        }else{
            return null;
        }
    }

    /**
     * The position becomes a child index by subtracting the first visible position; the distance
     * is in pixels.
     */
    private int distanceFromCenter(Integer candidate) {
        int listViewCenter=listView.getHeight()/2;
        View child=listView.getChildAt(candidate-listView.getFirstVisiblePosition());
        if(child!=null){
            int childCenter=child.getTop()+child.getHeight()/2;
            int diff=Math.abs(listViewCenter-childCenter);
            return diff;
        }else{
            return Integer.MAX_VALUE;
        }
    }


    /**
     * Runs on every scroll callback for every visible position, headers and footers included,
     * which onItemVisible filters out.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        listView = (ListView) view;
        for(int i=firstVisibleItem;i<firstVisibleItem+visibleItemCount;i++){
            onItemVisible(i);
        }
    }


    /**
     * Schedules when a row becomes visible enough without a task, cancels when a row with a task
     * no longer is, and otherwise leaves the running timer alone, so a row that stays visible
     * keeps its original start.
     */
    void onItemVisible(int position) {
        if (position < listView.getHeaderViewsCount()
                ||position >= listView.getAdapter().getCount() - listView.getFooterViewsCount()) {
            return;
        }
        if(impressedPositions.contains(position) || !enabled){
            return;
        }
        final boolean hasImpressionTask = pendingTasks.get(position)!=null;
        if(hasImpressionTask != isItemVisibleEnough(position)){
            if(hasImpressionTask){
                cancelTask(position);
            }else{
                scheduleLongImpression(position);
            }
        }
    }

    /**
     * A 400 px row reaching 100 px below the list shows 300 px, 75%, and fails at the default 80.
     */
    boolean isItemVisibleEnough(int position) {
        View child = listView.getChildAt(position - listView.getFirstVisiblePosition());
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
                if (allVisiblePx * 100 / height >= visiblePercent) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removing the entry lets a later visible pass schedule a fresh task for the row.
     */
    private void cancelTask(int position){
        TimerTask task=pendingTasks.get(position);
        if(null!=task){
            task.cancel();
            pendingTasks.remove(position);
        }
    }

    //安排一个长曝光
    private void scheduleLongImpression(int position) {
        // Runs first on the Timer thread and re-posts itself to the main thread, where it
        // dispatches only if the list is idle, the row is clear of the bottom offset, the tracker
        // is enabled, and this task is the best candidate or none exists. reported is set after
        // every main-thread run so onScrollStateChanged can run it again when scrolling stops.
        ImpressionTask task=new ImpressionTask() {
            @Override
            public void run() {
                if(AppUtils.isMainThread()){
                    if(scrollState==SCROLL_STATE_IDLE && isClearOfBottom(position) && enabled){
                        ImpressionTask candidate=findLongImpressionCandidate();
                        if(this==candidate || null==candidate){
                            cancelOtherTasks(candidate);
                            dispatchLongImpression(getItemAt(position),position);
                        }
                    }
                    reported=true;
                }else{
                    MainThreadUtils.runOnMainThread(this);
                }
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(task,longImpressionDelay);
        // Stored under its ListView position; findLongImpressionCandidate and cancelOtherTasks
        // work from this map.
        pendingTasks.put(position,task);
    }


    /**
     * Candidates are pending positions whose rows are laid out and clear of the bottom offset.
     */
    final ImpressionTask findLongImpressionCandidate(){
        List<Integer> candidates = new ArrayList<>();
        for (HashMap.Entry<Integer, ImpressionTask> entry : pendingTasks.entrySet()) {
            int index=indexOfTask(entry.getValue());
            if(index<0){
                continue;
            }
            if(isClearOfBottom(index)){
                candidates.add(entry.getKey());
            }
        }
        ImpressionTask candidateTask=pickBestCandidate(candidates);
        return candidateTask;
    }


    /**
     * Linear search of pendingTasks by value; -1 when the task is null or no longer stored, as
     * after cancelOtherTasks cleared the map.
     */
    public int indexOfTask(ImpressionTask task){
        if(null==task){
            return -1;
        }
        Integer keyOfTask=findKeyByValue(pendingTasks,task);
        if(null!=keyOfTask){
            return keyOfTask;
        }
        return -1;
    }

    /**
     * Returns the first key whose value matches; ImpressionTask does not override equals, so this
     * compares by identity.
     */
    private <K,V> K findKeyByValue(Map<K,V> map,V value){
        for(Map.Entry<K,V> entry:map.entrySet()){
            if(Objects.equals(entry.getValue(),value)){
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * The row bottom plus bottomOffsetDp in pixels must stay under the list height; with a 1200 px
     * list, an offset of 60 px and a row bottom of 1150, 1210 is not under 1200, so the row is not
     * clear.
     */
    final boolean isClearOfBottom(int position){
        View child = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if(child!=null){
            int childBottom=child.getBottom()+ScreenUtils.dpToPx(bottomOffsetDp);
            return childBottom < listView.getHeight();
        }else{
            return false;
        }
    }

    /**
     * Reads from the ListView's own adapter with the same position used for its child views.
     */
    final Object getItemAt(int position){
        if(listView==null || listView.getAdapter()==null){
            return null;
        }else{
            return listView.getAdapter().getItem(position);
        }
    }


    /**
     * The position is recorded and the tracker disabled at once while the listener call is posted,
     * so no other task can dispatch before the listener runs.
     */
    private void dispatchLongImpression(Object item,int position){
        AppLogger.logDebug("dev_tag"," longImpression  = " + position);
        if(listener!=null){
            MainThreadUtils.runOnMainThread(()->notifyListener(item,position));
        }
        impressedPositions.add(position);
        enabled=false;
    }

    private void notifyListener(Object item,int position){
        listener.onImpression(item, position);
    }


    /**
     * Cancels every task except selected, then clears the whole map, selected included, so the
     * winner is no longer pending.
     */
    private void cancelOtherTasks(ImpressionTask selected){
        if(pendingTasks.entrySet()!=null && pendingTasks.entrySet().size()>0){
            for(Map.Entry<Integer, ImpressionTask> entry:pendingTasks.entrySet()){
                ImpressionTask task=entry.getValue();
                if(task !=null && task !=selected){
                    task.cancel();
                }
            }
            pendingTasks.clear();
        }
    }

    /**
     * reported marks a task that has already run its checks on the main thread.
     */
    abstract  class  ImpressionTask extends TimerTask {
        protected boolean reported;
    }


    /**
     * Affects only tasks scheduled afterwards.
     */
    public void setLongImpressionDelay(long longImpressionDelay) {
        this.longImpressionDelay = longImpressionDelay;
    }

    /**
     * A percent of the row height, compared with integer division.
     */
    public void setVisiblePercent(int visiblePercent) {
        this.visiblePercent = visiblePercent;
    }

    /**
     * Called on the main thread with the adapter item and its ListView position.
     */
    public interface LongImpressionListener{
        void onImpression(Object item,int position);
    }
}
