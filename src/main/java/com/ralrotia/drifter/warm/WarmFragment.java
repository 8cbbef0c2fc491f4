/*
 * Fragment that loads the like notifications and shows them as a list split into sections.
 * onCreateView builds the views, gets a request from LikeManager, registers dataListener and loads
 * the first page. Each load result goes through onLoadResult, which rebuilds the list on success
 * or shows the error state, and then stops both list indicators. refreshList turns the data
 * source's new and history messages into titled sections, clears the unread like count and reports
 * the page load. onDestroy unregisters the listener.
 */
package com.ralrotia.drifter.warm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.feedbase.RefreshListView;
import com.ralrotia.drifter.notify.LikeManager;
import com.ralrotia.drifter.notify.NotifyDataSource;
import com.ralrotia.drifter.notify2.NotifyMsg;
import com.ralrotia.drifter.talk.TalkRedPoints;
import com.ralrotia.drifter.uibase.loadingcheck.LoadingCheckView;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.bar.DMTopBar;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WarmFragment extends BaseFragment {
    private RefreshListView listView = null;
    private WarmAdapter adapter = null;
    private LoadingCheckView emptyView = null;
    private View rootView;

    /**
     * Kept in a field so the same instance can be removed from the data source in onDestroy.
     */
    private NotifyDataSource.NotifyDataSourceCallback dataListener =
            (resultCode) -> {
                onLoadResult(resultCode);
            };

    private void onLoadResult(int resultCode) {
        // Zero means success; any other code shows the error view, which offers retry, and is
        // reported as error_code.
        if (resultCode == 0) {
            refreshList();
        } else {
            emptyView.showError();
            EventReporter.getInstance().reportEvent("like_page_loaded_fail",
                    Arrays.asList(
                            new EventReporter.EventParam("error_code", String.valueOf(resultCode))
                    )
            );
        }
        // Runs on both success and failure, so neither the refresh indicator nor the load-more
        // indicator is left spinning.
        listView.stopRefreshing();
        listView.stopLoadMore();
    }

    private NotifyDataSource<NotifyMsg> dataSource;

    public WarmFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.warm_fragment, container, false);
        DMTopBar topBar = rootView.findViewById(R.id.warm_top_bar);
        topBar.setCallback(new DMTopBar.TopBarCallback() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        // initViews runs before the data source exists; its retry and refresh listeners read
        // dataSource only when they fire.
        initViews();
        dataSource = LikeManager.getInstance().createRequest();
        dataSource.addCallback(dataListener);
        // Retry and refresh also pass true; only load-more passes false.
        dataSource.loadPage(true);
        return rootView;
    }

    private void initViews() {
        emptyView = rootView.findViewById(R.id.warm_listview_empty);
        emptyView.setEmptyConfig(R.drawable.warm_empty, ResourceUtils.getString(R.string.warm_empty_title), "", false);
        // Only the error state offers retry; its callback shows loading again and reloads with
        // loadPage(true).
        emptyView.setErrorConfig(R.drawable.newwork_error, ResourceUtils.getString(R.string.net_error), "", true);
        emptyView.setLoadingImageResource(R.drawable.loading_square);
        emptyView.setCallback(new LoadingCheckView.RetryListener() {
            @Override
            public void onRetry(LoadingCheckView.LoadingState loadingState) {
                emptyView.showLoading();
                dataSource.loadPage(true);
            }
        });
        emptyView.showLoading();

        listView = rootView.findViewById(R.id.warm_listview);
        listView.setRefreshEnable(false);
        listView.setEmptyView(emptyView);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                dataSource.loadPage(true);
            }

            @Override
            public void onLoadMore() {
                dataSource.loadPage(false);
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
        adapter = new WarmAdapter(getActivity());
        listView.setAdapter(adapter);
    }


    private void refreshList() {
        List<WarmItem> warms = new ArrayList<>();
        //历史消息
        List<NotifyMsg> historyItems = dataSource.historyItems;
        //新消息
        List<NotifyMsg> newItems = dataSource.items;
        int likeCnt = 0;
        // The sections depend on which lists are non-empty. With 2 new and 3 history messages the
        // rows are the NEW title, 2 rows, the HISTORY title and 3 rows, and likeCnt is 5. With
        // only history messages they are the ALL title plus the history rows; with neither the
        // list stays empty.
        if (newItems.size() > 0) {
            WarmItem newTitle = new WarmItem();
            newTitle.type = WarmItem.WarmItemType.ITEM_TITLE_NEW;
            warms.add(newTitle);
            addItems(warms, newItems);
            // likeCnt counts every loaded message, new plus history, while unread_like_cnt reports
            // only the new ones.
            likeCnt += newItems.size();
            if (historyItems.size() > 0) {
                likeCnt += historyItems.size();
                WarmItem enterTitle = new WarmItem();
                enterTitle.type = WarmItem.WarmItemType.ITEM_TITLE_HISTORY;
                warms.add(enterTitle);
                addItems(warms, historyItems);
            }
        } else if (historyItems.size() > 0) {
            WarmItem allTitle = new WarmItem();
            allTitle.type = WarmItem.WarmItemType.ITEM_TITLE_ALL;
            warms.add(allTitle);
            addItems(warms, historyItems);
            likeCnt = historyItems.size();
        }

        // An empty result shows the empty state and leaves the adapter's previous rows in place.
        if (warms.size() > 0) {
            adapter.setItems(warms);
            adapter.notifyDataSetChanged();
        } else {
            emptyView.showEmpty();
        }

        // Once the list has loaded, a positive like count is reset to 0 and the warm red point is
        // cleared.
        if (LikeManager.getInstance().getNewLikeCount() > 0) {
            LikeManager.getInstance().setNewLikeCount(0);
            TalkRedPoints.warmNode.setCount(0);
        }
        // Report Like page loaded
        EventReporter.getInstance().reportEvent("like_page_loaded",
                Arrays.asList(
                        new EventReporter.EventParam("unread_like_cnt", "" + newItems.size()),
                        new EventReporter.EventParam("like_cnt", "" + likeCnt)
                )
        );
    }

    /**
     * Each message becomes one ITEM_NORMAL row appended to items; a null list adds nothing.
     */
    private void addItems(List<WarmItem> items, List<NotifyMsg> warms) {
        if (warms == null) {
            return;
        }
        for (NotifyMsg notify : warms) {
            WarmItem item = new WarmItem();
            item.feed = notify;
            item.type = WarmItem.WarmItemType.ITEM_NORMAL;
            items.add(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清理listener
        dataSource.removeCallback(dataListener);
        dataListener = null;
    }

}
