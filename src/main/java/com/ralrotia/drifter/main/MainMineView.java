/*
 * Shows a user profile page, either the signed-in user's own page or another user's page, as a
 * pull-to-refresh post list topped by a header with avatar, nickname, status line, follow and edit
 * buttons. The host calls bindProfile with a user id, and onShow then asks PeopleFeedPresenter for
 * the profile and for the first page of posts. The presenter answers through this view's
 * PeopleProfileCallback methods (onUserInfo, onPostsRefreshed, onPostsLoaded), which fill the
 * header and adapter. ImpressionTracker and ScrollImpressionTracker watch the list and send
 * impression events through EventReporter, and a ListenerRegistry listener applies post deletions
 * and edits announced elsewhere. onDestroy detaches the UserInfo2 listener that openEditPage may
 * add.
 */
package com.ralrotia.drifter.main;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.UserPrefs;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.follow2.FollowManager;
import com.ralrotia.drifter.follow2.FollowManager.FollowRelation;
import com.ralrotia.drifter.debug.DebugSettings;
import com.ralrotia.drifter.feedbase.FeedItemBaseView;
import com.ralrotia.drifter.feedbase.RefreshListView;
import com.ralrotia.drifter.feedbase.FeedPost;
import com.ralrotia.drifter.feedbase.ImpressionTracker;
import com.ralrotia.drifter.feedbase.ScrollImpressionTracker;
import com.ralrotia.drifter.feedbase.PlayViewEventHandler;
import com.ralrotia.drifter.feedbase.ListenerRegistry;
import com.ralrotia.drifter.follow.FollowButtonPresenter;
import com.ralrotia.drifter.mine.PeopleFeedItemView;
import com.ralrotia.drifter.mine.PeopleFeedAdapter;
import com.ralrotia.drifter.mine.PeopleFeedPresenter;
import com.ralrotia.drifter.mine.PeopleProfileCallback;
import com.ralrotia.drifter.people.PeopleFragment.OfficialFlagCallback;
import com.ralrotia.drifter.setting.SettingActivity;
import com.ralrotia.drifter.setting.UserProfileActivity;
import com.ralrotia.drifter.uibase.button.FollowButton;
import com.ralrotia.drifter.uibase.loadingcheck.LoadingCheckView;
import com.ralrotia.drifter.userinfo.UserInfoData;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.imageview.RoundedImageView;
import com.ralrotia.ui.toast.TopToast;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.nb.videolib.play.video.VisibleItemTracker;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import bellenor.MvpUserComm;

public class MainMineView extends MainPageBase implements View.OnClickListener, PeopleProfileCallback {

    /**
     * 我的页，或他人页
     */
    public PageType pageType = PageType.MINE;

    /**
     * Inflated without a parent and handed to the list as a header view, so the profile header
     * scrolls away with the posts.
     */
    private LinearLayout headerView;
    private LoadingCheckView loadingView = null;
    private RefreshListView feedList = null;
    private PeopleFeedAdapter feedAdapter = null;
    private PeopleFeedPresenter profileFeedLoader = null;
    private ImpressionTracker impressionTracker = null;
    private ScrollImpressionTracker scrollTracker = null;
    /**
     * Scroll listener for video playback in visible rows; reset on every pull-to-refresh.
     */
    private VisibleItemTracker videoController;
    /**
     * Zero means no profile is bound yet; loadUserInfo and reloadFeedIfReady do nothing while it
     * is zero.
     */
    private long profileId = 0;
    /**
     * Set by bindProfile; selects the empty-list texts, whether posts are commentable, the edit
     * button and the "0" profile id used in reports.
     */
    private boolean isSelf = true;
    /**
     * feedLoaded turns true only after a refresh returns at least one post, and infoLoaded after a
     * non-null onUserInfo; onShow re-requests whichever is still false.
     */
    private boolean feedLoaded = false, infoLoaded = false;

    private RoundedImageView iconView = null;
    private TextView flagView = null;
    private TextView statusView = null;
    private ImageView settingsButton = null;
    private TextView uidView = null;
    private FollowButton followButton;
    private UIButton editButton;
    /**
     * Reset on each onShow and after each pull-to-refresh report; reportPageLeave measures
     * duration from it and onPostsRefreshed holds results back until 1200 ms after it.
     */
    private long lastLoadTime = 0;
    /**
     * One-shot flag from markNeedRefresh, consumed by the next onShow once the feed has loaded.
     */
    private boolean needRefresh = false;
    private NicknameListener nicknameListener = null;
    /**
     * Last seen value of the debug GM-info setting; recorded on hide and compared on show to
     * detect a change made while hidden.
     */
    private boolean debugMode = false;
    private ListenerRegistry.Listener feedListener = null;
    private WeakReference<Context> contextRef;
    private FollowButtonPresenter followHelper = null;
    private ImageView officialFlagView = null;
    /**
     * Account flag bits from the server profile; stays 0 until onUserInfo, so until then the
     * account counts as not official.
     */
    private long property = 0;
    private OfficialFlagCallback officialFlagListener = null;

    public void setOfficialFlagListener(OfficialFlagCallback listener) {
        officialFlagListener = listener;
    }

    public enum PageType {
        /**
         * 我的页面
         */
        MINE,

        /**
         * 单独打开用户页
         */
        PROFILE
    }

    public MainMineView(Context context) {
        super(context);
        initView(context);
    }

    public MainMineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Order matters: bindViews must run first because initFeedList, setupLoadingView and
     * setupFlagStyle use the views it finds. The context must also be a LifecycleOwner, or the
     * cast for the event bus observer throws.
     */
    private void initView(Context context) {
        contextRef = new WeakReference<>(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(R.layout.main_mine_headview, null);
        // The list lives in main_mine_view inside this view; header widgets are only reachable
        // through headerView.
        inflater.inflate(R.layout.main_mine_view, this);
        bindViews();
        initFeedList(context);
        setupLoadingView();
        setupFlagStyle();
        registerFeedListener();
        //收到评论事件时按给定距离滚动列表
        LiveEventBus.get("feed_item_comment").observe((LifecycleOwner) context, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object object) {
                // Only Integer payloads are used, as a pixel distance to scroll over 500 ms; the
                // observer follows the context's lifecycle.
                if (object instanceof Integer) {
                    feedList.smoothScrollBy((int) object, 500);
                }
            }
        });
    }

    /**
     * Every lookup except the list goes through headerView, because those widgets belong to the
     * header layout.
     */
    private void bindViews() {
        iconView = (RoundedImageView) headerView.findViewById(R.id.main_mine_icon);
        statusView = (TextView) headerView.findViewById(R.id.main_mine_status);
        settingsButton = (ImageView) headerView.findViewById(R.id.mine_settting_iv);
        followButton = (FollowButton) headerView.findViewById(R.id.main_mine_follow);
        followButton.setFollowButtonOri(FollowButton.Origin.PROFILE);
        editButton = (UIButton) headerView.findViewById(R.id.main_mine_edit);
        flagView = (TextView) headerView.findViewById(R.id.main_mine_flag);
        uidView = (TextView) headerView.findViewById(R.id.main_mine_uid);
        officialFlagView = (ImageView) headerView.findViewById(R.id.official_flag);

        // bindProfile and onUserInfo later give this presenter the user id, nickname and follow
        // state.
        followHelper = new FollowButtonPresenter(followButton);

        feedList = (RefreshListView) findViewById(R.id.main_mine_dynamic);
        loadingView = (LoadingCheckView) headerView.findViewById(R.id.main_mine_check);
        // Only the settings button is routed through onClick; the edit button gets its own handler
        // in bindProfile.
        settingsButton.setOnClickListener(this);
    }

    public boolean isOfficialAccount() {
        // Reads property, so it answers false before the first onUserInfo.
        return UserInfoData.hasFlag100(property);
    }

    public void resetInfoLoaded() {
        // Makes the next onShow request the profile again.
        infoLoaded = false;
    }

    @Override
    public void onShow() {
        // The separate profile page hides settings instead of entering PageTracker.
        if (pageType == PageType.MINE) {
            //只有我的页需要记录进入时间
            super.onShow();
        } else {
            //用户页隐藏设置按钮
            settingsButton.setVisibility(GONE);
        }
        if (!infoLoaded) {
            loadUserInfo();
        }
        // Until a refresh has returned posts, every show reloads the feed; after that only a
        // pending markNeedRefresh does.
        if (!feedLoaded) {
            loadFeed();
        } else {
            if (needRefresh) {
                needRefresh = false;
                loadFeed();
            }
        }
        updateDebugVisibility();

        // If the debug setting changed while hidden, the adapter is rebuilt from the presenter
        // with getPostItems(true).
        if (debugMode != DebugSettings.getInstance().showGmInfo) {
            debugMode = DebugSettings.getInstance().showGmInfo;
            feedAdapter.setItems(profileFeedLoader.getPostItems(true));
        }
        //按显示数据进行上报
        impressionTracker.scheduleCheck(false);
        // Restarts the clock that reportPageLeave and the 1200 ms refresh delay measure from.
        lastLoadTime = System.currentTimeMillis();
    }

    @Override
    public void onHide() {
        if (pageType == PageType.MINE) {
            //只有我的页需要记录进入时间
            super.onHide();
        }
        //退出上报挂起数据
        impressionTracker.flush();
        // Recorded here so onShow can tell whether the setting changed in between.
        debugMode = DebugSettings.getInstance().showGmInfo;
    }

    @Override
    public void onPause() {
        super.onPause();
        //退出上报挂起数据
        impressionTracker.flush();
    }

    @Override
    public void onResume() {
        super.onResume();
        //按显示数据进行上报
        impressionTracker.scheduleCheck(false);
    }

    private void setupFlagStyle() {
        // Draws the nickname in fake bold on the existing paint rather than changing the typeface.
        flagView.getPaint().setFakeBoldText(true);
    }

    public void updateDebugVisibility() {
        // The uid line appears only while the debug GM-info setting is on.
        if (DebugSettings.getInstance().showGmInfo) {
            uidView.setVisibility(VISIBLE);
        } else {
            uidView.setVisibility(GONE);
        }
    }

    /**
     * Trackers are created before the header and adapter are attached; the header is added before
     * setAdapter, which older ListView versions require.
     */
    private void initFeedList(Context context) {
        feedAdapter = new PeopleFeedAdapter(context);
        feedAdapter.setForceEmpty(true);
        initFeedTracking();
        feedList.addHeaderView(headerView);
        feedList.setAdapter(feedAdapter);

        profileFeedLoader = new PeopleFeedPresenter();
        // The presenter reports results back through this view's callback methods.
        profileFeedLoader.setCallback(this);
        feedList.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull first resets video tracking and reports the time since the last load as
                // profile_p2r, then asks for the first page again and clears the expansion
                // records.
                videoController.reset();
                reportPageLeave();
                profileFeedLoader.loadPosts(profileId, true);
                //重置印象加载展开索引
                scrollTracker.resetImpressions(true);
            }

            @Override
            public void onLoadMore() {
                // onPostsLoaded normally stops the load-more footer, so a refused request has to
                // stop it here.
                boolean isProcess = profileFeedLoader.loadPosts(profileId, false);
                if (!isProcess) {
                    //如果放弃处理，我们必须停止加载效果，否则进度会一直显示
                    feedList.stopLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(int scrollState) {
                // Lets the impression tracker know whether the list is scrolling.
                impressionTracker.setScrollState(scrollState);
            }
        });
    }

    private void initFeedTracking() {
        impressionTracker = new ImpressionTracker(feedList, new ImpressionTracker.ImpressionListener() {
            @Override
            public void onItemsImpressed(List<Object> items) {
                // Each impressed post is reported through the main thread after a 1 ms delay; its
                // adapter index is taken now, before the delayed report runs.
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    final Object object = items.get(i);
                    if (object instanceof FeedPost) {

                        final FeedPost item = (FeedPost) object;
                        final int position = feedAdapter.indexOfItem(item);
                        com.ralrotia.drifter.util.MainThreadRunner.runOnMainThreadDelayed(() -> reportImpression(item, position), 1);
                    }
                }
            }

            private void reportImpression(FeedPost item, int position) {
                reportPostImpression(item, position, false, null);
            }

            @Override
            public void onLongImpressions(Map<Object, Long> records) {
                // Long impressions come as a map from item to visible duration; only FeedPost keys
                // are reported.
                for (Object object : records.keySet()) {
                    if (object instanceof FeedPost) {

                        final FeedPost item = (FeedPost) object;
                        final int position = feedAdapter.indexOfItem(item);
                        final Long duration = records.get(object);
                        com.ralrotia.drifter.util.MainThreadRunner.runOnMainThreadDelayed(() -> reportLongImpression(item, position, duration), 1);
                    }
                }
            }

            private void reportLongImpression(FeedPost item, int position, Long duration) {
                reportPostImpression(item, position, true, duration);
            }
        });
        // Tells the tracker the list carries both a header view and a footer row.
        impressionTracker.hasFooter = true;
        impressionTracker.hasHeader = true;

        // When a row stays visible long enough, the post is marked expanded and its comment frame
        // is reported as shown.
        scrollTracker = new ScrollImpressionTracker(new ScrollImpressionTracker.LongImpressionListener() {
            @Override
            public void onImpression(Object entry, int position) {
                if (entry instanceof FeedPost) {
                    final FeedPost post = (FeedPost) entry;
                    // The index is set to 3 only on the first expansion, so a post already
                    // expanded keeps its value.
                    if (!post.expanded) {
                        post.index = 3; // 固定取3
                    }
                    post.expanded = true;
                    PeopleFeedItemView.reportCommentFrameShow(post, position);
                }
                // Runs for any entry type, so every long impression redraws the list.
                feedAdapter.notifyDataSetChanged();
            }
        });
        SharedPreferences prefs = UserPrefs.getInstance().getPrefs();
        feedList.addScrollListener(scrollTracker);
        videoController = new VisibleItemTracker(new PlayViewEventHandler());
        feedList.addScrollListener(videoController);

        // Long-impression delay comes from shared preferences with a 3000 ms default; a row counts
        // once 70 percent visible, with a 128 dp bottom offset.
        scrollTracker.setLongImpressionDelay(prefs.getLong("root.bc.conf.init_config.comment_impression_time", 3000));
        scrollTracker.setVisiblePercent(70);
        scrollTracker.setBottomOffsetDp(128);
    }

    /**
     * Shared by short and long impressions: isLong picks the event name, and duration is sent as
     * null for short ones.
     */
    private void reportPostImpression(FeedPost info, int position, boolean isLong, Long duration) {
        if (info == null) {
            return;
        }
        String eventName = isLong ? "profile_post_long_impression" : "profile_post_impression";
        String durationStr = duration != null ? duration.toString() : null;
        EventReporter.getInstance().reportEvent(eventName, Arrays.asList(
                new EventReporter.EventParam("profile_id", getReportProfileId()),
                new EventReporter.EventParam("post_id", "" + info.getId()),
                new EventReporter.EventParam("post_type", "" + info.getPostType()),
                new EventReporter.EventParam("position", "" + position),
                new EventReporter.EventParam("image_cnt", "" + info.getImageUrls().size()),
                new EventReporter.EventParam("owner_id", "" + info.getAuthorUserId()),
                new EventReporter.EventParam("is_collapsed", "" + !info.hidden),
                new EventReporter.EventParam("like_cnt", "" + info.getLikeCount()),
                new EventReporter.EventParam("duration", durationStr),
                new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(info))
        ));
    }

    /**
     * 按是否本人设置列表为空时的提示
     */
    private void updateEmptyView() {
        // Called again from bindProfile because isSelf can change after the view is set up.
        if (isSelf) {
            loadingView.setEmptyConfig(R.drawable.follow_empty, ResourceUtils.getString(R.string.mine_feed_empty_first),
                    ResourceUtils.getString(R.string.mine_feed_empty_second), false);
        } else {
            loadingView.setEmptyConfig(R.drawable.follow_empty, ResourceUtils.getString(R.string.people_feed_empty_first),
                    ResourceUtils.getString(R.string.people_feed_empty_second), false);
        }
    }

    private void setupLoadingView() {
        updateEmptyView();
        loadingView.setLoadingImageResource(R.drawable.loading_square);
        loadingView.setErrorConfig(R.drawable.newwork_error,
                ResourceUtils.getString(R.string.net_error), "", true);
        // The page starts in the loading state until the first result switches it.
        loadingView.showLoading();
        // The retry handler ignores which state triggered it.
        loadingView.setCallback((state) -> onRetry(state));
    }

    private void onRetry(LoadingCheckView.LoadingState state) {
        // Shows loading only when no posts are present, then requests the first page again.
        showLoadingState(true);
        loadFeed();
    }

    public void markNeedRefresh() {
        needRefresh = true;
    }

    /**
     * Example: profileId equals UserInfo2's userId, so isSelf is true, posts become commentable
     * and the edit button shows. Because property is still 0 before the first onUserInfo, an
     * official own account shows the edit button until onUserInfo hides it.
     */
    public void bindProfile(long profileId) {
        this.profileId = profileId;
        uidView.setText("用户Id: " + this.profileId);
        followHelper.setUserId(profileId);
        isSelf = profileId == UserInfo2.getInstance().userId;
        feedAdapter.setCommentable(isSelf);
        updateEmptyView();

        if (isSelf) {
            //本地资料
            if (!isOfficialAccount()) {
                editButton.setVisibility(VISIBLE);
                editButton.setOnClickListener(v -> {
                    onEditClick(v);
                });
            } else {
                editButton.setVisibility(GONE);
            }
            // Own nickname and avatar come from local UserInfo2 at once, before the server profile
            // arrives.
            setNickname(UserInfo2.getInstance().nickName);
            loadAvatar(UserInfo2.getInstance().avatarUrl);
        } else {
            //其他用户
            editButton.setVisibility(GONE);
        }
    }

    private void onEditClick(View v) {
        openEditPage();
    }

    public void setNickname(String nickName) {
        // Null becomes empty, and an official account with an empty name shows the official name
        // string instead; the follow presenter receives the same text.
        if (nickName == null) {
            nickName = "";
        }
        if (isOfficialAccount() && TextUtils.isEmpty(nickName)) {
            nickName = ResourceUtils.getString(R.string.official_name);
        }
        flagView.setText(nickName);
        followHelper.setNickname(nickName);
    }

    /**
     * 加载用户信息。
     */
    public void loadUserInfo() {
        //用户id  loadUserProfile  false为其他用户， true 自己
        if (profileId == 0) {
            // No profile request until bindProfile has set an id.
            return;
        }
        profileFeedLoader.loadUserProfile(isSelf, profileId);
    }

    /**
     * Same guard as loadUserInfo; loadFeed itself has none.
     */
    public void reloadFeedIfReady() {
        if (profileId == 0) {
            return;
        }
        loadFeed();
    }

    /**
     * 加载动态。
     */
    private void loadFeed() {
        // true asks for the first page, the same request a pull-to-refresh makes.
        profileFeedLoader.loadPosts(profileId, true);
    }

    /**
     * 编辑资料。
     */
    private void openEditPage() {
        EventReporter.getInstance().reportEvent("profile_edit_button_click", Arrays.asList(
                new EventReporter.EventParam("profile_id", getReportProfileId())
        ));
        Intent intent = new Intent(getContext(), UserProfileActivity.class);
        getContext().startActivity(intent);
        // Registered once per view, on the first edit click; afterwards each UserInfo2 update
        // refreshes the avatar and nickname shown here.
        if (userSessionListener == null) {
            userSessionListener = () -> refreshProfileInfo();
            UserInfo2.getInstance().addListener(userSessionListener);
        }
    }

    private UserInfo2.UpdateListener userSessionListener;

    /**
     * UserInfo2 holds its listeners strongly, so the host takes this view's one out when its page
     * is destroyed.
     */
    public void onDestroy() {
        UserInfo2.getInstance().removeListener(userSessionListener);
    }

    private void refreshProfileInfo() {
        loadAvatar(UserInfo2.getInstance().avatarUrl);
        setNickname(UserInfo2.getInstance().nickName);
    }

    /**
     * 加载头像。
     */
    public void loadAvatar(String imgUrl) {
        // Official accounts get the official icon as placeholder and error image; others get the
        // default avatar.
        int iconId;
        if (isOfficialAccount()) {
            iconId = R.drawable.official_icon;
        } else {
            iconId = R.drawable.avatar_defult;
        }
        //生成glide请求配置
        RequestOptions options = new RequestOptions()
                .placeholder(iconId)
                .error(iconId);
        // Glide is bound to the application context, so the request follows the application
        // lifecycle rather than an activity's.
        com.bumptech.glide.Glide.with(DMApplicationLike.getApplicationInstance().getApplicationContext())
                .load(imgUrl)
                .apply(options)
                .into(iconView);

        if (isOfficialAccount()) {
            officialFlagView.setVisibility(VISIBLE);
        } else {
            officialFlagView.setVisibility(GONE);
        }
    }

    public void setFollowType(FollowRelation followRelation) {
        followHelper.updateFollowButton(followRelation);
    }

    public FollowRelation getFollowType() {
        return followHelper.getFollowState();
    }

    @Override
    public void onPostsLoaded(boolean success, int postCount, RpcError error) {
        if (success) {
            EventReporter.getInstance().reportEvent("profile_loaded", Arrays.asList(
                    new EventReporter.EventParam("post_cnt", "" + postCount),
                    new EventReporter.EventParam("profile_id", getReportProfileId())
            ));
            // The adapter is reset from the presenter's item list, then the shared feed item state
            // is reset.
            feedAdapter.setItems(profileFeedLoader.getPostItems(false));
            FeedItemBaseView.resetFeedItems(feedAdapter);
            updateNoMoreState();
        } else {
            // The error_code parameter carries the postCount value.
            EventReporter.getInstance().reportEvent("profile_loaded_fail", Arrays.asList(
                    new EventReporter.EventParam("error_code", "" + postCount),
                    new EventReporter.EventParam("profile_id", getReportProfileId())
            ));
            //只在列表滑到底部时提示出错
            if (feedList.getLastVisiblePosition() >= feedList.getCount() - 1) {
                showNetError();
            }
        }
        // The load-more footer is stopped on success and on failure.
        feedList.stopLoadMore();
    }

    @Override
    public void onPostsRefreshed(boolean success, final int postCount, RpcError error) {
        if (success) {
            EventReporter.getInstance().reportEvent("profile_loaded", Arrays.asList(
                    new EventReporter.EventParam("post_cnt", "" + postCount),
                    new EventReporter.EventParam("profile_id", getReportProfileId())
            ));
            // Example: shown 400 ms ago and the adapter already has rows, so elapse is 400 and the
            // update waits 800 ms; an empty adapter or 1200 ms or more elapsed applies it at once.
            Runnable perform = () -> applyLoadedFeed(postCount);
            long elapseTime = System.currentTimeMillis() - lastLoadTime;
            int delayTime = (int) (1200 - elapseTime);
            if (feedAdapter.getCount() == 0 || elapseTime >= 1200) {
                perform.run();
            } else {
                com.ralrotia.drifter.util.MainThreadRunner.runOnMainThreadDelayed(perform, delayTime);
            }
        } else {
            EventReporter.getInstance().reportEvent("profile_loaded_fail", Arrays.asList(
                    new EventReporter.EventParam("error_code", "" + postCount),
                    new EventReporter.EventParam("profile_id", getReportProfileId())
            ));
            // On failure the spinner stops, an empty page switches to the error state and a
            // non-empty page gets a toast.
            feedList.stopRefreshing();
            showLoadingState(false);
            showNetError();
        }
    }

    private void applyLoadedFeed(int postCount) {
        feedAdapter.setItems(profileFeedLoader.getPostItems(false));
        FeedItemBaseView.resetFeedItems(feedAdapter);
        // true asks the tracker to check again now that the rows changed.
        impressionTracker.scheduleCheck(true);
        feedList.stopRefreshing();

        updateLoadingState();
        updateNoMoreState();
        // With zero posts the feed is not marked loaded, so the next onShow tries again.
        if (postCount > 0) {
            feedList.setSelection(0);
            feedLoaded = true;
        }
    }

    private void updateNoMoreState() {
        boolean isMoreAvailable = profileFeedLoader.isMoreAvailable();
        // Example: no more pages and 5 rows shows the no-more footer; 0 rows hides it and leaves
        // the empty state to the loading view.
        feedList.setFooterState(!isMoreAvailable && feedAdapter.getCount() != 0,
                ResourceUtils.getString(R.string.people_feed_no_more));
    }

    private void updateLoadingState() {
        //切换内容
        if (profileFeedLoader.getPostCount() == 0) {
            loadingView.showEmpty();
        } else {
            if (loadingView.getVisibility() == VISIBLE) {
                feedList.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
            }
        }
    }

    private void showNetError() {
        // An empty page shows its error through the loading view instead, so only a page with
        // posts gets a toast.
        if (profileFeedLoader.getPostCount() > 0) {
            TopToast.showShortToast(ResourceUtils.getString(R.string.net_error_toast));
        }
    }

    private void showLoadingState(boolean isLoading) {
        //只有无内容时，才设置loding显示
        if (profileFeedLoader.getPostCount() > 0) {
            return;
        }
        if (isLoading) {
            loadingView.showLoading();
        } else {
            loadingView.showError();
        }
    }

    @Override
    public void onClick(View v) {
        //设置页
        if (v.getId() == R.id.mine_settting_iv) {
            // Settings clicks are always reported with profile id "0".
            EventReporter.getInstance().reportEvent("profile_settings_button_click", Arrays.asList(
                    new EventReporter.EventParam("profile_id", "0")
            ));
            Intent intent = new Intent(getContext(), SettingActivity.class);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onUserInfo(MvpUserComm.BcUserInfo userinfo, int attention) {
        if (userinfo != null) {
            // Stored first because loadAvatar, setNickname and isOfficialAccount all read it.
            property = userinfo.getProperty();
            loadAvatar(userinfo.getIconUrl());
            setNickname(userinfo.getNickName());
            // The server's attention index is mapped to a follow relation for the button.
            FollowRelation followRelation = FollowManager.relationFromIndex(attention);
            followHelper.setFollowState(followRelation);
            if (officialFlagListener != null) {
                officialFlagListener.onOfficialChanged(isOfficialAccount());
            }

            if (isOfficialAccount()) {
                editButton.setVisibility(GONE);
                //官方账号取个人简介
                String intro = TextUtils.isEmpty(userinfo.getSelfIntro()) ? ResourceUtils.getString(R.string.default_selfIntro) : userinfo.getSelfIntro();
                statusView.setText(intro);
            } else {
                // Non-official status is the live label plus live time, followed by the post count
                // part only when the count is above zero.
                String userInfo = "";
                userInfo = ResourceUtils.getString(R.string.main_mine_live) + userinfo.getLiveTime();
                if (userinfo.getPostsCnt() > 0) {
                    userInfo += "，" + ResourceUtils.getString(R.string.main_mine_shun) + userinfo.getPostsCnt() + ResourceUtils.getString(R.string.main_mine_count);
                }
                statusView.setText(userInfo);
            }
            statusView.setVisibility(View.VISIBLE);
            infoLoaded = true;
            if (nicknameListener != null) {
                // The listener gets the raw server nickname and flags, not the official fallback
                // name.
                nicknameListener.updateNickName(userinfo.getNickName(), userinfo.getProperty());
            }
        }
    }

    public void setNicknameListener(NicknameListener callback) {
        nicknameListener = callback;
    }


    /**
     * Listens for post events raised elsewhere and applies them to this page's list.
     */
    private void registerFeedListener() {
        feedListener = new ListenerRegistry.Listener() {
            @Override
            public void onEvent(String event) {
                // The event string is used as the post key; nothing changes unless the presenter
                // held that post.
                if (profileFeedLoader.removePost(event)) {
                    if (feedAdapter != null) {
                        feedAdapter.setItems(profileFeedLoader.getPostItems(false));
                    }
                    // The profile is asked for again, since its post count may have changed.
                    loadUserInfo();
                    if (feedAdapter.getCount() == 0) {
                        loadingView.showEmpty();
                        loadingView.setVisibility(VISIBLE);
                    }
                    updateNoMoreState();
                }
            }

            @Override
            public void onEventWithData(String event, FeedPost feedPost) {
                FeedPost target = profileFeedLoader.findPostItem(event);
                // Copies fields into this page's own instance of the post, skipping when both are
                // the same object.
                if (target != null && target != feedPost) {
                    target.copyFrom(feedPost);
                    if (feedAdapter != null) {
                        feedAdapter.refreshView();
                    }
                }
            }
        };
        ListenerRegistry.getInstance().addListener(feedListener);
    }


    /**
     * Reports the time since the last load or pull, then restarts that clock.
     */
    private void reportPageLeave() {
        String loadTime = "" + (System.currentTimeMillis() - lastLoadTime);
        EventReporter.getInstance().reportEvent("profile_p2r", Arrays.asList(
                new EventReporter.EventParam("profile_id", getReportProfileId()),
                new EventReporter.EventParam("duration", loadTime)
        ));
        lastLoadTime = System.currentTimeMillis();
    }

    private String getReportProfileId() {
        // Own profile is reported as "0" rather than the real id.
        if (isSelf) {
            return "0";
        } else {
            return "" + profileId;
        }
    }

    public interface NicknameListener {
        /**
         * 更新个人名称，及对应状态
         *
         * @param property 该属性中有是否官方账户的信息，故传送
         */
        void updateNickName(String nickname, long property);
    }
}
