/*
 * Hosts two tabs, one listing users who follow the current user and one listing users the current
 * user follows. It switches which child view is visible and which count label is highlighted. init
 * connects the children to their count labels and the new-fans button, and registers listeners
 * with BlackListManager and FollowManager that refresh the child lists when a user is blacklisted
 * or a follow changes. onShow starts loads in both tabs and enters a tracked page named for the
 * current tab; onHide exits that same page.
 */
package com.ralrotia.drifter.follow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.blacklist.BlackListManager;
import com.ralrotia.drifter.follow2.FollowManager;
import com.ralrotia.drifter.main.MainPageBase;
import com.ralrotia.report.PageTracker;
import com.ralrotia.ui.button.DMCornerButton;

public class MainFollowView extends MainPageBase {

    private static final String TAG = "MainFollowView";


    /**
     * FOLLOW_ME selects the view backed by the followers fetch; ME_FOLLOW selects the view backed
     * by the following fetch.
     */
    public enum TabType {
        FOLLOW_ME,
        ME_FOLLOW,
    }

    private LinearLayout followMeTab = null;
    private LinearLayout meFollowTab = null;
    private TextView followMeCount = null;
    private TextView meFollowCount = null;
    private FollowMeTabView followMeView = null;
    private MeFollowTabView meFollowView = null;
    /**
     * currentTab is the tab on screen now. shownTab records which tab was on screen at the last
     * onShow.
     */
    private TabType currentTab = TabType.FOLLOW_ME;
    private TabType shownTab = TabType.FOLLOW_ME;
    DMCornerButton newFansFlag;

    public MainFollowView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public MainFollowView(Context ctx, AttributeSet attr) {
        super(ctx, attr);
        init(ctx);
    }

    /**
     * Runs when BlackListManager adds a user, and removes that uid from both of FollowManager's
     * lists.
     */
    private BlackListManager.OnBlackAddListener followMeListener = uid -> {
        onFollowMeChanged(uid);
    };

    /**
     * Each tab is refreshed only when its removal call returns true, so a uid found only in the
     * follows list refreshes just the follow-me tab.
     */
    private void onFollowMeChanged(long uid){
        if(FollowManager.getInstance().removeFollow(uid)){
            if(followMeView!=null) {
                followMeView.onListUpdated(FollowManager.getInstance().getFollows());
            }
        }
        if(FollowManager.getInstance().removeFollower(uid)){
            if(meFollowView!=null) {
                meFollowView.onListUpdated(FollowManager.getInstance().getFollowers());
            }
        }
    }

    /**
     * Any positive count selects the follow-me tab, and zero or less selects the other tab. It
     * changes only which tab is visible and starts no load.
     */
    public void setNewFollowMeCount(long newFollowMeCount) {
        if(newFollowMeCount>0){
            showFollowMeTab();
        }else {
            showMeFollowTab();
        }
    }

    // UI 实时更新监听
    private FollowManager.FollowListener followerListener = (isFollow, uid) -> {
        onMeFollowChanged(isFollow, uid);
    };

    /**
     * Every follow change rebuilds the me-follow tab from getFollowers(), whatever uid changed.
     */
    private void onMeFollowChanged(boolean isFollow, long uid) {
         if (meFollowView != null) {
             meFollowView.onListUpdated(FollowManager.getInstance().getFollowers());
         }
    }

    private void init(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.main_follow_view, this);

        // Both tabs share one click listener, which decides what to do by comparing the clicked
        // view.
        View.OnClickListener tabClickListener = v -> {
            onTabClick(v);
        };

        followMeTab = (LinearLayout) findViewById(R.id.follow_me_tab);
        followMeTab.setOnClickListener(tabClickListener);
        followMeCount = (TextView) findViewById(R.id.follow_me_count);

        meFollowTab = (LinearLayout) findViewById(R.id.me_follow_tab);
        meFollowTab.setOnClickListener(tabClickListener);

        meFollowCount = (TextView) findViewById(R.id.me_follow_count);

        followMeView = (FollowMeTabView) findViewById(R.id.follow_me_view);
        meFollowView = (MeFollowTabView) findViewById(R.id.me_follow_view);

        // Bind Views
         followMeView.setCountView(followMeCount);
         meFollowView.setCountView(meFollowCount);
        newFansFlag = (DMCornerButton) findViewById(R.id.new_fans_flag);
        followMeView.setNewFansButton(newFansFlag);

        // 注册监听
        BlackListManager.getInstance().addListener(followMeListener);
        FollowManager.getInstance().addListener(followerListener);
    }

    private void onTabClick(View v) {
        if (v == followMeTab) {
            showFollowMeTab();
        } else if (v == meFollowTab) {
            showMeFollowTab();
        }
    }

    /**
     * Turns off clicks on the selected tab so that tapping it again does nothing, highlights its
     * count label, and shows only its list.
     */
    private void showFollowMeTab() {
        currentTab = TabType.FOLLOW_ME;
        followMeTab.setClickable(false);
        meFollowTab.setClickable(true);

        followMeCount.setTextColor(ResourceUtils.getColor(R.color.text_main_dlg_side_color));
        meFollowCount.setTextColor(ResourceUtils.getColor(R.color.A3_BLACK44));

        followMeView.setVisibility(View.VISIBLE);
        meFollowView.setVisibility(View.GONE);
    }

    /**
     * Does the same as showFollowMeTab, with the roles of the two tabs swapped.
     */
    private void showMeFollowTab() {
        currentTab = TabType.ME_FOLLOW;
        followMeTab.setClickable(true);
        meFollowTab.setClickable(false);

        followMeCount.setTextColor(ResourceUtils.getColor(R.color.A3_BLACK44));
        meFollowCount.setTextColor(ResourceUtils.getColor(R.color.text_main_dlg_side_color));

        followMeView.setVisibility(View.GONE);
        meFollowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShow() {
        // Both tabs reload on every show, not only the visible one, so switching tabs later shows
        // fresh data. Each load returns early if one is already running.
        meFollowView.loadMeFollowList();
        followMeView.loadFollowMeList();

        // The page name follows currentTab at the moment of the call. It is kept in shownTab so
        // that onHide exits the same page name that was entered here.
        shownTab = currentTab;
        if (TabType.ME_FOLLOW == currentTab) {
            PageTracker.getInstance().enterPage("following_page");
        } else {
            PageTracker.getInstance().enterPage("follower_page");
        }
    }

    @Override
    public void onHide() {
        meFollowView.onPause();
        followMeView.onPause();

        if (TabType.ME_FOLLOW == shownTab) {
            PageTracker.getInstance().exitPage("following_page");
        } else {
            PageTracker.getInstance().exitPage("follower_page");
        }
    }

}
