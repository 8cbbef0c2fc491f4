/*
 * ListView with a pull-to-refresh header and an automatic load-more footer. Both are loading views
 * hidden by a negative top padding equal to their height. Touch moves drive a state machine from
 * NORMAL through PULL or RELEASE; lifting the finger either retracts the header or settles it into
 * REFRESHING, which calls onRefresh. The footer appears when scrolling stops near the end and
 * calls onLoadMore. Lock and end flags keep its tip text visible and block further loading. The
 * view is its own scroll listener and forwards scroll events to listeners added with
 * addScrollListener.
 */
package com.ralrotia.drifter.feedbase;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralrotia.drifter.util.MainThreadRunner;

import java.util.ArrayList;
import java.util.List;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    private final static int STATE_NORMAL = 0;
    // 下拉状态
    private final static int STATE_PULL = 1;
    // 释放刷新状态
    private final static int STATE_RELEASE = 2;
    // 正在加载状态
    private final static int STATE_REFRESHING = 3;
    // 加载完成状态
    private final static int STATE_LOADCOMPLETE = 4;

    //头部加载
    private DoubleBallLoadingView headerView;
    /**
     * A top padding of -headerHeight hides the header completely, and 0 shows it in full.
     */
    private int headerHeight;
    //尾部加载
    private DoubleBallLoadingView footerView;
    private int footerHeight;

    private int state = STATE_NORMAL;
    /**
     * -1 means no press point is recorded. It is reset on ACTION_UP.
     */
    private float downY = -1;
    private float currentY;
    /**
     * True while the footer is showing and onLoadMore is pending. During this time touch handling
     * skips the pull logic.
     */
    private boolean loadingMore;
    /**
     * While locked, stopLoadMore does nothing and scrolling never triggers load-more.
     */
    private boolean footerLocked = false;
    /**
     * Keeps the footer tip visible and moves the load-more trigger to the very last row.
     */
    private boolean footerEnd;

    private RefreshListener refreshListener;
    private boolean refreshEnabled = true;

    /**
     * Extra listeners are kept here because the view registers itself as the list's only
     * OnScrollListener.
     */
    private List<OnScrollListener> scrollListeners = new ArrayList<>();

    public RefreshListView(Context context) {
        super(context);
        initViews();
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        initHeader();
        initFooter();
        // Calling setOnScrollListener elsewhere would replace this registration and stop
        // load-more; addScrollListener is the way to observe scrolling.
        setOnScrollListener(this);
    }

    /**
     * 初始化头部视图
     */
    private void initHeader() {
        headerView = new DoubleBallLoadingView(getContext());
        // Measuring with (0, 0) gives the natural height before layout, which is needed for the
        // hiding padding.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(headerView);
        headerView.setAlpha(0);
    }

    /**
     * 初始化尾部视图
     */
    private void initFooter() {
        footerView = new DoubleBallLoadingView(getContext());
        footerView.setTipVisible(true, false);
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        footerView.setPadding(0, -footerHeight, 0, 0);
        addFooterView(footerView);
        footerView.setTipVisible(true, false);
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnabled = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While more items are loading, pull gestures are ignored entirely.
        if (loadingMore) return super.onTouchEvent(ev);

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                downY = -1;
                // Lifting the finger short of the threshold retracts the header. Lifting it past
                // the threshold settles the header at the top and then refreshes.
                if (state == STATE_PULL) {
                    scrollHeaderUp();
                } else if (state == STATE_RELEASE) {
                    scrollHeaderToRefresh();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = ev.getY();
                // If no DOWN was seen, the first MOVE becomes the anchor, so the drag starts at
                // zero distance.
                if (downY == -1) {
                    downY = currentY;
                }
                if (state == STATE_REFRESHING || state == STATE_LOADCOMPLETE) {
                    break;
                }

                float deltaY = currentY - downY;
                // Pulling only counts when dragging downward, with the first row visible and
                // refresh enabled.
                if (deltaY > 0 && this.getFirstVisiblePosition() == 0 && refreshEnabled) {
                    //headerui拉伸
                    int padding = (int) (-headerHeight + deltaY);
                    if (padding >= 0 && state != STATE_RELEASE) {
                        state = STATE_RELEASE;
                    } else if (padding < 0 && state != STATE_PULL) {
                        state = STATE_PULL;
                    }
                    updatePull(deltaY);
                    // The event is consumed so the list itself does not scroll during the pull.
                    return true;
                }

                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 移动刷新
     */
    private void updatePull(float offsetY) {
        // Applies the current state to the header. Passing 0 simply redraws states that do not
        // depend on the offset.
        switch (state) {
            case STATE_NORMAL:
                headerView.setAlpha(0);
                headerView.stopAnimation();
                headerView.setPadding(0, -headerHeight, 0, 0);
                headerView.setTipVisible(false, true);//把浮层去除
                break;
            case STATE_PULL:
            case STATE_RELEASE:
                int paddingTop = (int) (-headerHeight + offsetY);
                headerView.setPadding(0, paddingTop, 0, 0);
                float alpha = 1f;
                if (offsetY < headerHeight) {
                    // The header fades in as it is dragged: 60 of 120 pixels gives alpha 0.5.
                    alpha = offsetY / headerHeight;
                }
                headerView.setAlpha(alpha);
                break;
            case STATE_REFRESHING:
                headerView.setAlpha(1);
                headerView.startAnimation();
                headerView.setPadding(0, 0, 0, 0);
                if (null != refreshListener) {
                    // Every entry into REFRESHING through updatePull fires onRefresh exactly once.
                    refreshListener.onRefresh();
                }
                break;
            default:
                break;
        }
    }

    private void scrollHeaderUp() {
        final int pixelsPerStep;
        // Each call recomputes the distance left to the hidden position and moves a quarter of it,
        // rounded up, every 5 ms. Starting from padding 30 with height 120, the remaining distance
        // goes 150, then 112, then 84, so the motion slows as it ends.
        final int distance = headerView.getPaddingTop() + headerHeight;
        pixelsPerStep = (distance + 3) / 4;
        final int timeInterval = 5;
        MainThreadRunner.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {

                // A step of at least one pixel makes sure the loop ends.
                final int step = pixelsPerStep >= 1 ? pixelsPerStep : 1;
                if (headerView.getPaddingTop() > -headerHeight) {
                    float alpha = 1f;
                    if (headerView.getPaddingTop() + headerHeight < distance) {
                        alpha = (headerView.getPaddingTop() + headerHeight) / (float) distance;
                    }
                    headerView.setAlpha(alpha);

                    headerView.setPadding(headerView.getPaddingLeft(), headerView.getPaddingTop() - step,
                            headerView.getPaddingRight(), headerView.getPaddingBottom());
                    scrollHeaderUp();
                } else {
                    // Once fully hidden, NORMAL resets the padding to exactly -headerHeight,
                    // undoing any overshoot from the last step.
                    state = STATE_NORMAL;
                    updatePull(0);
                }
            }
        }, timeInterval);
    }

    private void scrollHeaderToRefresh() {
        // Moves a fifth of the padding above zero, rounded up, every 5 ms: from 30 the padding
        // goes 24, then 19, and so on. At zero or below it enters REFRESHING.
        final int distance = (headerView.getPaddingTop() + 4) / 5;
        final int timeInterval = 5;
        MainThreadRunner.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                final int step = distance >= 1 ? distance : 1;
                if (headerView.getPaddingTop() > 0) {
                    headerView.setPadding(headerView.getPaddingLeft(), headerView.getPaddingTop() - step,
                            headerView.getPaddingRight(), headerView.getPaddingBottom());
                    scrollHeaderToRefresh();
                } else {
                    state = STATE_REFRESHING;
                    updatePull(0);
                }
            }
        }, timeInterval);
    }

    //刷新动画
    public void animateHeaderDown() {
        // Refresh started from code. It only runs from NORMAL, and the state stays NORMAL while
        // the header slides down.
        if (state != STATE_NORMAL) {
            return;
        }
        final int timeInterval = 5;
        {
            // Here the step is fixed: with height 120 it is 24, so the header takes five ticks
            // from -120 to 0. Alpha rises from 0 in step with the padding.
            final int pixelsPerStep = (headerHeight + 4) / 5;
            MainThreadRunner.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    final int step = pixelsPerStep >= 1 ? pixelsPerStep : 1;
                    if (headerView.getPaddingTop() < 0) {
                        //渐变透明度
                        float alpha = 0;
                        if (headerView.getPaddingTop() < 0) {
                            alpha = 1 + ((float) headerView.getPaddingTop()) / headerHeight;
                        }
                        headerView.setAlpha(alpha);

                        headerView.setPadding(headerView.getPaddingLeft(), headerView.getPaddingTop() + step,
                                headerView.getPaddingRight(), headerView.getPaddingBottom());
                        animateHeaderDown();
                    } else {
                        state = STATE_REFRESHING;
                        updatePull(0);
                    }
                }
            }, timeInterval);
        }
    }

    public void stopRefreshing() {
        resetHeader();
    }

    private void resetHeader() {
        // A refresh in progress is animated closed. Any other state snaps straight back to NORMAL.
        if (state == STATE_REFRESHING) {
            scrollHeaderUp();

        } else {
            state = STATE_NORMAL;
            updatePull(0);
        }
    }

    public void stopLoadMore() {
        // A locked footer keeps its tip; only unlockFooter or setFooterState(false, …) releases
        // it.
        if (this.footerLocked) {
            return;
        }
        loadingMore = false;
        updateFooter();
    }

    /**
     * Shows the end tip, ends any pending load, and makes the load-more trigger wait for the very
     * last row.
     */
    public void setTempFooterEnd(String end) {
        footerView.setTipText(end, false);
        footerEnd = true;
        loadingMore = false;
        updateFooter();
    }

    public void setTempFooterEnd(Spannable end) {
        footerView.setTipText(end, false);
        footerEnd = true;
        loadingMore = false;
        updateFooter();
    }

    /**
     * Sets the lock flag and the tip text, and ends any pending load, in one call.
     */
    public void setFooterState(boolean locked, String tip) {
        footerLocked = locked;
        loadingMore = false;
        footerView.setTipText(tip, false);
        updateFooter();
    }

    public void setFooterStateSpan(boolean locked, Spannable tip) {
        footerLocked = locked;
        loadingMore = false;
        footerView.setTipText(tip, false);
        updateFooter();
    }

    public void unlockFooter() {
        footerLocked = false;
        loadingMore = false;
        updateFooter();
    }

    public void clearTempFooterEnd() {
        footerEnd = false;
        loadingMore = false;
        updateFooter();
    }

    private void updateFooter() {
        // Lock or end wins: the footer stays open with its tip. Otherwise the tip is hidden, and
        // the footer is open only while loading.
        if (footerLocked || footerEnd) {
            footerView.setPadding(0, 0, 0, 0);
            footerView.setTipVisible(true, false);
            return;
        }
        footerView.setTipVisible(false, false);

        if (loadingMore) {
            footerView.setPadding(0, 0, 0, 0);
        } else {
            footerView.setPadding(0, -footerHeight, 0, 0);
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void addScrollListener(OnScrollListener listener) {
        // A listener that is already registered is not added twice.
        if (scrollListeners == null || scrollListeners.contains(listener)) {
            return;
        }
        scrollListeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (OnScrollListener l : scrollListeners) {
            if (l != null) {
                l.onScrollStateChanged(view, scrollState);
            }
        }
        if (refreshListener != null) {
            refreshListener.onScrollStateChanged(scrollState);
        }
        // Load-more only starts when scrolling stops, the header is in NORMAL, the footer is
        // unlocked and no load is pending.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (state != STATE_NORMAL || footerLocked) {
                return;
            }

            if (loadingMore) {
                return;
            }
            int preloadIndex;
            // getCount includes header and footer rows. With 30 rows the trigger is row 23; with 9
            // or fewer rows, or after the end, it is the last row.
            if (footerEnd || getCount() <= 9) {
                preloadIndex = getCount() - 1;
            } else {
                preloadIndex = getCount() - 7;
            }
            if (getLastVisiblePosition() >= preloadIndex) {
                // Set before the callback, so further idle events do nothing until stopLoadMore or
                // a footer setter clears it.
                loadingMore = true;
                updateFooter();
                Log.d("RefreshListView", "显示加载更多");

                if (null != refreshListener) {
                    refreshListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (OnScrollListener l : scrollListeners) {
            if (l != null) {
                l.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    /**
     * Opens the footer and shows its empty view without changing any loading or lock flags.
     */
    public void finishFooterLoad() {
        footerView.setPadding(0, 0, 0, 0);
        footerView.showEmptyView();
    }

    /**
     * onRefresh fires when the header reaches REFRESHING, onLoadMore when the footer triggers, and
     * onScrollStateChanged passes every raw scroll state through.
     */
    public interface RefreshListener {
        void onRefresh();

        void onScrollStateChanged(int scrollState);

        void onLoadMore();
    }
}
