/*
 * Backs a list view of square feed posts by binding each FeedPost to a recycled
 * SquareFeedItemView, and exposes the same list through the FeedDataSource methods. setItems and
 * getPosts share the list reference with the caller, so changes made by removeItemById and
 * updateItem show on both sides. While binding, getView consumes each post's pinned flag to fade
 * the row in once, and starts preloading the first image of the next two posts. The background
 * colour, comment highlighting and tab name setters apply on the next bind; setEmpty applies on
 * the next isEmpty call.
 */
package com.ralrotia.drifter.square;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrotia.drifter.feedbase.FeedDataSource;
import com.ralrotia.drifter.feedbase.FeedPost;
import com.ralrotia.drifter.feedbase.PhotoItem;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.ralrotia.drifter.util.SafeImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SquareFeedAdapter extends BaseAdapter implements FeedDataSource {

	private List<FeedPost> items = new ArrayList<FeedPost>();
	/**
	 * Held weakly; getView and preloadImage pass contextRef.get() on without a null check.
	 */
	private WeakReference<Context> contextRef;
	private ImageView placeholderView;
	private boolean emptyState = false;
	private int bgColorRes;
	private boolean showComments;
	private String tabName;

	public SquareFeedAdapter(Context context) {
		this.contextRef = new WeakReference<Context>(context);
		placeholderView = new ImageView(context);
	}

	public void setItems(List<FeedPost> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void removeItemById(String postId) {

		// Only the first post with a matching id is removed; when none matches, the list and views
		// are left untouched.
		if (postId == null || items == null) {
			return;
		}
		FeedPost itemToRemove = null;
		for (FeedPost item : items) {
			if (postId.equals(item.getId())) {
				itemToRemove = item;
				break;
			}
		}
		if (itemToRemove != null) {
			items.remove(itemToRemove);
			notifyDataSetChanged();
		}
	}

	public void updateItem(FeedPost post) {
		if (post != null && items != null) {
			for (FeedPost item : items) {
				if (post.getId().equals(item.getId())) {
					item.copyFrom(post);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	public void notifyChanged() {

		notifyDataSetChanged();
	}

	public int getItemPosition(FeedPost item) {

		return items.indexOf(item);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id does not stay with a post once a removal shifts the rows.
		return position;
	}

	@Override
	public boolean isEmpty() {
		// Lets a caller report the list as empty while items still hold posts.
		if (emptyState) {
			return true;
		} else {
			return super.isEmpty();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SquareFeedItemView itemView = null;
		if (convertView == null) {
			itemView = new SquareFeedItemView(contextRef.get());
		} else {
			// A recycled view of another type is replaced rather than cast.
			if (convertView instanceof SquareFeedItemView) {
				itemView = (SquareFeedItemView) convertView;
			} else {
				itemView = new SquareFeedItemView(contextRef.get());
			}
		}
		itemView.setTabName(this.tabName);

		if (items != null) {
			FeedPost item = items.get(position);
			item.highlighted = showComments;
			itemView.bindItem(position, item);
			// pinned is cleared here so the fade plays only on the first bind. The view starts
			// transparent, and a 400 ms alpha animation is posted with a 1 ms delay.
			if (item.pinned) {
				item.pinned = false;
				itemView.setAlpha(0.f);
				final SquareFeedItemView fadeView = itemView;
				MainThreadRunner.runOnMainThreadDelayed(() -> SquareFeedAdapter.this.fadeInItem(fadeView), 1);
			}
			itemView.setCommentVisible(item.expanded);

			// Each call preloads the post after its index, so these two calls cover position + 1
			// and position + 2.
			preloadImage(position);
			preloadImage(position + 1);
		}

		if (bgColorRes != 0) {
			Context context = contextRef.get();
			if (context != null) {
				itemView.setBGColor(context.getResources().getColor(bgColorRes));
			}
		}
		return itemView;
	}

	private void fadeInItem(SquareFeedItemView itemView) {
		fadeIn(itemView);
	}

	private void preloadImage(int index) {
		// Guards the index + 1 lookup: with 5 items, index 3 preloads item 4 and index 4 does
		// nothing.
		if (index < items.size() - 1) {
			FeedPost item = items.get(index + 1);
			if (item != null) {
				ArrayList<PhotoItem> list = item.getImages();
				if (list != null && list.size() > 0) {
					PhotoItem photo = list.get(0);

					SafeImageLoader.preloadImage(contextRef.get(), photo.getUrl());
				}
			}
		}
	}

	private void fadeIn(View view) {
		ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0.f, 1.f);
		anim.setDuration(400);
		anim.start();
	}

	public void setBgColorRes(int bgColorRes) {
		this.bgColorRes = bgColorRes;
	}

	public void setEmpty(boolean empty) {

		this.emptyState = empty;
	}

	public void setShowComments(boolean comments) {
		this.showComments = comments;

	}

	public void setTabName(String tabName) {

		this.tabName = tabName;
	}

	@Override
	public List<FeedPost> getPosts() {

		return this.items;
	}

	@Override
	public void refresh() {

		this.notifyDataSetChanged();
	}

}
