/*
 * Row view of the square feed that wraps a FeedItemBaseView, binds a post into it and reports
 * like, unlike and comment-frame events. Each interaction marks the post expanded, records the
 * first reason in index (0 like, 1 media, 2 expand) and reports a frame show once. The comment
 * area is then made visible. SquareBasePage calls reportFrameShow directly with reason 3 from its
 * exposure timer.
 */
package com.ralrotia.drifter.square;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.feedbase.FeedItemBaseView;
import com.ralrotia.drifter.feedbase.FeedPost;
import com.ralrotia.report.EventReporter;
import com.ralrotia.report.PageTracker;

import java.util.Arrays;

public class SquareFeedItemView extends LinearLayout {

	/**
	 * Starts at -1, so the first bind never matches the short-circuit in bindItem.
	 */
	private int position = -1;
	private FeedPost feedItem = null;
	private FeedItemBaseView itemView = null;

	public SquareFeedItemView(Context context) {
		super(context);
		inflateView(context);
		// Interaction reporting is wired only when the view is built through this constructor.
		setupItemListener();
	}

	public SquareFeedItemView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		inflateView(context);
	}

	public void bindItem(int position, FeedPost item) {
		// A dirty post is always rebound and its flag cleared; otherwise the same object at the
		// same position without video is skipped.
		if (item.dirty) {
			item.dirty = false;
		}
		else if (this.position == position) {
			if (this.feedItem == item) {
				if (item.getVideo() == null) {
					// same item at the same position without video: nothing to rebind
					return;
				}
			}
		}

		this.position = position;
		feedItem = item;
		// selected is true when the post's author is not the current user.
		feedItem.selected = feedItem.getAuthorUserId() != UserInfo2.getInstance().userId;
		itemView.mode = FeedItemBaseView.ViewMode.Square;
		itemView.bindItem(position, item);
	}

	public void inflateView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.square_feeditem_view, this);
		itemView = (FeedItemBaseView)findViewById(R.id.square_feeditem_base);
	}

	private void setupItemListener() {
		itemView.setListener(new FeedItemBaseView.FeedItemListener() {
			@Override
			public void onLikeChanged(FeedPost feedPost) {
				// The position is read from the inner view when the event happens, not from the
				// bound field.
				int position = itemView.getPosition();
				EventReporter.getInstance().reportEvent("feed_post_like_click", Arrays.asList(
						new EventReporter.EventParam("post_id", feedPost.getId()),
						new EventReporter.EventParam("post_type", "" + feedItem.getPostType()),
						new EventReporter.EventParam("position", "" + position),
						new EventReporter.EventParam("page_type", PageTracker.getCurrentPageType()),
						new EventReporter.EventParam("tag_id", "" + FeedItemBaseView.getFirstTagId(feedPost)),
						new EventReporter.EventParam("identi", feedItem.isEditorHighQuality() ? "hot" : (feedItem.isEditorTop() ? "top" : "")),
						new EventReporter.EventParam("tab_name", itemView.getTabName())
				));

				// Only the first expansion records reason 0 and reports the frame; later likes
				// only report the click.
				if (!feedPost.expanded) {
					feedPost.index = 0;
					reportFrameShow(feedPost, position, itemView.getTabName());
				}
				feedPost.expanded = true;

				setCommentVisible(true);
			}

			@Override
			public void onLikeCanceled(FeedPost post) {
				int position = itemView.getPosition();
				EventReporter.getInstance().reportEvent("feed_post_unlike_click", Arrays.asList(
						new EventReporter.EventParam("post_id", post.getId()),
						new EventReporter.EventParam("post_type", "" + feedItem.getPostType()),
						new EventReporter.EventParam("position", "" + position),
						new EventReporter.EventParam("page_type", PageTracker.getCurrentPageType()),
						new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(post)),
						new EventReporter.EventParam("identi", feedItem.isEditorHighQuality() ? "hot" : (feedItem.isEditorTop() ? "top" : "")),
						new EventReporter.EventParam("tab_name", itemView.getTabName())
				));

				// Unliking expands the post without recording a reason or reporting a frame show.
				post.expanded = true;

				setCommentVisible(true);
			}

			@Override
			public void onMediaViewed(FeedPost feedItem, int pos) {
				if (!feedItem.expanded) {
					feedItem.index = 1;
					reportFrameShow(feedItem, pos, itemView.getTabName());
				}
				feedItem.expanded = true;

				setCommentVisible(true);
			}

			@Override
			public void onExpandChanged(FeedPost feedItem) {
				if (!feedItem.expanded) {
					feedItem.index = 2;
					reportFrameShow(feedItem, position, itemView.getTabName());
				}
				feedItem.expanded = true;

				setCommentVisible(true);
			}

			@Override
			public void onItemDeleted(FeedPost feedPost) {
				// Reports the comment-frame click event with the bound post and position.
				reportFrameClick(feedItem, position, itemView.getTabName());
			}

            @Override
            public void onCommentClicked(FeedPost feedPost) {

            }
        });
	}

	public void setBGColor(int color) {
		itemView.setBackgroundColor(color);
	}

	public void setTabName(String name){
		itemView.setTabName(name);
	}

	public void setCommentVisible(boolean visible){
		if(null != itemView){
			itemView.setImpressionCommentLayoutVisible(visible);
		}
	}

	/**
	 * Static, so the page's exposure timer can report with reason 3; comment_cnt is "true" when
	 * the post has no comments, and frame_reason carries index.
	 */
	public static void reportFrameShow(FeedPost feedPost, int position, String tabName) {
		if (feedPost == null)
			return;

		EventReporter.getInstance().reportEvent("feed_post_comment_frame_show", Arrays.asList(
				new EventReporter.EventParam("post_id","" + feedPost.getId()),
				new EventReporter.EventParam("post_type", "" + feedPost.getPostType()),
				new EventReporter.EventParam("position", "" + position),
				new EventReporter.EventParam("image_cnt", "" + feedPost.getImageUrls().size()),
				new EventReporter.EventParam("page_type", PageTracker.getCurrentPageType()),
				new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(feedPost)),
				new EventReporter.EventParam("comment_cnt", feedPost.getCommentCount() == 0 ? "true" : "false"),
				new EventReporter.EventParam("identi", feedPost.isEditorHighQuality() ? "hot" : (feedPost.isEditorTop() ? "top" : "")),
				new EventReporter.EventParam("frame_reason", "" + feedPost.index),
				new EventReporter.EventParam("tab_name", tabName)
		));
	}

	/**
	 * Sends the same parameters as reportFrameShow under the click event name.
	 */
	void reportFrameClick(FeedPost feedPost, int position, String tabName) {
		if (feedPost == null)
			return;

		EventReporter.getInstance().reportEvent("feed_post_comment_frame_click", Arrays.asList(
				new EventReporter.EventParam("post_id","" + feedPost.getId()),
				new EventReporter.EventParam("post_type","" + feedPost.getPostType()),
				new EventReporter.EventParam("position","" + position),
				new EventReporter.EventParam("image_cnt", "" + feedPost.getImageUrls().size()),
				new EventReporter.EventParam("page_type", PageTracker.getCurrentPageType()),
				new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(feedPost)),
				new EventReporter.EventParam("comment_cnt", feedPost.getCommentCount() == 0 ? "true" : "false"),
				new EventReporter.EventParam("identi", feedPost.isEditorHighQuality() ? "hot" : (feedPost.isEditorTop() ? "top" : "")),
				new EventReporter.EventParam("frame_reason", "" + feedPost.index),
				new EventReporter.EventParam("tab_name", tabName)
		));
	}
}
