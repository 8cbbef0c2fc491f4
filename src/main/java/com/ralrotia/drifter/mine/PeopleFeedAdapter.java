/*
 * List adapter that shows a user's posts in PeopleFeedItemView rows and also serves as the
 * FeedDataSource for the same list. The post list is swapped wholesale through setItems and may be
 * null, which every read treats as empty. forceEmpty lets the caller report the list as empty
 * whatever its size, and commentable decides the resident flag each row receives.
 */
package com.ralrotia.drifter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrotia.drifter.feedbase.FeedDataSource;
import com.ralrotia.drifter.feedbase.FeedPost;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PeopleFeedAdapter extends BaseAdapter implements FeedDataSource {
    /**
     * Held weakly so the adapter does not keep the hosting context alive; rows are built from
     * whatever context it still refers to.
     */
    private WeakReference<Context> contextRef;
    private boolean commentable = true;
    private boolean forceEmpty = false;
    private List<FeedPost> items = new ArrayList<>();

    public PeopleFeedAdapter(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public void setItems(List<FeedPost> items) {
        // The caller's list is kept by reference, so later changes to it appear here after a
        // refresh.
        this.items = items;
        notifyDataSetChanged();
    }

    public void refreshView() {
        notifyDataSetChanged();
    }

    public int indexOfItem(FeedPost item) {
        return items.indexOf(item);
    }

    public void setCommentable(boolean commentable) {
        this.commentable = commentable;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        }
        return null;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PeopleFeedItemView view;
        // A recycled view of another type is not reused; a fresh row is created instead.
        if (convertView == null) {
            view = new PeopleFeedItemView(contextRef.get());
        } else if (convertView instanceof PeopleFeedItemView) {
            view = (PeopleFeedItemView) convertView;
        } else {
            view = new PeopleFeedItemView(contextRef.get());
        }
        if (items != null) {
            FeedPost item = items.get(position);
            // Every bound post is flagged highlighted, and commentable is passed inverted as the
            // row's resident flag, so a commentable adapter passes false.
            item.highlighted = true;
            view.bind(position, item, !commentable);
            // The expanded flag lives on the post, so the comment area's state survives row
            // recycling.
            view.setCommentVisible(item.expanded);
        }
        return view;
    }

    @Override
    public boolean isEmpty() {
        // With forceEmpty set, the adapter reports empty even when it has rows, so an AdapterView
        // shows its empty view instead.
        if (forceEmpty) {
            return true;
        }
        return super.isEmpty();
    }

    public void setForceEmpty(boolean force) {
        forceEmpty = force;
    }

    @Override
    public List<FeedPost> getPosts() {
        return items;
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }
}
