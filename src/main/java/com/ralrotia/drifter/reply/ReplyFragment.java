/*
 * Shows the user's reply notifications in a RefreshListView. On creation it gets the reply source
 * from NotifyBcCommentSource, registers a callback and starts a load. Each result either rebuilds
 * the adapter rows from the source's items and historyItems, or shows the error screen. Rows are
 * grouped under "new" and "history" titles when items is non-empty, and under a single "all" title
 * otherwise. A successful load also clears the shared unread count and the reply red point, and
 * reports row counts through EventReporter.
 */
package com.ralrotia.drifter.reply;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.feedbase.RefreshListView;
import com.ralrotia.drifter.notify.NotifyBcCommentSource;
import com.ralrotia.drifter.notify.NotifyDataSource;
import com.ralrotia.drifter.talk.TalkRedPoints;
import com.ralrotia.drifter.uibase.loadingcheck.LoadingCheckView;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.bar.DMTopBar;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReplyFragment extends BaseFragment {
  private View rootView;
  private RefreshListView listView = null;
  private ReplyAdapter adapter = null;
  private LoadingCheckView loadingView = null;

  private NotifyDataSource<ReplyData> dataLoader = null;
  /**
   * Kept in a field so the same instance can be passed to removeCallback in onDestroy.
   */
  private NotifyDataSource.NotifyDataSourceCallback dataListener =
      code -> onLoadResult(code);

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.reply_fragment, container, false);
    DMTopBar topBar = (DMTopBar)rootView.findViewById(R.id.top_bar);
    topBar.setCallback(new DMTopBar.TopBarCallback() {
      @Override
      public void onLeftClick() {
        ReplyFragment.this.getActivity().finish();
      }

      @Override
      public void onRightClick() {
      }

      @Override
      public void onTitleClick() {
      }
    });

    initListView();

    // initListView has already run, so loadingView and listView exist before any callback arrives;
    // the listeners set there read dataLoader only when they fire, after this assignment.
    dataLoader = NotifyBcCommentSource.getInstance().createReplySource();
    dataLoader.addCallback(dataListener);
    // true is passed here, on retry and on refresh; false is passed only from onLoadMore.
    dataLoader.loadPage(true);

    return rootView;
  }

  private void initListView() {
    loadingView = (LoadingCheckView) rootView.findViewById(R.id.listview_empty);
    loadingView.setEmptyConfig(R.drawable.warm_empty, ResourceUtils.getString(R.string.reply_empty_title), "", false);
    loadingView.setErrorConfig(R.drawable.newwork_error, ResourceUtils.getString(R.string.net_error), "", true);
    loadingView.setLoadingImageResource(R.drawable.loading_square);
    loadingView.setCallback(new LoadingCheckView.RetryListener() {
      @Override
      public void onRetry(LoadingCheckView.LoadingState state) {
        loadingView.showLoading();
        dataLoader.loadPage(true);
      }
    });
    loadingView.showLoading();

    listView = (RefreshListView) rootView.findViewById(R.id.listView);
    // Pull-to-refresh is switched off; load-more still goes through onLoadMore.
    listView.setRefreshEnable(false);
    // The loading view is the list's empty view, so its loading, empty and error states show
    // whenever the adapter has no rows.
    listView.setEmptyView(loadingView);
    listView.setRefreshListener(new RefreshListView.RefreshListener() {
      @Override
      public void onRefresh() {
        dataLoader.loadPage(true);
      }

      @Override
      public void onLoadMore() {
        dataLoader.loadPage(false);
      }

      @Override
      public void onScrollStateChanged(int i) {
      }
    });
    adapter = new ReplyAdapter(getActivity());
    listView.setAdapter(adapter);
  }

  /**
   * Code 0 counts as success. Any other code shows the error state and is reported as error_code.
   * Both the refresh and load-more indicators are stopped in either case, because the callback
   * does not say which kind of load finished.
   */
  private void onLoadResult(int code) {
    if (code == 0) {
      showReplies();
    } else {
      loadingView.showError();
      List<EventReporter.EventParam> params = Arrays.asList(
          new EventReporter.EventParam("error_code", String.valueOf(code)));
      EventReporter.getInstance().reportEvent("reply_page_loaded_fail", params);
    }
    listView.stopRefreshing();
    listView.stopLoadMore();
  }

  /**
   * Example: 2 items and 3 history entries give NEW title, 2 rows, HISTORY title, 3 rows (7 rows
   * in all), reported as unread_reply_cnt 2 and reply_cnt 5. With no items, the history goes under
   * the ALL title. With neither list filled, the empty state shows and the adapter keeps its
   * previous rows.
   */
  private void showReplies() {
    List<ReplyItem> items = new ArrayList<>();
    int replyCount = 0;
    List<ReplyData> history = dataLoader.historyItems;
    List<ReplyData> newItems = dataLoader.items;
    int unreadReplyCount = newItems.size();

    if (newItems.size() > 0) {
      ReplyItem title = new ReplyItem();
      title.itemType = ReplyItem.ItemType.ITEM_TITLE_NEW;
      items.add(title);
      replyCount += newItems.size();
      appendItems(items, newItems);

      if (history.size() > 0) {
        replyCount += history.size();
        title = new ReplyItem();
        title.itemType = ReplyItem.ItemType.ITEM_TITLE_HISTORY;
        items.add(title);
        appendItems(items, history);
      }
    } else if (history.size() > 0) {
      replyCount += history.size();
      ReplyItem title = new ReplyItem();
      title.itemType = ReplyItem.ItemType.ITEM_TITLE_ALL;
      items.add(title);
      appendItems(items, history);
    }

    if (items.size() > 0) {
      adapter.setItems(items);
      adapter.notifyDataSetChanged();
    } else {
      loadingView.showEmpty();
    }

    // Runs on every successful load, even when the list is empty, resetting both the source
    // counter and the reply red point.
    if (NotifyBcCommentSource.getInstance().getUnreadCount() > 0) {
      NotifyBcCommentSource.getInstance().setUnreadCount(0);
      TalkRedPoints.replyNode.setCount(0);
    }

    List<EventReporter.EventParam> params = Arrays.asList(
        new EventReporter.EventParam("unread_reply_cnt", "" + unreadReplyCount),
        new EventReporter.EventParam("reply_cnt", "" + replyCount));
    EventReporter.getInstance().reportEvent("reply_page_loaded", params);
  }

  /**
   * Wraps each reply in an ITEM_NORMAL row, keeping the source's order; a null list adds nothing.
   */
  private void appendItems(List<ReplyItem> items, List<ReplyData> replies) {
    if (replies == null) {
      return;
    }

    for (ReplyData reply : replies) {
      ReplyItem item = new ReplyItem();
      item.data = reply;
      item.itemType = ReplyItem.ItemType.ITEM_NORMAL;
      items.add(item);
    }
  }

  /**
   * Unregisters the callback so the shared source stops calling back into this destroyed fragment.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();

    dataLoader.removeCallback(dataListener);
    dataListener = null;
  }
}
