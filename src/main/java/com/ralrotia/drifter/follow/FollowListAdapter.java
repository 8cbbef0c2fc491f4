/*
 * Feeds a BaseAdapter-backed list from FollowItem rows and maps each row type to a view type by
 * its enum ordinal. Each of the three title row types uses one cached title view created on first
 * use. Normal rows reuse the convert view passed in and fill it with the row's data and position.
 */
package com.ralrotia.drifter.follow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.follow.FollowItem.FollowItemType;

import java.util.ArrayList;
import java.util.List;

public class FollowListAdapter extends BaseAdapter {

    private Context context;
    private List<FollowItem> items = new ArrayList<>();
    private FollowListTitle newFansTitle = null;
    private FollowListTitle historyTitle = null;
    private FollowListTitle allTitle = null;

    public FollowListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference without notifying the list; callers must call
     * notifyDataSetChanged so it redraws.
     */
    public void setItems(List<FollowItem> items) {
        this.items = items;
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * Row ids are user ids, so title rows report whatever userId they hold, which is 0 unless set.
     */
    @Override public long getItemId(int i) {
        return items.get(i).userId;
    }

    /**
     * ITEM_MAX has ordinal 4, so view types 0 to 3 are valid and every type from getItemViewType
     * must stay below it.
     */
    @Override public int getViewTypeCount() {
        return FollowItemType.ITEM_MAX.ordinal();
    }

    @Override public int getItemViewType(int position) {
        return items.get(position).itemType.ordinal();
    }

    /**
     * Title rows ignore the convert view and return their shared instance, with the title text set
     * again on each call.
     */
    @Override public View getView(int i, View view, ViewGroup viewGroup) {
        int viewType = getItemViewType(i);
        if (viewType == FollowItemType.ITEM_NEW_TITLE.ordinal()) {
            return getNewFansTitle();
        } else if (viewType == FollowItemType.ITEM_HISTORY_TITLE.ordinal()) {
            return getHistoryTitle();
         } else if (viewType == FollowItemType.ITEM_ALL.ordinal()) {
            return getAllTitle();
        } else if (viewType == FollowItemType.ITEM_NORMAL.ordinal()) {
            FollowListItem followListItem = obtainItemView(view);
            followListItem.setItemData((FollowItem)getItem(i));
            followListItem.setPosition(i);
            return followListItem;
        }
        // Any other type gets an item view with no data set.
        return obtainItemView(view);
    }

    private FollowListTitle getNewFansTitle() {
        if (newFansTitle == null) {
            newFansTitle = new FollowListTitle(context);
        }
        newFansTitle.setTitleTextView(ResourceUtils.getString(R.string.new_add_fans));
        return newFansTitle;
    }

    private FollowListTitle getHistoryTitle() {
        if (historyTitle == null) {
            historyTitle = new FollowListTitle(context);
        }
        historyTitle.setTitleTextView(ResourceUtils.getString(R.string.history_fans));
        return historyTitle;
    }

    private FollowListTitle getAllTitle() {
        if (allTitle == null) {
            allTitle = new FollowListTitle(context);
        }
        allTitle.setTitleTextView(ResourceUtils.getString(R.string.all_follow));
        return allTitle;
    }

    /**
     * The cast holds because the list recycles views per view type, so a convert view handed in
     * for a normal row was created here.
     */
    private FollowListItem obtainItemView(View view) {
        return view == null ? new FollowListItem(context) : (FollowListItem)view;
    }
}
