/*
 * Hosts one scrollable feed tab: a refresh list fed by the SquareDataSource that createFeedManager
 * returns, with a loading, empty or error view swapped in when there are no posts. setupViews
 * builds the list, the placeholder, subclass extras, the post-registry listener and the blacklist
 * listener in that order. All loads go through loadFeed. The data source answers through
 * onLoadSuccess and onLoadFailure, which push getPostItems into the adapter, reset impression
 * state and notify the PageListener. onShow and onHide open and close page tracking and flush
 * impression counters.
 */
package com.ralrotia.drifter.square;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.UserPrefs;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.blacklist.BlackListManager;
import com.ralrotia.drifter.debug.DebugSettings;
import com.ralrotia.drifter.feedbase.FeedItemBaseView;
import com.ralrotia.drifter.feedbase.FeedPost;
import com.ralrotia.drifter.feedbase.ImpressionTracker;
import com.ralrotia.drifter.feedbase.ListenerRegistry;
import com.ralrotia.drifter.feedbase.PlayViewEventHandler;
import com.ralrotia.drifter.feedbase.RefreshListView;
import com.ralrotia.drifter.feedbase.ScrollImpressionTracker;
import com.ralrotia.drifter.uibase.loadingcheck.LoadingCheckView;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.feedload.RpcError;
import com.nb.videolib.play.video.VisibleItemTracker;
import com.ralrotia.report.EventReporter;
import com.ralrotia.report.PageTracker;
import com.ralrotia.ui.toast.TopToast;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import bellenor.BcDataComm;

public class SquareBasePage extends LinearLayout implements SquareDataCallback {

    /**
     * Callbacks to the hosting container: onPageLoaded after a refresh has been applied,
     * onScrollStateChanged when the first visible row crosses row 8, and onPageReset when the post
     * registry resets.
     */
    public interface PageListener {
        void onPageLoaded(SquareBasePage page);
        void onScrollStateChanged(boolean scrollDown);
        void onPageShow();
        void onPageReset();
    }

    protected LoadingCheckView loadingCheckView = null;
    protected RefreshListView listView = null;
    protected SquareDataSource feedManager = null;
    protected PageListener pageListener = null;
    protected SquareFeedAdapter feedAdapter = null;
    protected String reportKey = "feed";
    protected String tabName;
    private ImpressionTracker impressionTracker = null;
    private ScrollImpressionTracker exposureTimer = null;
    /**
     * Set in loadFeed only when a refresh was accepted while posts already existed; used for the
     * feed_p2r duration and for the 1200 ms minimum refresh time in onLoadFailure.
     */
    private long lastRefreshTime = 0;
    /**
     * True once the first visible row passes 8, false again at 8 or below; the listener hears only
     * the crossings.
     */
    private boolean scrolledDown = false;
    private VisibleItemTracker videoController;
    /**
     * Stays false until loadFeed gets its first accepted refresh, so onShow keeps loading until
     * then.
     */
    private boolean refreshed;

    public SquareBasePage(Context context) {
        super(context);
        // The context must also be a LifecycleOwner, because setupViews casts it to observe the
        // comment-scroll event.
        setupViews(context);
    }

    public SquareBasePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    /**
     * tabName is null until this is called, and it is sent as tab_name with every event from this
     * page.
     */
    public void setTabName(String tabName){
        this.tabName = tabName;
        feedAdapter.setTabName(tabName);
    }

    public void onShow() {
        // onHide records the debug flag, so a change made while the page was hidden rebuilds the
        // items here, with getPostItems called with true.
        if (lastDebugMode != DebugSettings.getInstance().showGmInfo) {
            lastDebugMode = DebugSettings.getInstance().showGmInfo;
            feedAdapter.setItems(feedManager.getPostItems(true));
        }

        impressionTracker.scheduleCheck(false);
        // Loads on the first show, and again on every show while the empty placeholder is on
        // screen.
        if (!refreshed || (loadingCheckView.getVisibility() == View.VISIBLE && loadingCheckView.getState() == LoadingCheckView.LoadingState.EMPTY)) {
            loadFeed();
        }

        PageTracker.getInstance().enterPage(reportKey, Arrays.asList(new EventReporter.EventParam("tab_name", tabName)));
    }

    public void onHide() {
        // Pending impressions are flushed and the exposure timer released before the page exit is
        // tracked.
        impressionTracker.flush();
        exposureTimer.release();
        lastDebugMode = DebugSettings.getInstance().showGmInfo;
        PageTracker.getInstance().exitPage(reportKey, Arrays.asList(new EventReporter.EventParam("tab_name", tabName)));
    }

    public void pauseImpressions() {
        impressionTracker.flush();
    }

    /**
     * Parses a serialized BcPostFullInfo, replaces its author with the current user and adds it to
     * the data source; any parse or insert exception is printed and the post is dropped.
     */
    public void publishPost(byte[] data) {
        try {
            BcDataComm.BcPostFullInfo.Builder item = BcDataComm.BcPostFullInfo.parseFrom(data).toBuilder();
            BcDataComm.BcFeedUserInfo.Builder feedUser = BcDataComm.BcFeedUserInfo.newBuilder();
            feedUser.setUserID(UserInfo2.getInstance().userId);
            feedUser.setNickName(UserInfo2.getInstance().nickName);
            feedUser.setAvatarIconUrl(UserInfo2.getInstance().avatarUrl);
            item.setAuthor(feedUser);
            this.feedManager.addPost(item);
            feedAdapter.setItems(feedManager.getPostItems(false));
            impressionTracker.scheduleCheck(false);
            updateEmptyState();
            // Scrolls to the top on the main thread 100 ms after the new item list has been set.
            MainThreadRunner.runOnMainThreadDelayed(() -> this.scrollToTop(), 100);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scrollToTop() {
        this.listView.setSelection(0);
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void scrollToTopAndRefresh() {
        this.listView.setSelection(0);
        if (this.feedManager.getPostCount() > 0) {
            // The header animation runs only when posts are already present.
            this.listView.animateHeaderDown();
        }
        loadFeed();
    }

    public boolean isScrolledDown() { return scrolledDown; }

    private boolean showReloadToast = true;

    public void setShowReloadToast(boolean show) {
        showReloadToast = show;
    }

    @Override
    public void onLoadSuccess(boolean isRefresh, int count, RpcError error) {
        if (isRefresh) {
            EventReporter.getInstance().reportEvent("feed_loaded", Arrays.asList(new EventReporter.EventParam("post_cnt", "" + count),new EventReporter.EventParam("tab_name", tabName)));
            feedAdapter.setItems(feedManager.getPostItems(false));
            listView.stopLoadMore();
            onFeedAppended(count);
        }
        else {
            EventReporter.getInstance().reportEvent("feed_loaded_fail", Arrays.asList(new EventReporter.EventParam("error_code",error.toString()), new EventReporter.EventParam("tab_name", tabName)));
            listView.stopLoadMore();
            // 到底最后一页再次刷新失败了
            if (listView.getLastVisiblePosition() >= (listView.getCount() - 1)) {
                showNetErrorToast();
            }
        }
    }

    @Override
    public void onLoadFailure(boolean isRefresh, int count, RpcError error) {
        if (isRefresh) {
            EventReporter.getInstance().reportEvent("feed_loaded", Arrays.asList(new EventReporter.EventParam("post_cnt", "" + count),new EventReporter.EventParam("tab_name", tabName)));
            // An empty adapter means the first fill, which is applied at once with no update
            // toast; later refreshes go through onFeedUpdated.
            if (feedAdapter.getCount() == 0) {
                feedAdapter.setItems(feedManager.getPostItems(false));
                FeedItemBaseView.resetFeedItems(feedAdapter);
                markVisibleItemsImpressed(count);
                impressionTracker.scheduleCheck(false);
                exposureTimer.resetImpressions(true);

                listView.stopRefreshing();
                updateEmptyState();
                if (pageListener != null) pageListener.onPageLoaded(this);
                onFeedRefreshed(count);
            }
            else {
                Runnable r = () -> {
                    onFeedUpdated(count);
                };
                // Keeps a refresh visible for at least 1200 ms: a reply 400 ms after
                // lastRefreshTime waits 800 ms more, while a reply after 1500 ms runs at once. A
                // lastRefreshTime of 0 always runs at once.
                long timeFromRefresh = System.currentTimeMillis() - lastRefreshTime;
                int delay = (int)(1200 - timeFromRefresh);
                if (timeFromRefresh < 1200) {
                    MainThreadRunner.runOnMainThreadDelayed(r, delay);
                }
                else {
                    r.run();
                }
            }
        }
        else {
            EventReporter.getInstance().reportEvent("feed_loaded_fail", Arrays.asList(new EventReporter.EventParam("error_code",error.toString()), new EventReporter.EventParam("tab_name", tabName)));
            // toggleEmptyView returns early when posts exist, so the error placeholder appears
            // only for an empty feed.
            toggleEmptyView(false);
            // With posts the spinner is stopped and the toast shown here; with none,
            // showNetErrorToast finds the count 0 and shows nothing, leaving the error view.
            if (feedManager.getPostCount() > 0) {
                String netErrorToast = ResourceUtils.getString(R.string.net_error_toast);
                listView.stopRefreshing();
                TopToast.showShortToast(netErrorToast);
            }
            else {
                showNetErrorToast();
            }
        }
    }

    /**
     * Runs the same steps as the first fill in onLoadFailure, then adds the optional update toast.
     */
    private void onFeedUpdated(int count) {
        feedAdapter.setItems(feedManager.getPostItems(false));
        FeedItemBaseView.resetFeedItems(feedAdapter);
        markVisibleItemsImpressed(count);
        impressionTracker.scheduleCheck(false);
        exposureTimer.resetImpressions(true);
        listView.stopRefreshing();
        updateEmptyState();
        if (showReloadToast)
        {
            String toast;
            // With count 3 the toast is the first string, then "3", then the second string; a
            // count of 0 uses the empty message.
            if (count > 0) {
                String first = ResourceUtils.getString(R.string.feed_update_tip_first);
                String second = ResourceUtils.getString(R.string.feed_update_tip_second);
                toast = first + count + second;
            }
            else {
                toast = ResourceUtils.getString(R.string.feed_update_empty);
            }
            TopToast.showShortToast(toast);
        }

        if (pageListener != null) pageListener.onPageLoaded(this);
        onFeedRefreshed(count);
    }

    /**
     * Empty hooks for subclasses: onFeedRefreshed after a refresh has been applied, onFeedAppended
     * after a load-more.
     */
    protected void onFeedRefreshed(int count) {}

    protected void onFeedAppended(int count) {}

    /**
     * Subclasses must return a non-null source, because initListView calls setCallback on it at
     * once. It runs inside the constructor, before the subclass's own field initializers.
     */
    protected SquareDataSource createFeedManager() {
        return null;
    }

    /**
     * Called after every loadFeed, whether or not the source accepted the request.
     */
    protected void onLoadRequested() {}

    /**
     * Runs after the list and the placeholder exist and before the registry and blacklist
     * listeners are added.
     */
    protected void initExtraViews() {}

    private void setupViews(Context context) {
        // Inflating with this view as root attaches the layout, which the findViewById calls below
        // depend on.
        LayoutInflater.from(context).inflate(R.layout.square_page_view, this);
        initListView();
        initLoadingCheck();
        initExtraViews();
        initFeedListener();
        initBlacklistListener();

        // Integer payloads scroll the list by that many pixels over 500 ms; other payloads are
        // ignored.
        LiveEventBus.get("feed_item_comment")
                .observe((LifecycleOwner)context, new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        if(o instanceof Integer){
                            listView.smoothScrollBy((Integer) o, 500);
                        }
                    }
                });
    }

    private void initListView() {

        listView = (RefreshListView)findViewById(R.id.main_square_feed_list);
        feedAdapter = new SquareFeedAdapter(getContext());
        // Needs listView already found, because it adds the exposure and video scroll listeners to
        // it; it also creates videoController, which onRefresh uses.
        initImpressionTracking();
        listView.setAdapter(feedAdapter);

        feedManager = createFeedManager();
        feedManager.setCallback(this);

        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                videoController.reset();
                loadFeed();
            }

            @Override
            public void onLoadMore() {
                // A false return means no request started, so the footer is stopped here because
                // no callback will come.
                if (!feedManager.loadData(false)) {
                    listView.stopLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(int state) {
                impressionTracker.setScrollState(state);

                // Scrolling from row 5 to row 9 sets scrolledDown and notifies once; coming back
                // to row 8 clears it and notifies once.
                int firstVisible = listView.getFirstVisiblePosition();
                if (scrolledDown)
                {
                    if (firstVisible <= 8)
                    {
                        scrolledDown = false;
                        if (pageListener != null) {
                            pageListener.onScrollStateChanged(false);
                        }
                    }
                }
                else {
                    if (firstVisible > 8) {
                        scrolledDown = true;
                        if (pageListener != null) {
                            pageListener.onScrollStateChanged(true);
                        }
                    }
                }
            }
        });
    }

    // 初始化曝光埋点逻辑
    private void initImpressionTracking() {
        impressionTracker = new ImpressionTracker(listView, new ImpressionTracker.ImpressionListener() {
            @Override
            public void onItemsImpressed(List<Object> list) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Object object = list.get(i);
                    if (object instanceof FeedPost) {
                        FeedPost feedItem = (FeedPost)object;
                        int position = feedAdapter.getItemPosition(feedItem);
                        MainThreadRunner.runOnMainThreadDelayed(() -> reportShown(feedItem, position), 1);
                    }
                }
            }

            private void reportShown(FeedPost feedItem, int position) {
                reportImpression(feedItem, position, false, null);
            }

            @Override
            public void onLongImpressions(Map<Object, Long> stats) {
                for (Object object : stats.keySet()) {
                    if (object instanceof FeedPost) {
                        FeedPost feedItem = (FeedPost)object;
                        int position = feedAdapter.getItemPosition(feedItem);
                        Long duration = stats.get(object);
                        MainThreadRunner.runOnMainThreadDelayed(() -> reportLongShown(feedItem, position, duration), 1);
                    }
                }
            }

            private void reportLongShown(FeedPost feedItem, int position, Long duration) {
                reportImpression(feedItem, position, true, duration);
            }
        });
        impressionTracker.hasFooter = true;
        impressionTracker.hasHeader = true;

        // Fires for a row shown long enough: the post is marked expanded, the comment frame show
        // is reported, and the adapter is notified so rows rebind with the new state.
        exposureTimer = new ScrollImpressionTracker(new ScrollImpressionTracker.LongImpressionListener() {
            @Override
            public void onImpression(Object object, int position) {
                if (object instanceof FeedPost) {
                    FeedPost feedItem = (FeedPost)object;
                    // The reason 3 is written only on the first expansion, so an earlier reason
                    // set by the item view (0, 1 or 2) is kept.
                    if (!feedItem.expanded) {
                        feedItem.index = 3;
                    }
                    feedItem.expanded = true;
                    SquareFeedItemView.reportFrameShow(feedItem, position, tabName);
                }
                feedAdapter.notifyDataSetChanged();
            }
        });

        SharedPreferences prefs = UserPrefs.getInstance().getPrefs();
        listView.addScrollListener(exposureTimer);

        videoController = new VisibleItemTracker(new PlayViewEventHandler());
        listView.addScrollListener(videoController);


        // Delay read from preferences, 3000 ms by default; a row must be at least 70% visible for
        // it to count.
        long feedCommentImpressionTime = prefs.getLong("root.bc.conf.init_config.comment_impression_time", 3000);
        exposureTimer.setLongImpressionDelay(feedCommentImpressionTime);// long impression time
        exposureTimer.setVisiblePercent(70);
    }

    /**
     * A null post is ignored; duration is null for plain impressions, so that parameter is sent as
     * null.
     */
    private void reportImpression(FeedPost feedItem, int position, boolean isLong, Long duration) {
        if (feedItem == null)
            return;
        String eventKey = isLong ? "feed_post_long_impression" : "feed_post_impression";
        String durationString = duration == null ? null : duration.toString();
        EventReporter.getInstance().reportEvent(eventKey, Arrays.asList(
                new EventReporter.EventParam("post_id", "" + feedItem.getId()),
                new EventReporter.EventParam("post_type", "" + feedItem.getPostType()),
                new EventReporter.EventParam("position", "" + position),
                new EventReporter.EventParam("image_cnt", "" + feedItem.getImageUrls().size()),
                new EventReporter.EventParam("owner_id","" + feedItem.getAuthorUserId()),
                new EventReporter.EventParam("is_collapsed","" + !feedItem.hidden),
                new EventReporter.EventParam("like_cnt","" + feedItem.getLikeCount()),
                new EventReporter.EventParam("duration", durationString),
                new EventReporter.EventParam("page_type", PageTracker.getCurrentPageType()),
                new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(feedItem)),
                new EventReporter.EventParam("identi", feedItem.isEditorHighQuality() ? "hot" : ""),
                new EventReporter.EventParam("tab_name", tabName)
        ));
    }

    private void initLoadingCheck() {
        loadingCheckView = (LoadingCheckView)findViewById(R.id.main_square_check);
        loadingCheckView.setLoadingImageResource(R.drawable.loading_square);
        loadingCheckView.setErrorConfig(R.drawable.newwork_error, ResourceUtils.getString(R.string.net_error), "", true);
        loadingCheckView.setEmptyConfig(R.drawable.follow_empty, ResourceUtils.getString(R.string.square_empty_tip), "", true);
        // The page starts in the loading state; taps on the error or empty view go to
        // onLoadingStateClick, which shows loading again only if there are no posts and then
        // reloads.
        loadingCheckView.showLoading();
        loadingCheckView.setCallback(state -> onLoadingStateClick(state));
    }

    private void onLoadingStateClick(LoadingCheckView.LoadingState state) {
        toggleEmptyView(true);
        loadFeed();
    }

    private ListenerRegistry.Listener feedListener = null;

    private void initFeedListener() {
        // Registry events are keyed by post id: onEvent drops a removed post, and onEventWithData
        // copies new data into the stored instance so rows keep the same object.
        feedListener = new ListenerRegistry.Listener() {
            @Override
            public void onEvent(String key) {
                if (feedManager.removePost(key)) {
                    if (null != feedAdapter) {
                        feedAdapter.setItems(feedManager.getPostItems(false));
                    }
                }
            }

            @Override
            public void onEventWithData(String key, FeedPost value) {
                FeedPost fi = feedManager.findPostItem(key);
                // Skips the copy when the registry sent the very instance the source already
                // holds.
                if (null != fi && fi != value) {
                    fi.copyFrom(value);
                    if (null != feedAdapter) {
                        feedAdapter.notifyChanged();
                    }
                }
            }

            @Override
            public void onReset() {
                if (pageListener != null) {
                    pageListener.onPageReset();
                }
            }
        };
        ListenerRegistry.getInstance().addListener(feedListener);
    }

    private BlackListManager.OnBlackAddListener blacklistListener = null;
    private void initBlacklistListener() {
        // Blocking a user removes every post by that user, and the adapter is reset only if
        // something was removed.
        blacklistListener = new BlackListManager.OnBlackAddListener() {
            @Override
            public void onAddBlack(long userId) {
                if (null != feedManager) {
                    if (feedManager.removePostsByUser(userId)) {
                        if (null != feedAdapter) {
                            feedAdapter.setItems(feedManager.getPostItems(false));
                        }
                    }
                }
            }
        };
        BlackListManager.getInstance().addListener(this.blacklistListener);
    }

    private void loadFeed() {
        // loadData(true) returning false leaves refreshed, the footer and lastRefreshTime
        // untouched; onLoadRequested still runs.
        if (feedManager.loadData(true)) {
            refreshed = true;
            listView.unlockFooter();
            // On the first load there are no posts, so lastRefreshTime stays 0 and no feed_p2r
            // event is sent.
            if (feedManager.getPostCount() > 0)
            {
                EventReporter.getInstance().reportEvent("feed_p2r", Arrays.asList(new EventReporter.EventParam("duration","" + (System.currentTimeMillis() - lastRefreshTime))));
                lastRefreshTime = System.currentTimeMillis();
            }
        }

        onLoadRequested();
    }

    /**
     * With no posts the list is hidden behind the empty view; with posts the list is restored only
     * if the placeholder was showing.
     */
    private void updateEmptyState() {
        if (feedManager.getPostCount() == 0) {
            listView.setVisibility(View.GONE);
            loadingCheckView.setVisibility(View.VISIBLE);
            loadingCheckView.showEmpty();
        }
        else {
            if (loadingCheckView.getVisibility() == View.VISIBLE) {
                listView.setVisibility(View.VISIBLE);
                loadingCheckView.setVisibility(View.GONE);
            }
        }
    }

    private void showNetErrorToast() {
        if (feedManager.getPostCount() > 0) {
            TopToast.showShortToast(ResourceUtils.getString(R.string.net_error_toast));
        }
    }

    private void toggleEmptyView(boolean loading) {
        // The placeholder is changed only for an empty feed; with posts the list stays as it is.
        if (feedManager.getPostCount() > 0)
            return;
        if (loading) {
            loadingCheckView.showLoading();
        }
        else {
            loadingCheckView.showError();
        }
    }

    /**
     * Pins the first min(count, adapter size, 5) items: a refresh of 12 into 30 rows pins 5, and a
     * refresh of 3 pins 3.
     */
    private void markVisibleItemsImpressed(int count) {
        if (count > feedAdapter.getCount()){
            count = feedAdapter.getCount();
        }
        if (count > 5) {
            count = 5;
        }
        for (int i = 0; i < count; i++) {
            FeedPost item = (FeedPost)feedAdapter.getItem(i);
            if (item != null) {
                item.pinned = true;
            }
        }
    }

    /**
     * Last seen showGmInfo value, written by onShow and onHide and compared in onShow.
     */
    private boolean lastDebugMode = false;
}
