/*
 * ListView adapter for the talk screen. It keeps one list in which index 0 is the header-bar item,
 * index 1 may hold the loading check item, and the rest are conversation rows sorted newest first.
 * getView builds a fresh TalkHeaderBar for the header item, sizes one shared LoadingCheckView from
 * the list's height, and recycles TalkListItem views for conversation rows. The badge methods
 * forward to the most recently built header bar and do nothing before one exists.
 */
package com.ralrotia.drifter.talk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.drifter.uibase.loadingcheck.LoadingCheckView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TalkListAdapter extends BaseAdapter {
    private List<TalkItem> items = new ArrayList<TalkItem>();
    private TalkListTitle titleView = null;
    public ListView listView;

    public TalkHeaderBar headerBar = null;
    public LoadingCheckView loadingView = null;

    private WeakReference<Context> contextRef;
    public TalkListAdapter(Context _context) {
        contextRef = new WeakReference<>(_context);
    }

    /**
     * Inserts at the front only when the item is a header-bar item and none is present yet, so
     * this path never adds a second header.
     */
    public void addHeaderBar(TalkItem _item) {

        if (_item == null) {
            return;
        }

        if (_item.itemType != TalkItem.ItemType.ITEM_HEADER_BAR) {
            return;
        }

        for (TalkItem item : items) {
            if (item.itemType == TalkItem.ItemType.ITEM_HEADER_BAR) {
                return;
            }
        }

        items.add(0, _item);
    }

    /**
     * Inserts directly below the header; at least one item must already be in the list, because
     * ArrayList.add(1, x) on an empty list throws IndexOutOfBoundsException.
     */
    public void addCheckItem(TalkItem _item) {

        if (_item == null) {
            return;
        }

        if (_item.itemType != TalkItem.ItemType.ITEM_CHECK) {
            return;
        }

        for (TalkItem item : items) {
            if (item.itemType == TalkItem.ItemType.ITEM_CHECK) {
                return;
            }
        }

        items.add(1, _item);
    }

    public void setItems(List<TalkItem> _items) {
        // Null or empty input leaves the current list and the view untouched.
        if (_items == null || _items.size() <= 0) {
            return;
        }

        // Only the old first item is carried over, and addHeaderBar keeps it only if it is a
        // header item, so a check item at index 1 is dropped on each refresh.
        TalkItem headerBarKeeper = null;
        if (items.size() > 0) {
            headerBarKeeper = items.get(0);
        }

        items.clear();

        addHeaderBar(headerBarKeeper);


        // Sorts the caller's list in place, newest sortTime first, before it is appended after the
        // header.
        Collections.sort(_items);

        items.addAll(_items);

        notifyDataSetChanged();
    }

    public boolean hasNormalItem() {
        boolean hasNormal = false;

        for (TalkItem item : items) {
            if (item.itemType == TalkItem.ItemType.ITEM_NORMAL) {
                hasNormal = true;
            }
        }
        return hasNormal;
    }

    public void removeItem(TalkItem _item) {
        if (_item == null) {
            return;
        }

        items.remove(_item);
        notifyDataSetChanged();
    }

    public List<TalkItem> getItems() {
        return items;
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
        return items.get(position).peerId;
    }

    @Override
    public int getViewTypeCount() {
        return TalkItem.ItemType.values().length;
    }

    /**
     * Decided by position alone: position 0 reports the header type and every other position the
     * normal type, a check item at index 1 included.
     */
    @Override
    public int getItemViewType(int _index) {
        if (_index == 0) {
            return TalkItem.ItemType.ITEM_HEADER_BAR.ordinal();
        }
        return TalkItem.ItemType.ITEM_NORMAL.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // An out-of-range position gets a blank TalkListItem instead of an exception.
        if (position < 0 || position >= getCount()) {
            return new TalkListItem(contextRef.get());
        }

        TalkItem item = (TalkItem) getItem(position);
        if (item.itemType == TalkItem.ItemType.ITEM_HEADER_BAR) {
            // Builds a new header bar on every call and repoints headerBar to it; its badge
            // drawables are static, so each build shows the same counts.
            return createHeaderBar();
        } else if (item.itemType == TalkItem.ItemType.ITEM_CHECK) {
            return createLoadingView();
        } else if (item.itemType == TalkItem.ItemType.ITEM_NORMAL) {
            TalkListItem listItem = null;

            if (convertView == null) {
                listItem = new TalkListItem(contextRef.get());
            } else {
                // A recycled view is reused only if it is a TalkListItem; any other kind is
                // replaced before setItemData fills it.
                if (convertView instanceof TalkListItem) {
                    listItem = (TalkListItem) convertView;
                } else {
                    listItem = new TalkListItem(contextRef.get());
                }
            }

            listItem.setItemData(item);
            return listItem;
        }

        return new TalkListItem(contextRef.get());
    }

    private TalkHeaderBar createHeaderBar() {

        headerBar = new TalkHeaderBar(contextRef.get());
        return headerBar;
    }

    /**
     * Created once and resized on each call; listView must be assigned before a check item is
     * shown, since its height is read here.
     */
    private LoadingCheckView createLoadingView() {
        if (loadingView == null) {
            loadingView =  new LoadingCheckView(contextRef.get());
        }
        final float density = AppContextHolder.getAppContext().getResources().getDisplayMetrics().density;
        // Subtracts 100dp from the list's height: a 1600px tall list at density 2.0 gives 1600 -
        // 200 = 1400px.
        int listViewHeight = listView.getHeight() - (int)(100 * density);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listViewHeight);
        loadingView.setLayoutParams(lp);

        return loadingView;
    }

    public void clearFollowBadge() {
        if (headerBar != null) {
            headerBar.clearFollowRedPoint();
        }
    }

    public void refreshWarmBadge() {
        if (headerBar != null) {
            headerBar.refreshWarmRedPoint();
        }
    }

    public void refreshReplyBadge() {
        if (headerBar != null) {
            headerBar.refreshReplyRedPoint();
        }
    }

    public void refreshFollowBadge() {
        if (headerBar != null) {
            headerBar.refreshFollowRedPoint();
        }
    }

}
