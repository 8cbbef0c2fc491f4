/*
 * Row that shows the post itself in the comment list, handing display to PostFeedItemView. bind
 * passes the feed and its has-more flag, and bindDataSourceProxy hands over the comment source the
 * post view talks to.
 */
package com.ralrotia.drifter.comment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.feedbase.PostFeedItemView;

public class CommentPostViewHolder extends RecyclerView.ViewHolder {
    public CommentPostViewHolder(ViewGroup parent) {
        super(inflatePostView(parent));
    }

    private static View inflatePostView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(
                R.layout.comment_post_item, parent, false);
    }

    public void bind(CommentModel commentItem) {
        // The comment_post_item layout root must be a PostFeedItemView, since both methods cast
        // itemView to it directly.
        PostFeedItemView postItem = (PostFeedItemView) itemView;
        postItem.bindFeed(0, commentItem.getFeed(), commentItem.isHasMore());
    }

    public void bindDataSourceProxy(CommentDataSourceProxy dataSourceProxy) {
        PostFeedItemView postItem = (PostFeedItemView) itemView;
        postItem.setCommentDataSourceProxy(dataSourceProxy);
    }
}
