package com.ralrotia.drifter;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrotia.boot.rqd.UpgradeManager;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.StatusBarUtils;
import com.ralrotia.commonutils.UserPrefs;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.config.RealTimeConfigManager;
import com.ralrotia.drifter.im.IMPushManager;
import com.ralrotia.drifter.main.MainMineView;
import com.ralrotia.drifter.main.MainPageBase;
import com.ralrotia.drifter.main.MainSquareView;
import com.ralrotia.drifter.match.MainMatchView;
import com.ralrotia.drifter.notify.LikeManager;
import com.ralrotia.drifter.notify.NotifyBcCommentSource;
import com.ralrotia.drifter.notify.NotifyFollowMeSource;
import com.ralrotia.drifter.notify.appconfig.AppConfigCache;
import com.ralrotia.drifter.notify.appconfig.AppConfigServer;
import com.ralrotia.drifter.follow2.FollowManager;
import com.ralrotia.drifter.talk.MainTalkView;
import com.ralrotia.drifter.talk.TalkRedPoints;
import com.ralrotia.drifter.talk.TalkTip;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.drifter.util.TextFormatter;
import com.ralrotia.push.PushNotifier;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.bar.DMTopBar;
import com.ralrotia.ui.reddot.ReddotListener;
import com.ralrotia.ui.reddot.ReddotManager;
import com.ralrotia.ui.redpoint.RedPointDrawable;
import com.ralrotia.ui.toast.TopToast;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MainFragment extends BaseFragment {
    public static long openChatPeerId = 0L;
    private static final String TAG = MainActivity.class.getSimpleName();
    private View rootView;
    private DMTopBar topBar;

    private MainMatchView matchView = null;
    private MainSquareView squareView = null;
    private MainTalkView talkView = null;
    private MainMineView mineView = null;
    private PageType currentPage = PageType.Match;
    private MainPageBase currentPageView = null;

    private TextView squareTab;
    private TextView talkTab;
    private TextView matchTab;
    private TextView mineTab;
    private boolean squareRefreshShown = false;
    private Drawable squareSelIcon;
    private Drawable squareUnselIcon;
    private Drawable squareRefreshIcon;
    private RedPointDrawable chatUnselIcon;
    private RedPointDrawable chatSelIcon;
    private Drawable matchSelIcon;
    private Drawable matchUnselIcon;
    private Drawable mineSelIcon;
    private Drawable mineUnselIcon;
    private Drawable paperPlaneDrawable;

    private boolean firstLoad = true;
    private ColorDrawable bgDrawable = new ColorDrawable(ResourceUtils.getColor(R.color.view_bkg_color));
    /**
     * Set once a page has put bgDrawable on the window, so later pages skip re-setting it.
     * showMatchPage swaps in its own background and clears this, so the next non-match page
     * restores bgDrawable.
     */
    private boolean windowBgSet = false;

    private View.OnClickListener tabClickListener = view -> onTabClick(view);

    private TIMMessageListener messageListener;

    private void onTabClick(View view) {
        reportTabClick(view.getId());
        // The release button opens the publisher instead of switching pages.
        if (view.getId() == R.id.main_release) {
            openPublisher();
        } else {
            PageType toPage = idToPage(view.getId());
            switchPage(toPage);
        }
    }

    LikeManager.CompletionListener likeListener = enabled -> {
        updateWarmBadge(enabled);
    };

    /**
     * The count is always re-read from LikeManager, whatever the callback argument.
     */
    private static void updateWarmBadge(boolean enabled) {
        int n = LikeManager.getInstance().getNewLikeCount();
        TalkRedPoints.warmNode.setCount(n);
    }

    NotifyBcCommentSource.NotifyBcCommentCallback replyListener = enabled -> {
        updateReplyBadge(enabled);
    };

    private static void updateReplyBadge(boolean enabled) {
        int n = NotifyBcCommentSource.getInstance().getUnreadCount();
        TalkRedPoints.replyNode.setCount(n);
    }

    NotifyFollowMeSource.FollowMeCallback followMeListener = enabled -> {
        updateFollowBadge(enabled);
    };

    private static void updateFollowBadge(boolean enabled) {
        // When pendingFollows is null, the follow badge keeps its previous count.
        if (FollowManager.getInstance().pendingFollows != null) {
            int n = FollowManager.getInstance().pendingFollows.size();
            TalkRedPoints.followNode.setCount(n);
        }
    }

    /**
     * Only the talk node drives the tab badge. Both chat icons get the same count, so the badge
     * looks the same whether the tab is selected or not.
     */
    private ReddotListener.Callback unreadListener = new ReddotListener.Callback() {
        @Override
        public void onReddotChanged(String key, int value) {
            if (TalkRedPoints.talkNode.matches(key)) {
                long count = value;
                chatSelIcon.setCount(count);
                chatUnselIcon.setCount(count);
            } else if (TalkRedPoints.warmNode.matches(key)) {
                talkView.refreshWarmBadge();
            } else if (TalkRedPoints.replyNode.matches(key)) {
                talkView.refreshReplyBadge();
            } else if (TalkRedPoints.followNode.matches(key)) {
                talkView.refreshFollowBadge();
            }
        }
    };

    /**
     * Any id not listed, including the release button, maps to Square; onTabClick handles release
     * before it gets here.
     */
    private PageType idToPage(int id) {
        PageType type = PageType.Square;
        if (id == R.id.main_match)
            type = PageType.Match;
        else if (id == R.id.main_square)
            type = PageType.Square;
        else if (id == R.id.main_talk)
            type = PageType.Talk;
        else if (id == R.id.main_mine)
            type = PageType.Mine;

        return type;
    }

    /**
     * Re-selecting the current tab is a no-op, except on Square with the refresh hint showing,
     * where it refreshes and clears the hint. The show methods update currentPage, so updateTabs
     * must run after them. The old page is hidden before the new one is shown.
     */
    public void switchPage(PageType type) {
        if (currentPage == type) {
            if (currentPage == PageType.Square && squareRefreshShown) {
                squareRefreshShown = false;
                squareView.refreshCurrentPage();
                updateTabs();
            }
            return;
        }

        if (currentPageView != null) {
            currentPageView.onHide();
        }
        if (type == PageType.Match) {
            showMatchPage();
            currentPageView = matchView;
        } else if (type == PageType.Square) {
            showSquarePage();
            currentPageView = squareView;
        } else if (type == PageType.Talk) {
            showTalkPage();
            currentPageView = talkView;
        } else if (type == PageType.Mine) {
            showMinePage();
            currentPageView = mineView;
        }
        updateTabs();
        currentPageView.onShow();
    }

    private void reportTabClick(int tabId) {
        // badge_cnt is sent as a string: "0" for the talk tab, "-1" for the others.
        int badgeCnt = -1;
        String key = "";
        if (tabId == R.id.main_square) {
            key = "click_tab_feed";
        } else if (tabId == R.id.main_talk) {
            key = "click_tab_chatroom";
            badgeCnt = 0;
        } else if (tabId == R.id.main_mine) {
            key = "click_tab_my_profile";
        } else if (tabId == R.id.main_release) {
            key = "click_tab_composer";
        }

        EventReporter.EventParam param = new EventReporter.EventParam("badge_cnt", "" + badgeCnt);
        EventReporter.getInstance().reportEvent(key, Arrays.asList(param));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. The page views must be bound before restoreLastPage and updateTabs,
        // which touch them. The badge listeners are registered only after that, because their
        // callbacks use talkView and the chat icons.
        rootView = inflater.inflate(R.layout.main_fragment, container, false);
        loginIM();
        setupViews();
        restoreLastPage();
        updateTabs();
        UserInfo2.getInstance().setNewUser(false);
        ReddotManager.register(unreadListener);
        LikeManager.getInstance().addListener(likeListener);
        NotifyBcCommentSource.getInstance().addCallback(replyListener);
        NotifyFollowMeSource.getInstance().addCallback(followMeListener);
        // Tips are loaded 100 ms later on the main thread, after view creation finishes.
        MainThreadRunner.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                TalkTip.TalkTipManager.getInstance().loadTips();
            }
        }, 100);

        loadDevConfig();

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is tied to the activity's lifecycle, not the fragment view, so it can fire
        // before onCreateView; mineView is null until then. The cast needs the host activity to be
        // a LifecycleOwner.
        LiveEventBus
                .get("feed_publish", String.class)
                .observe((LifecycleOwner) getActivity(), new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String s) {
                        if (mineView != null) {
                            mineView.loadUserInfo();
                            mineView.reloadFeedIfReady();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReddotManager.unregister(unreadListener);
        mineView.onDestroy();
        if (messageListener != null) {
            TIMManager.getInstance().removeMessageListener(messageListener);
            messageListener = null;
        }
    }

    private void restoreLastPage() {
        // The stored value is compared against enum ordinals. The default and any unmatched value
        // both fall back to Square. This only shows the page; it never calls onPageShown.
        int lastPageIdx = UserPrefs.getInstance().getPrefs().getInt("root.bc.conf.init_config.main_page_type", PageType.Square.ordinal());
        if (lastPageIdx == PageType.Match.ordinal()) {
            showMatchPage();
            currentPageView = matchView;
        } else if (lastPageIdx == PageType.Talk.ordinal()) {
            showTalkPage();
            currentPageView = talkView;
        } else if (lastPageIdx == PageType.Mine.ordinal()) {
            showMinePage();
            currentPageView = mineView;
        } else {
            showSquarePage();
            currentPageView = squareView;
        }
    }

    private void loadDevConfig() {
        // Runs refreshData on a later main-thread pass. Every caller of loadDevConfig (view
        // creation, onUserVisible, showing Talk) therefore also reloads likes, comments, follows
        // and conversations.
        MainThreadRunner.runOnMainThreadDelayed(() -> refreshData(), 1);

        // the current user is a developer when the remote value for this key is "1"
        final String key = "root.bc.conf.dev_uid." + UserInfo2.getInstance().userId;
        RealTimeConfigManager.getInstance().getRealTimeValues(key, new RealTimeConfigManager.ValuesCallback() {
            @Override
            public void onValues(HashMap<String, String> values) {
                // Only a value of exactly "1" turns developer mode on. Nothing here turns it back
                // off.
                if (values != null && "1".equals(values.get(key))) {
                    MainThreadRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            DevMode.enabled = true;
                        }
                    });
                }
            }
        });
    }

    private void refreshData() {
        LikeManager.getInstance().requestLikes();
        NotifyBcCommentSource.getInstance().loadBcComment();
        // The follower config is downloaded at most once per fragment instance, and only while the
        // local follow list is empty. loadFollowMe runs after the list is replaced from that
        // config, so it sees the restored follows.
        if (FollowManager.getInstance().follows.size() <= 0 && firstLoad) {
            firstLoad = false;
            AppConfigServer.download(UserInfo2.getInstance().userId, new AppConfigServer.AppConfigCallback() {
                @Override
                public void onData(String vals) {
                    AppConfigCache.ConfigEntry entry = AppConfigCache.getInstance().getEntry("follower");
                    if (entry != null) {
                        FollowManager.getInstance().replaceFromString(entry.value);
                    }

                    NotifyFollowMeSource.getInstance().loadFollowMe();
                }

                @Override
                public void onResult(int code, String msg) {

                }
            });
        } else {
            NotifyFollowMeSource.getInstance().loadFollowMe();
        }

        loadConversationList();
    }

    private void loadConversationList() {
        ConversationManagerKit.getConversationList(new ConversationManagerKit.GetListLisenter() {
            @Override
            public void OnListBack(List<TIMConversation> list) {
                // The returned list is ignored; talkView reloads its conversations itself.
                talkView.loadConversations();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        UpgradeManager.getInstance().checkUpgrade(false);
    }

    public void onUserVisible(boolean isVisible) {
        if (isVisible) {
            mineView.markNeedRefresh();
        }
        loadDevConfig();
    }

    public void refreshSquare() {
        if (squareView != null) {
            squareView.markRedDots();
        }
    }

    private void setupViews() {
        bindViews();
        handleRegisterIntent();
        updateTabs();
    }

    private void handleRegisterIntent() {
        try {
            // Only a RouteParams extra whose route is FROM_REGISTER_TO_MAIN is acted on. Any other
            // extra is ignored, and exceptions are logged rather than thrown.
            Serializable param = getActivity().getIntent().getSerializableExtra("startParam");
            if (param == null)
                return;
            if (!(param instanceof RouteParams))
                return;

            RouteParams params = (RouteParams) param;
            if (params != null && params.route == RouteParams.Route.FROM_REGISTER_TO_MAIN) {
                if (params.data != null && squareView != null) {
                    // This needs squareView bound and paperPlaneDrawable loaded, which bindViews
                    // does before this runs.
                    squareView.forwardBytes(params.data);
                    showToast(TextFormatter.getToastMessage(getActivity()), 2000, true);
                }
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.toString());
        }
    }

    private void loginIM() {
        TUIKit.login("" + UserInfo2.getInstance().userId, UserInfo2.getInstance().userSig,
                new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        //登录成功
                        AppLogger.logError(TAG, "IM Success");
                        // The pending push token is flushed only once the IM login has succeeded.
                        IMPushManager.getInstance().flushPendingToken();
                        loadConversationList();
                        registerMessageListener();
                        LiveEventBus.get("im_login_success").post(null);
                    }

                    @Override
                    public void onError(String s, int s1, String s2) {
                        AppLogger.logError(TAG, "loginIM Failed:s:" + s + " s1:" + s2);
                        // A failed login is retried one second later, with no retry limit, until
                        // onSuccess runs.
                        MainThreadRunner.runOnMainThreadDelayed(() -> relogin(), 1000);
                    }

                    private void relogin() {
                        loginIM();
                    }
                });
    }

    private void registerMessageListener() {
        if (messageListener != null) {
            TIMManager.getInstance().removeMessageListener(messageListener);
        }
        TIMManager.getInstance().addMessageListener(messageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                ConversationManagerKit.getConversationList(new ConversationManagerKit.GetListLisenter() {
                    @Override
                    public void OnListBack(List<TIMConversation> list) {
                        talkView.loadConversations();
                    }
                });
                // Returning false leaves the messages for any other registered message listeners.
                // The conversation list is then reloaded into talkView.
                return false;
            }
        });
    }

    private void bindViews() {
        // The icons must exist before updateTabs runs further down.
        initDrawables();

        matchView = rootView.findViewById(R.id.main_subview_match);
        squareView = rootView.findViewById(R.id.main_subview_square);
        talkView = rootView.findViewById(R.id.main_subview_talk);
        mineView = rootView.findViewById(R.id.main_subview_mine);

        matchView.setActivity(getActivity());
        squareView.setActivity(getActivity());
        talkView.setActivity(getActivity());
        mineView.setActivity(getActivity());

        talkView.setCallback(() -> onTalkPublishClick());

        rootView.findViewById(R.id.main_release).setOnClickListener(tabClickListener);

        squareTab = rootView.findViewById(R.id.main_square);
        talkTab = rootView.findViewById(R.id.main_talk);
        matchTab = rootView.findViewById(R.id.main_match);
        mineTab = rootView.findViewById(R.id.main_mine);

        squareTab.setOnClickListener(tabClickListener);
        talkTab.setOnClickListener(tabClickListener);
        matchTab.setOnClickListener(tabClickListener);
        mineTab.setOnClickListener(tabClickListener);

        updateTabs();

        bindSquareCallbacks();

        // Keeps the bottom bar drawn above the page views that share its parent.
        rootView.findViewById(R.id.main_bottom_bar).bringToFront();

        topBar = (DMTopBar) rootView.findViewById(R.id.main_top_bar);

        topBar.setCallback(new DMTopBar.TopBarCallback() {
            @Override
            public void onTitleClick() {
                // Tapping the title only refreshes while Square is the current page. It also
                // clears the refresh hint if it was shown.
                if (currentPage == PageType.Square) {
                    squareView.refreshCurrentPage();
                    if (squareRefreshShown) {
                        squareRefreshShown = false;
                        updateTabs();
                    }
                }
            }

            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {


            }
        });

        // showToast with an icon relies on this drawable. handleRegisterIntent runs after
        // bindViews, so it is loaded by then.
        paperPlaneDrawable = getResources().getDrawable(R.drawable.paper_plane);
    }

    private void onTalkPublishClick() {
        openPublisher();
    }

    public void bindSquareCallbacks() {
        squareView.setSquareListener(new MainSquareView.SquareListener() {
            @Override
            public void onFeedLoaded() {
                switchPage(PageType.Mine);
            }

            @Override
            public void onEmptyStateChanged(boolean shown) {
                // The refresh hint state comes from the square view. The tab icon and label follow
                // it via updateTabs.
                squareRefreshShown = shown;
                updateTabs();
            }
        });
    }

    public void showToast(String message, int duration, boolean showIcon) {
        // A null or empty message shows no toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (showIcon) {
            TopToast.showToastWithIcon(message, paperPlaneDrawable);
        } else {
            TopToast.showShortToast(message);
        }
    }

    private void initDrawables() {
        float density = getResources().getDisplayMetrics().density;
        // Converts 24dp to pixels, rounded to nearest. For example, density 2.625 gives 63.0 + 0.5
        // = 63.5, which truncates to 63 px.
        int imageSize = (int) (density * 24.0f + 0.5f);

        squareSelIcon = getResources().getDrawable(R.drawable.feed_select);
        // setCompoundDrawables uses each drawable's existing bounds, so every tab icon needs its
        // bounds set here.
        squareSelIcon.setBounds(0, 0, imageSize, imageSize);
        squareUnselIcon = getResources().getDrawable(R.drawable.feed_unsel);
        squareUnselIcon.setBounds(0, 0, imageSize, imageSize);
        squareRefreshIcon = getResources().getDrawable(R.drawable.feed_refresh);
        squareRefreshIcon.setBounds(0, 0, imageSize, imageSize);

        // Selected and unselected chat icons are separate drawables. Each holds its own badge
        // count, so both must be updated together.
        RedPointDrawable dr = new RedPointDrawable(getActivity(),
                ResourcesCompat.getDrawable(getResources(), R.drawable.chat_select, null));
        dr.setGravity(5);
        dr.setCount(0L);
        dr.setOffsetY(4);
        chatSelIcon = dr;
        chatSelIcon.setBounds(0, 0, imageSize, imageSize);

        dr = new RedPointDrawable(getActivity(),
                ResourcesCompat.getDrawable(getResources(), R.drawable.chat_unsel, null));
        dr.setGravity(5);
        dr.setCount(0L);
        dr.setOffsetY(4);
        chatUnselIcon = dr;
        chatUnselIcon.setBounds(0, 0, imageSize, imageSize);

        matchSelIcon = getResources().getDrawable(R.drawable.tab_match_select);
        matchSelIcon.setBounds(0, 0, imageSize, imageSize);
        matchUnselIcon = getResources().getDrawable(R.drawable.tab_match_unsel);
        matchUnselIcon.setBounds(0, 0, imageSize, imageSize);

        mineSelIcon = getResources().getDrawable(R.drawable.mine_select);
        mineSelIcon.setBounds(0, 0, imageSize, imageSize);
        mineUnselIcon = getResources().getDrawable(R.drawable.mine_unsel);
        mineUnselIcon.setBounds(0, 0, imageSize, imageSize);
    }

    /**
     * All labels are reset to the inactive colour first, then only the current tab is highlighted.
     * The Square label switches to the refresh text only while Square is current and the hint is
     * shown.
     */
    private void updateTabs() {
        squareTab.setTextColor(ResourceUtils.getColor(R.color.TC3));
        talkTab.setTextColor(ResourceUtils.getColor(R.color.TC3));
        matchTab.setTextColor(ResourceUtils.getColor(R.color.TC3));
        mineTab.setTextColor(ResourceUtils.getColor(R.color.TC3));

        if (currentPage == PageType.Square) {
            if (squareRefreshShown) {
                squareTab.setCompoundDrawables(null, squareRefreshIcon, null, null);
            } else {
                squareTab.setCompoundDrawables(null, squareSelIcon, null, null);
            }
            talkTab.setCompoundDrawables(null, chatUnselIcon, null, null);
            matchTab.setCompoundDrawables(null, matchUnselIcon, null, null);
            mineTab.setCompoundDrawables(null, mineUnselIcon, null, null);
            squareTab.setTextColor(ResourceUtils.getColor(R.color.text_main_dlg_side_color));
        } else if (currentPage == PageType.Talk) {
            squareTab.setCompoundDrawables(null, squareUnselIcon, null, null);
            talkTab.setCompoundDrawables(null, chatSelIcon, null, null);
            matchTab.setCompoundDrawables(null, matchUnselIcon, null, null);
            mineTab.setCompoundDrawables(null, mineUnselIcon, null, null);
            talkTab.setTextColor(ResourceUtils.getColor(R.color.text_main_dlg_side_color));
        } else if (currentPage == PageType.Match) {
            squareTab.setCompoundDrawables(null, squareUnselIcon, null, null);
            talkTab.setCompoundDrawables(null, chatUnselIcon, null, null);
            matchTab.setCompoundDrawables(null, matchSelIcon, null, null);
            mineTab.setCompoundDrawables(null, mineUnselIcon, null, null);
            matchTab.setTextColor(ResourceUtils.getColor(R.color.text_main_dlg_side_color));
        } else if (currentPage == PageType.Mine) {
            squareTab.setCompoundDrawables(null, squareUnselIcon, null, null);
            talkTab.setCompoundDrawables(null, chatUnselIcon, null, null);
            matchTab.setCompoundDrawables(null, matchUnselIcon, null, null);
            mineTab.setCompoundDrawables(null, mineSelIcon, null, null);
            mineTab.setTextColor(ResourceUtils.getColor(R.color.text_main_dlg_side_color));
        }

        if (currentPage == PageType.Square && squareRefreshShown) {
            squareTab.setText(R.string.main_square_refresh);
        } else {
            squareTab.setText(R.string.main_square);
        }
    }

    /**
     * Each entry point switches to Talk first, then asks talkView to open one section.
     */
    public void openWarmPage() {
        switchPage(PageType.Talk);
        talkView.postOpenWarm();
    }

    public void openReplyPage() {
        switchPage(PageType.Talk);
        talkView.postOpenReply();
    }

    public void openFollowPage() {
        switchPage(PageType.Talk);
        talkView.postOpenFollow();
    }

    private void setTopBarStyle(boolean isDark) {
        // This returns early when the fragment is detached, since the status bar calls need an
        // activity.
        Activity activity = getActivity();
        if (activity == null)
            return;

        if (isDark) {
            topBar.setBackgroundColor(ResourceUtils.getColor(R.color.C7_NORMAL));
            topBar.setTitleColor(ResourceUtils.getColor(R.color.A1_BLACK88));
            StatusBarUtils.setTextDark(activity);
            StatusBarUtils.setColor(activity, ResourceUtils.getColor(R.color.C7_NORMAL));
        } else {
            topBar.setBackgroundColor(ResourceUtils.getColor(R.color.TOPBAR_BKG));
            topBar.setTitleColor(ResourceUtils.getColor(R.color.TOPBAR_BKG));
            StatusBarUtils.setTextLight(activity);
            StatusBarUtils.setColor(activity, ResourceUtils.getColor(R.color.TOPBAR_BKG));
        }
    }

    /**
     * The Match page replaces the window background and clears windowBgSet, so the next other page
     * sets bgDrawable again.
     */
    public void showMatchPage() {
        currentPage = PageType.Match;

        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.wish_bkg));
            StatusBarUtils.setTextLight(getActivity());
            StatusBarUtils.setTransparent(getActivity());
            windowBgSet = false;
        }

        topBar.setVisibility(View.GONE);
        matchView.setVisibility(View.VISIBLE);
        talkView.setVisibility(View.GONE);
        squareView.setVisibility(View.GONE);
        mineView.setVisibility(View.GONE);
    }

    private void showSquarePage() {
        currentPage = PageType.Square;

        if (!windowBgSet && getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setBackgroundDrawable(bgDrawable);
            windowBgSet = true;
        }
        topBar.setVisibility(View.GONE);
        setTopBarStyle(true);

        squareView.setVisibility(View.VISIBLE);
        talkView.setVisibility(View.GONE);
        matchView.setVisibility(View.GONE);
        mineView.setVisibility(View.GONE);
    }

    public void showTalkPage() {
        // Showing Talk re-runs loadDevConfig, and so refreshData as well.
        loadDevConfig();

        currentPage = PageType.Talk;

        if (!windowBgSet && getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setBackgroundDrawable(bgDrawable);
            windowBgSet = true;
        }

        topBar.setVisibility(View.VISIBLE);
        topBar.setTitle(ResourceUtils.getString(R.string.main_title_talk));
        topBar.setRightImages(0, 0);
        setTopBarStyle(true);

        talkView.setVisibility(View.VISIBLE);
        squareView.setVisibility(View.GONE);
        matchView.setVisibility(View.GONE);
        mineView.setVisibility(View.GONE);

        SharedPreferences prefs = UserPrefs.getInstance().getPrefs();
        boolean pushDialogIsShowed = prefs.getBoolean("PUSH_DIALOG_SHOW", false);
        // The notification prompt is shown at most once. The flag is written right away, whatever
        // the user chooses, and commit writes it synchronously.
        if (!pushDialogIsShowed && !PushNotifier.isNotificationEnabled(getActivity())) {
            QueryDialog.showQueryDialog(true, getActivity(), "有人暖了你、和你说话，都要打开通知才能知道哦 ^_^",
                    "", "去打开", "我不关心", new QueryDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            PushNotifier.openNotificationSettings(getActivity());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("PUSH_DIALOG_SHOW", true);
            editor.commit();
        }
    }

    private void showMinePage() {
        currentPage = PageType.Mine;

        if (!windowBgSet && getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setBackgroundDrawable(bgDrawable);
            windowBgSet = true;
        }

        topBar.setVisibility(View.GONE);
        topBar.setTitle(" ");
        setTopBarStyle(false);

        mineView.setVisibility(View.VISIBLE);
        talkView.setVisibility(View.GONE);
        squareView.setVisibility(View.GONE);
        matchView.setVisibility(View.GONE);
        // The profile is re-bound every time this page is shown.
        mineView.bindProfile(UserInfo2.getInstance().userId);
    }

    private void openPublisher() {
        UserInfo2.getInstance().ensureLogin(new UserInfo2.UpdateListener() {
            @Override
            public void onUpdate() {
                Intent intent = new Intent(getActivity(), PublisherActivity.class);
                // Request code 1 is what onActivityResult matches on.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful publish result carrying a "post" byte array is handled. The post goes
        // to the square view, and the fragment switches to Square if another page is showing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK
                && data != null) {
            byte[] msg = data.getByteArrayExtra("post");
            if (msg == null)
                return;

            if (squareView != null) {
                squareView.forwardBytes(msg);
                if (currentPage != PageType.Square) {
                    switchPage(PageType.Square);
                    currentPageView = squareView;
                }
            }

            if (mineView != null) {
                mineView.loadUserInfo();
                mineView.reloadFeedIfReady();
            }
            // The toast is shown even when squareView is null.
            showToast(TextFormatter.getToastMessage(getActivity()), 2000, true);
        }
    }

    /**
     * These four forward to whichever page is current. They do nothing before a page has been
     * restored.
     */
    public void onPageShown() {
        if (currentPageView != null) {
            currentPageView.onShow();
        }
    }

    public void onPageHidden() {
        if (currentPageView != null) {
            currentPageView.onHide();
        }
    }

    public void onPageRefresh() {
        if (currentPageView != null) {
            currentPageView.onResume();
        }
    }

    public void onPageRelease() {
        if (currentPageView != null) {
            currentPageView.onPause();
        }
    }

    public void showSquareWithPost(String postId) {
        // switchPage comes first so Square is visible before the post tab is selected.
        switchPage(PageType.Square);
        if (squareView != null) {
            squareView.selectTab("recommend");
        }
    }

    /**
     * The ordinal is what restoreLastPage reads back from preferences, so reordering or inserting
     * constants changes which page a stored value restores.
     */
    public enum PageType {Match, Square, Talk, Mine}
}
