/*
 * Scroll listener for a ListView that reports rows leaving the visible window and the row crossing
 * the list's vertical centre. Each scroll event first compares the new visible range with the one
 * stored last time, reporting exits, and then looks for the centre row. The stored range and views
 * persist between events, so reset must be called when the list's data is replaced.
 */
package com.nb.videolib.play.video;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class VisibleItemTracker implements AbsListView.OnScrollListener {

    /**
     * Exit reports call it without a null check, so it must be non-null once scrolling starts.
     */
    VisibleItemCallback callback;

    private int firstVisibleIndex;
    private int lastVisibleIndex;
    private View centerView;
    private View firstView;
    private View lastView;
    /**
     * Taken from each scroll event. The cast requires the listener to be attached to a ListView.
     */
    private ListView listView;

    public VisibleItemTracker(VisibleItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        listView = (ListView) view;
        updateVisibleRange(firstVisibleItem, visibleItemCount);
        notifyCenterItem(firstVisibleItem, visibleItemCount);
    }

    private void updateVisibleRange(int firstVisibleItem, int visibleItemCount) {
        // Both indices at zero mean no earlier range: the first event after construction or reset
        // reports no exits.
        if (firstVisibleIndex != 0 || lastVisibleIndex != 0) {
            // Only the single previous first row is reported, even when a fast scroll moves
            // several rows out at once.
            if (firstVisibleIndex < firstVisibleItem) {
                callback.onItemExit(firstVisibleIndex, firstView);
            }
            // The previous last row is reported when the old end lies past the new one. For
            // example, an old range 3..6 (end 7) against a new first 2 with count 4 (end 6)
            // reports row 6.
            if (lastVisibleIndex > firstVisibleItem + visibleItemCount) {
                callback.onItemExit(lastVisibleIndex - 1, lastView);
            }
        }
        firstVisibleIndex = firstVisibleItem;
        firstView = getChildViewAt(firstVisibleIndex);
        // The end index is exclusive. For example, first 3 with count 4 gives 7, and the last row is 6.
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
        lastView = getChildViewAt(lastVisibleIndex - 1);
    }

    private void notifyCenterItem(int firstVisibleItem, int visibleItemCount) {
        // The loop compares with strict inequalities, so a row whose top or bottom sits exactly on
        // the centre line does not match. When no row matches, no focus change is sent.
        int centerY = listView.getHeight() / 2;
        int centerIndex = -1;
        for (int i = 0; i < visibleItemCount; i++) {
            View view = listView.getChildAt(i);
            if (view.getTop() < centerY && view.getBottom() > centerY) {
                centerIndex = i;
                break;
            }
        }
        if (centerIndex >= 0) {
            View centerView = listView.getChildAt(centerIndex);
            if (this.centerView != centerView) {
                if (callback != null) {
                    // Child indices count from the first visible row, so the adapter position is
                    // first plus index. The previous centre view is passed as the lost view, and
                    // it is null the first time.
                    callback.onFocusChanged(firstVisibleItem + centerIndex, centerView, this.centerView);
                }
                this.centerView = centerView;
            }
        }
    }

    /**
     * Converts an adapter position into a child index by subtracting the list's first visible
     * position.
     */
    private View getChildViewAt(int index) {
        return listView.getChildAt(index - listView.getFirstVisiblePosition());
    }

    /**
     * Clears the stored range and views, so the next scroll event is treated as the first one.
     */
    public void reset() {
        firstVisibleIndex = 0;
        lastVisibleIndex = 0;
        centerView = null;
        firstView = null;
        lastView = null;
    }

    public interface VisibleItemCallback {

        void onFocusChanged(int i, View focusView, View lostFocusView);

        void onItemExit(int i, View exitView);

    }
}
