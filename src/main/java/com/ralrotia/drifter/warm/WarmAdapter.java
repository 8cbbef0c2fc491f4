/*
 * ListView adapter for the like list that turns a flat list of WarmItem rows into views. Each
 * row's type ordinal is its view type. Title rows use one cached WarmItemTitle per kind with a
 * fixed string resource, while ITEM_NORMAL rows reuse or create a WarmListItem and bind the row's
 * data and position. setItems replaces the whole list, and the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.ralrotia.drifter.warm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WarmAdapter extends BaseAdapter {
    /**
     * Held weakly, so this adapter alone does not keep the context reachable; the title getters
     * return null once it has been collected.
     */
    private WeakReference<Context> contextRef;
    private List<WarmItem> items = new ArrayList<>();
    /**
     * Each title view is created once and returned for every row of its type, so the same view
     * object is reused whenever that title row is shown.
     */
    private WarmItemTitle titleAll = null;
    private WarmItemTitle titleNew = null;
    private WarmItemTitle titleHistory = null;

    public WarmAdapter(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public void setItems(List<WarmItem> list) {
        items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ITEM_MAX is the last enum constant, so its ordinal (4) counts the four real types 0 to 3
        // that getItemViewType can return.
        return WarmItem.WarmItemType.ITEM_MAX.ordinal();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == WarmItem.WarmItemType.ITEM_TITLE_ALL.ordinal()) {
            return getAllTitle();
        } else if (type == WarmItem.WarmItemType.ITEM_TITLE_NEW.ordinal()) {
            return getNewTitle();
        } else if (type == WarmItem.WarmItemType.ITEM_TITLE_HISTORY.ordinal()) {
            return getHistoryTitle();
        } else if (type == WarmItem.WarmItemType.ITEM_NORMAL.ordinal()) {
            WarmItem item = (WarmItem) getItem(position);
            WarmListItem warmItem = null;
            if (convertView == null) {
                warmItem = new WarmListItem(contextRef.get());
            } else {
                // A recycled view of another class is not reused; a fresh WarmListItem is built
                // instead.
                if (convertView instanceof WarmListItem) {
                    warmItem = (WarmListItem) convertView;
                } else {
                    warmItem = new WarmListItem(contextRef.get());
                }
            }
            warmItem.setWarmItemData(item);
            // The row keeps this index to send as the position parameter of its click reports.
            warmItem.setPosition(position);
            return warmItem;
        }
        return new WarmListItem(contextRef.get());
    }

    private WarmItemTitle getNewTitle() {
        Context mContext = contextRef.get();
        if (mContext == null) {
            return null;
        }
        if (titleNew == null) {
            titleNew = new WarmItemTitle(mContext);
        }
        titleNew.setTitleText(ResourceUtils.getString(R.string.warm_new_title));
        return titleNew;
    }

    private WarmItemTitle getHistoryTitle() {
        Context mContext = contextRef.get();
        if (mContext == null) {
            return null;
        }
        if (titleHistory == null) {
            titleHistory = new WarmItemTitle(mContext);
        }
        titleHistory.setTitleText(ResourceUtils.getString(R.string.warm_history_title));
        return titleHistory;
    }

    private WarmItemTitle getAllTitle() {
        Context mContext = contextRef.get();
        if (mContext == null) {
            return null;
        }
        if (titleAll == null) {
            titleAll = new WarmItemTitle(mContext);
        }
        titleAll.setTitleText(ResourceUtils.getString(R.string.warm_all_title));
        return titleAll;
    }
}
