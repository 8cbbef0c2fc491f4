/*
 * Shows the users the current user follows, in a list with a loading, empty and error panel and a
 * count label. loadMeFollowList fetches the following list, loadTargetUsers requests those users'
 * profiles, and rebuildList stores the list in FollowManager and builds a header plus one row per
 * user. The loading flag is shared across these steps, so a load that starts while another is
 * running is dropped. The parent MainFollowView also pushes updated lists in through
 * onListUpdated.
 */
package com.ralrotia.drifter.follow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
import com.ralrotia.drifter.uibase.loadingcheck.LoadingCheckView;
import com.ralrotia.report.EventReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeFollowTabView extends LinearLayout {

    private Context context;

    private ListView listView;
    private FollowListAdapter adapter;
    private TextView countView;
    private LoadingCheckView emptyView;

    /**
     * Set for the length of a fetch and cleared by finishLoading or rebuildList. While it is set,
     * loadMeFollowList returns at once.
     */
    private boolean loading = false;

    public MeFollowTabView(Context context) {
        super(context);
        init(context);
    }

    public MeFollowTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setCountView(TextView countView) {
        this.countView = countView;
    }

    /**
     * The panel starts in its loading state until the first load finishes. Its retry callback runs
     * loadMeFollowList again.
     */
    private void init(Context ctx) {
        this.context = ctx;
        LayoutInflater.from(ctx).inflate(R.layout.me_follow_tab_view, this);

        listView = (ListView) findViewById(R.id.me_follow_list);
        emptyView = (LoadingCheckView) findViewById(R.id.me_follow_list_empty);
        emptyView.setLoadingImageResource(R.drawable.loading_square);
        emptyView.setErrorConfig(R.drawable.newwork_error, ResourceUtils.getString(R.string.net_error), null, true);
        emptyView.setEmptyConfig(R.drawable.follow_empty, ResourceUtils.getString(R.string.me_follow_empty_title), ResourceUtils.getString(R.string.me_follow_empty_desc), false);
        emptyView.showLoading();
        emptyView.setCallback(new LoadingCheckView.RetryListener() {
            @Override
            public void onRetry(LoadingCheckView.LoadingState state) {
                loadMeFollowList();
            }
        });
        listView.setEmptyView(emptyView);

        adapter = new FollowListAdapter(ctx);
        listView.setAdapter(adapter);
    }

    public void loadMeFollowList() {
        if(loading) {
            return;
        }
        loading = true;
        // The loading panel is shown only when the list is empty, so existing rows stay visible
        // during a refresh.
        if (adapter.getCount() <= 0) {
            emptyView.showLoading();
        }

        FollowApi.fetchFollowing(UserInfo2.getInstance().userId, new FollowApi.FollowListCallback() {

            @Override
            public void onFollowListLoaded(List<FollowUser> pendingFollows) {
                // This block only logs. It builds an id string such as "12/34/" from the non-null
                // entries, and any exception is swallowed after being logged.
                try {
                    if (pendingFollows != null) {
                        StringBuffer sb = new StringBuffer();
                        for (FollowUser rel : pendingFollows) {
                            if(rel != null) {
                                sb.append(rel.uid);
                                sb.append("/");
                            }
                        }
                        AppLogger.logDebug("MeFollowTabView", "getMeFollowList size: " + pendingFollows.size() + "idlist: " + sb);
                    } else {
                        AppLogger.logDebug("MeFollowTabView", "getMeFollowList size empyt");
                    }
                }catch (Exception e){
                    AppLogger.logInfo("MeFollowTabView", e.toString());
                }

                // A null or empty result clears the rows and sets the count to "0". A user who
                // follows nobody therefore sees the empty panel rather than rows from an earlier
                // load.
                if (pendingFollows == null || pendingFollows.size() <= 0) {
                    adapter.setItems(new ArrayList<>());
                    adapter.notifyDataSetChanged();
                    finishLoading(false);

                    countView.setText("0");
                } else {
                    loadTargetUsers(pendingFollows);
                }
                // Reported for every successful fetch, before any profiles load. A null or empty
                // list reports the fail event; otherwise the size is sent, so 3 users give
                // following_cnt "3".
                reportMeFollowLoad(pendingFollows);
            }

            @Override
            public void onFollowListError(String errorMsg) {
                AppLogger.logDebug("MeFollowTabView", "getMeFollowList error: " + errorMsg);
                // A fetch error keeps any existing rows and sends no report.
                finishLoading(true);
            }
        });
    }

    private void reportMeFollowLoad(List<FollowUser> rels) {
        if (rels == null || rels.size() <= 0) {
            EventReporter.getInstance().reportSimpleEvent("following_page_loaded_fail");
        } else {
            EventReporter.getInstance().reportEvent("following_page_loaded", Arrays.asList(
                    new EventReporter.EventParam("following_cnt", ""+rels.size())
            ));
        }
    }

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
     * Collects the uids into a boxed list, then copies them into a long array in the same order
     * for the profile request.
     */
    private void loadTargetUsers(List<FollowUser> rels) {
        List<Long> idList = new ArrayList<>();
        for (FollowUser item : rels) {
            idList.add(item.uid);
        }

        long[] idArrays = new long[idList.size()];
        for (int i=0; i<idList.size(); i++) {
            idArrays[i] = idList.get(i);
        }

        if (idArrays.length > 0) {
            UserProfileManager.loadUserInfoList(UserInfo2.getInstance().userId, UserInfo2.getInstance().userKey, idArrays, new UserProfileManager.ListCallback() {
                @Override
                public void onSuccess() {
                    AppLogger.logDebug("MeFollowTabView", "mefollow getTargetUserInfo success");
                    // The rows are built from the fetched list, not from FollowManager's copy.
                    rebuildList(rels);
                }

                @Override
                public void onError(String errMsg) {
                    AppLogger.logDebug("MeFollowTabView", "mefollow getTargetUserInfo error: " + errMsg);
                    // When the profile request fails, the rows and FollowManager stay unchanged,
                    // and the error panel appears only if the list is empty.
                    finishLoading(true);
                }
            });
        } else {
            rebuildList(rels);
        }
    }

    /**
     * Unlike the follow-me tab, this uses the list passed in, and rebuildList also writes it back
     * into FollowManager.
     */
    public void onListUpdated(List<FollowUser> list) {
        rebuildList(list);
    }

    /**
     * Overwrites FollowManager's followers with the given list, then builds an ITEM_ALL header
     * plus one row per user. For example, 3 users give 4 rows and a count of "3"; an empty list
     * gives no rows and a count of "0".
     */
    private void rebuildList(List<FollowUser> myPendingFollows) {
        loading = false;

        // Keep FollowManager in sync with the fetched list
        FollowManager.getInstance().setFollowers(myPendingFollows);

        List<FollowItem> items = new ArrayList<>();
        String countStr = "0";

        if (myPendingFollows.size() > 0) {
            countStr = myPendingFollows.size() + "";

            FollowItem title = new FollowItem();
            title.itemType = FollowItem.FollowItemType.ITEM_ALL;
            items.add(title);

            for (FollowUser item : myPendingFollows) {
                FollowItem i = new FollowItem();
                i.relation = item;
                i.userId = item.uid;
                items.add(i);
            }
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // This runs after the adapter update so that the empty check sees the new rows.
        finishLoading(false);

        // countStr starts as "0" and is set only to a number, so the label is written on every
        // rebuild.
        if (countStr.length() > 0) {
            countView.setText(countStr);
        }
    }

    /**
     * Has no body; the parent calls it when the page hides.
     */
    public void onPause() {
    }

}
