/*
 * Shows the users who follow the current user, in a list with a loading, empty and error panel,
 * split into a new-fans section and a history section. loadFollowMeList fetches the follower ids,
 * loadTargetUsers requests those users' profiles, and rebuildList then builds the rows from
 * FollowManager's follows and pendingFollows rather than from the fetched list. The loading flag
 * is shared across these steps, so a load that starts while another is running is dropped;
 * finishLoading or rebuildList clears it. The parent passes in a count label and a new-fans button
 * through setters, and rebuildList writes to them.
 */
package com.ralrotia.drifter.follow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.log.AppLogger;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.follow2.FollowApi;
import com.ralrotia.drifter.follow2.FollowManager;
import com.ralrotia.drifter.follow2.FollowUser;
import com.ralrotia.drifter.login.UserProfileManager;
import com.ralrotia.drifter.talk.TalkRedPoints;
import com.ralrotia.drifter.uibase.loadingcheck.LoadingCheckView;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.button.DMCornerButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FollowMeTabView extends LinearLayout {

    private Context context;

    private ListView listView;
    private FollowListAdapter adapter;
    private TextView countView;

    /**
     * Set when a fetch starts and cleared when it ends with rows, an empty state or an error.
     * While it is set, loadFollowMeList returns at once, so a retry tap or a second onShow during
     * a fetch starts no second request.
     */
    private boolean loading = false;

    /**
     * Registered as the ListView's empty view, so it is visible only while the adapter has no
     * rows.
     */
    private LoadingCheckView emptyView;
    /**
     * Set by the parent and shows the pending-follower count as "+N". It is null until
     * setNewFansButton is called, and every use checks for null.
     */
    private DMCornerButton newFansButton;

    public FollowMeTabView(Context context) {
        super(context);
        init(context);
    }

    public FollowMeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setNewFansButton(DMCornerButton newFansButton) {
        this.newFansButton = newFansButton;
    }

    public void setCountView(TextView countView) {
        this.countView = countView;
    }

    /**
     * The panel starts in its loading state because there is no data until loadFollowMeList runs.
     * Its retry callback simply runs that load again.
     */
    private void init(Context ctx) {
        this.context = ctx;
        LayoutInflater.from(ctx).inflate(R.layout.follow_me_tab_view, this);

        listView = (ListView) findViewById(R.id.follow_me_list);
        emptyView = (LoadingCheckView) findViewById(R.id.follow_me_list_empty);
        emptyView.setLoadingImageResource(R.drawable.loading_square);
        emptyView.setErrorConfig(R.drawable.newwork_error, ResourceUtils.getString(R.string.net_error), null, true);
        emptyView.setEmptyConfig(R.drawable.follow_empty, ResourceUtils.getString(R.string.follow_me_empty_title), ResourceUtils.getString(R.string.follow_me_empty_desc), false);
        emptyView.showLoading();
        emptyView.setCallback(new LoadingCheckView.RetryListener() {
            @Override
            public void onRetry(LoadingCheckView.LoadingState state) {
                loadFollowMeList();
            }
        });
        listView.setEmptyView(emptyView);

        adapter = new FollowListAdapter(ctx);
        listView.setAdapter(adapter);
    }

    /**
     * Starts a refresh. The parent calls it on show, and the panel's retry calls it too.
     */
    public void loadFollowMeList() {
        if(loading) {
            return;
        }

        // The new-fans badge is hidden during the fetch. rebuildList shows it again only when
        // pending follows exist.
        if (newFansButton != null) {
            newFansButton.setVisibility(View.GONE);
        }

        loading = true;
        // The loading panel is shown only when the list is empty, so rows from an earlier load
        // stay visible during a refresh.
        if (adapter.getCount() <= 0) {
            emptyView.showLoading();
        }

        FollowApi.fetchFollowers(UserInfo2.getInstance().userId, new FollowApi.FollowListCallback() {
            @Override
            public void onFollowListLoaded(List<FollowUser> followUserList) {
                // This block only logs. It builds an id string such as "12/34/" from the non-null
                // entries, and any exception is logged without stopping the handling below.
                try {
                    if (followUserList != null) {
                        StringBuffer sb = new StringBuffer();
                        for (FollowUser rel : followUserList) {
                            if(rel != null) {
                                sb.append(rel.uid);
                                sb.append("/");
                            }
                        }
                        AppLogger.logDebug("FollowMeTabView", "getFollowMeList size: " + followUserList.size() + "idlist: " + sb);
                    } else {
                        AppLogger.logDebug("FollowMeTabView", "getFollowMeList size empyt");
                    }
                }catch (Exception e){
                    AppLogger.logInfo("MeFollowTabView", e.toString());
                }

                // A null or empty result ends the load as a success without a rebuild. Rows from a
                // previous load stay on screen, and the empty panel appears only if there were
                // none.
                if (followUserList == null || followUserList.size() <= 0) {
                    finishLoading(false);
                    reportFollowLoad(false);
                } else {
                    // The fetched list only supplies the ids for the profile request; the rows
                    // themselves come from FollowManager in rebuildList.
                    loadTargetUsers(followUserList);
                }
            }

            @Override
            public void onFollowListError(String errorMsg) {
                AppLogger.logDebug("FollowMeTabView", "getFollowMeList error: " + errorMsg);
                finishLoading(true);
                reportFollowLoad(true);
            }
        });
    }

    /**
     * Clears the loading flag and chooses the panel state. The panel changes only when the adapter
     * has no rows: a failed refresh over 5 existing rows leaves all 5 on screen with no error
     * panel.
     */
    private void finishLoading(boolean hasError) {
        loading = false;
        if (hasError) {
            if (adapter.getCount() <= 0) {
                emptyView.showError();
            }
        } else {
            if (adapter.getCount() <= 0) {
                emptyView.showEmpty();
            }
        }
    }

    /**
     * Success counts are read from FollowManager at the moment this runs. On the profile-success
     * path that is after rebuildList, so after its mergePending call.
     */
    private void reportFollowLoad(boolean hasError) {
        if (hasError) {
            EventReporter.getInstance().reportSimpleEvent("follower_loaded_fail");
        } else {
            EventReporter.getInstance().reportEvent("follower_loaded", Arrays.asList(
                    new EventReporter.EventParam("follower_cnt", ""+FollowManager.getInstance().follows.size()),
                    new EventReporter.EventParam("new_follower_cnt", ""+FollowManager.getInstance().pendingFollows.size())
            ));
        }
    }

    /**
     * Copies each uid into a long array in list order (users 7 and 9 give [7, 9]) and asks
     * UserProfileManager for their profiles, using the current user's id and key.
     */
    private void loadTargetUsers(List<FollowUser> rels) {
        long[] idList = new long[rels.size()];
        for (int i=0; i<rels.size(); i++) {
            idList[i] = rels.get(i).uid;
        }

        if (idList.length > 0) {
            UserProfileManager.loadUserInfoList(UserInfo2.getInstance().userId, UserInfo2.getInstance().userKey, idList, new UserProfileManager.ListCallback() {
                @Override
                public void onSuccess() {
                    AppLogger.logDebug("FollowMeTabView", "followme getTargetUserInfo success");
                    rebuildList();
                    reportFollowLoad(false);
                }

                @Override
                public void onError(String errMsg) {
                    AppLogger.logDebug("FollowMeTabView", "followme getTargetUserInfo error: " + errMsg);
                    // When the profile request fails, the rows stay as they were and only the
                    // error state is applied.
                    finishLoading(true);
                    reportFollowLoad(true);
                }
            });
        } else {
            // An empty id list skips the profile request and rebuilds at once.
            rebuildList();
            reportFollowLoad(false);
        }
    }

    /**
     * The list argument is ignored; the rows are always rebuilt from FollowManager's current
     * lists.
     */
    public void onListUpdated(List<FollowUser> list) {
        rebuildList();
    }

    /**
     * If pendingFollows is non-empty, adds a new-title row and one row per pending user, then a
     * history-title row and one row per follow when follows is non-empty; otherwise it adds only
     * the history section. For example, 2 pending and 3 follows give 7 rows, while 0 and 0 give no
     * rows and the empty panel shows.
     */
    private void rebuildList() {
        loading = false;

        List<FollowItem> items = new ArrayList<>();
        List<FollowUser> myFollows = FollowManager.getInstance().follows; // 我的粉丝列表 (history)
        List<FollowUser> newFollows = FollowManager.getInstance().pendingFollows; // 新粉丝 (new)

        boolean hasNew = newFollows.size() > 0;

        if (hasNew) {
            // NEW FANS Section
            FollowItem newTitle = new FollowItem();
            newTitle.itemType = FollowItem.FollowItemType.ITEM_NEW_TITLE;
            items.add(newTitle);

            for (FollowUser item : newFollows) {
                FollowItem i = new FollowItem();
                i.relation = item;
                i.userId = item.uid;
                items.add(i);
            }

            // HISTORY Section
            if (myFollows.size() > 0) {
                FollowItem historyTitle = new FollowItem();
                historyTitle.itemType = FollowItem.FollowItemType.ITEM_HISTORY_TITLE;
                items.add(historyTitle);

                for (FollowUser item : myFollows) {
                    FollowItem i = new FollowItem();
                    i.relation = item;
                    i.userId = item.uid;
                    items.add(i);
                }
            }

        } else {
            // No New Fans -> Just History
            if (myFollows.size() > 0) {
                FollowItem historyTitle = new FollowItem();
                historyTitle.itemType = FollowItem.FollowItemType.ITEM_HISTORY_TITLE;
                items.add(historyTitle);

                for (FollowUser item : myFollows) {
                    FollowItem i = new FollowItem();
                    i.relation = item;
                    i.userId = item.uid;
                    items.add(i);
                }
            }
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // This runs after the adapter update so that the empty check sees the new row count.
        finishLoading(false);

        // Only ITEM_NORMAL rows are counted, so the section title rows are left out of the number
        // shown.
        int count = 0;
        for (FollowItem item : items) {
            if (item.itemType == FollowItem.FollowItemType.ITEM_NORMAL) {
                count++;
            }
        }
        // When the count is zero and no count view has been set yet, nothing is written.
        if (count > 0 || countView != null) {
            String countStr = count + "";
            countView.setText(countStr);
        }

        // The badge shows the pending count, such as "+2". When there are no pending follows it is
        // cleared and hidden.
        if (newFansButton != null) {
            if (newFollows.size() > 0) {
                newFansButton.setText("+" + newFollows.size());
                newFansButton.setVisibility(View.VISIBLE);
            } else {
                newFansButton.setText("");
                newFansButton.setVisibility(View.GONE);
            }
        }

        // This is called only after the rows and the badge have been built from pendingFollows.
        // The follow red-point count is then reset to zero.
        FollowManager.getInstance().mergePending();
        TalkRedPoints.followNode.setCount(0);
    }

    /**
     * Has no body; the parent calls it when the page hides.
     */
    public void onPause() {
    }

}
