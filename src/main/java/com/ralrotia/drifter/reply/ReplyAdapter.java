/*
 * Backs the reply list with a flat list of ReplyItem rows that mixes section titles with reply
 * rows. getView picks a view from the row's ItemType ordinal. Each of the three title kinds has
 * one cached ReplyItemTitle, built on first use and given its text again on every call. Reply rows
 * reuse a ReplyListItem from convertView when they can and are rebound each time. setItems keeps
 * the given list as it is, so the view refreshes only after the caller also calls
 * notifyDataSetChanged.
 */
package com.ralrotia.drifter.reply;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReplyAdapter extends BaseAdapter {
  /**
   * Held weakly so the adapter does not keep the context alive; every view builder reads it again
   * and may get null.
   */
  private WeakReference<Context> contextRef;
  private List<ReplyItem> items = new ArrayList<>();
  /**
   * One cached view per title kind, so each title row is the same view instance every time it is
   * shown.
   */
  private ReplyItemTitle newTitleView = null;
  private ReplyItemTitle historyTitleView = null;
  private ReplyItemTitle allTitleView = null;

  public ReplyAdapter(Context context) {
    contextRef = new WeakReference<>(context);
  }

  public void setItems(List<ReplyItem> newItems) {
    items = newItems;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  /**
   * Title rows carry no data and get id 0, so several rows can share that id.
   */
  @Override
  public long getItemId(int position) {
    if (items.get(position).data != null) {
      return items.get(position).data.contentId;
    }

    return 0;
  }

  /**
   * ITEM_MAX is the last constant, so its ordinal (4) counts the four row types before it, and
   * each getItemViewType result for those types falls in 0 to 3.
   */
  @Override
  public int getViewTypeCount() {
    return ReplyItem.ItemType.ITEM_MAX.ordinal();
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).itemType.ordinal();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    int viewType = getItemViewType(position);

    if (viewType == ReplyItem.ItemType.ITEM_TITLE_ALL.ordinal()) {
      return getAllTitleView();
    }

    if (viewType == ReplyItem.ItemType.ITEM_TITLE_NEW.ordinal()) {
      return getNewTitleView();
    }

    if (viewType == ReplyItem.ItemType.ITEM_TITLE_HISTORY.ordinal()) {
      return getHistoryTitleView();
    }

    if (viewType == ReplyItem.ItemType.ITEM_NORMAL.ordinal()) {
      ReplyItem item = (ReplyItem)getItem(position);
      ReplyListItem itemView;
      // A convertView of another class, such as a recycled title view, is not reused; a fresh row
      // is built instead.
      if (convertView == null) {
        itemView = new ReplyListItem(contextRef.get());
      } else if (convertView instanceof ReplyListItem) {
        itemView = (ReplyListItem)convertView;
      } else {
        itemView = new ReplyListItem(contextRef.get());
      }

      itemView.setReplyItemData(item);
      itemView.setPosition(position);
      return itemView;
    }

    // Reached only for a type value not matched above; the row is returned unbound.
    return new ReplyListItem(contextRef.get());
  }

  /**
   * Returns null once the context has been collected; the same null check and build-once pattern
   * is used by the other two title builders.
   */
  private ReplyItemTitle getNewTitleView() {
    Context context = contextRef.get();
    if (context == null) {
      return null;
    }

    if (newTitleView == null) {
      newTitleView = new ReplyItemTitle(context);
    }
    newTitleView.setTitleText(ResourceUtils.getString(R.string.new_reply));
    return newTitleView;
  }

  private ReplyItemTitle getHistoryTitleView() {
    Context context = contextRef.get();
    if (context == null) {
      return null;
    }

    if (historyTitleView == null) {
      historyTitleView = new ReplyItemTitle(context);
    }
    historyTitleView.setTitleText(ResourceUtils.getString(R.string.old_reply));
    return historyTitleView;
  }

  private ReplyItemTitle getAllTitleView() {
    Context context = contextRef.get();
    if (context == null) {
      return null;
    }

    if (allTitleView == null) {
      allTitleView = new ReplyItemTitle(context);
    }
    allTitleView.setTitleText(ResourceUtils.getString(R.string.all_reply));
    return allTitleView;
  }
}
