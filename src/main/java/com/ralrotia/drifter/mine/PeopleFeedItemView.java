/*
 * Row view for a user's post list: it inflates a FeedItemBaseView in People mode, binds a post to
 * it, and turns that view's callbacks into analytics events and opening of the comment area. bind
 * remembers the position and post so an identical rebind can be skipped, and stores the resident
 * flag on the post as selected. The listener callbacks expand the comment area only for selected
 * posts, record in post.index which action first opened it, and report that value as frame_reason
 * through the static reporting helpers.
 */
package com.ralrotia.drifter.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.feedbase.FeedItemBaseView;
import com.ralrotia.drifter.feedbase.FeedPost;
import com.ralrotia.report.EventReporter;

import java.util.Arrays;

public class PeopleFeedItemView extends LinearLayout {
    /**
     * Position and post from the last bind; -1 and null until the first bind.
     */
    private int position = -1;
    private FeedPost feedItem = null;
    private FeedItemBaseView feedItemView = null;

    public PeopleFeedItemView(Context context) {
        super(context);
        init(context);
    }

    public PeopleFeedItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_feeditem_view, this);
        feedItemView = (FeedItemBaseView) findViewById(R.id.mine_feeditem_base);

        initListener();
    }

    public void bind(int position, FeedPost post, boolean resident) {
        // A dirty post always rebinds and has its flag cleared; otherwise an unchanged position
        // and post with no video returns early, so posts with a video rebind every time.
        if (post.dirty) {
            post.dirty = false;
        } else if (this.position == position && this.feedItem == post && post.getVideo() == null) {
            return;
        }

        this.position = position;
        this.feedItem = post;
        // selected gates every expansion below and setCommentVisible, so only resident rows ever
        // show the comment area.
        post.selected = resident;
        feedItemView.mode = FeedItemBaseView.ViewMode.People;
        feedItemView.bindItem(position, post);
    }

    private void initListener() {
        feedItemView.setListener(new FeedItemBaseView.FeedItemListener() {
            @Override
            public void onCommentClicked(FeedPost post) {
                // This local position from the base view shadows the row's field; the other
                // callbacks use the field, except onMediaViewed, which reports mediaPosition
                // instead.
                int position = feedItemView.getPosition();
                EventReporter.getInstance().reportEvent("profile_post_like_click", Arrays.asList(new EventReporter.EventParam("post_id", post.getId()), new EventReporter.EventParam("post_type", "" + post.getPostType()), new EventReporter.EventParam("position", "" + position), new EventReporter.EventParam("profile_id", "" + post.getAuthorUserId()), new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(post))));
                // The first expansion records reason 0 and reports the frame shown; later clicks
                // on an already expanded post skip the report but still make the area visible.
                if (feedItem.selected) {
                    if (!post.expanded) {
                        post.index = 0;
                        reportCommentFrameShow(feedItem, position);
                    }
                    post.expanded = true;
                    setCommentVisible(true);
                }
            }

            @Override
            public void onLikeChanged(FeedPost post) {
                int position = feedItemView.getPosition();
                EventReporter.getInstance().reportEvent("profile_post_unlike_click", Arrays.asList(new EventReporter.EventParam("post_id", post.getId()), new EventReporter.EventParam("post_type", "" + post.getPostType()), new EventReporter.EventParam("position", "" + position), new EventReporter.EventParam("profile_id", "" + post.getAuthorUserId()), new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(post))));
            }


            @Override
            public void onMediaViewed(FeedPost post, int mediaPosition) {
                if (feedItem.selected) {
                    if (!post.expanded) {
                        // Reason 1 marks an expansion that came from viewing media.
                        post.index = 1;
                        reportCommentFrameShow(feedItem, mediaPosition);
                    }
                    post.expanded = true;
                    setCommentVisible(true);
                }
            }

            @Override
            public void onExpandChanged(FeedPost post) {
                if (feedItem.selected) {
                    if (!post.expanded) {
                        // Reason 2 marks an expansion that came from the expand control.
                        post.index = 2;
                        reportCommentFrameShow(feedItem, position);
                    }
                    post.expanded = true;
                    setCommentVisible(true);
                }
            }

            @Override
            public void onItemDeleted(FeedPost post) {
                // A deletion is reported as a comment frame click carrying the post's last
                // recorded reason.
                reportCommentFrameClick(post, position);
            }

            @Override
            public void onLikeCanceled(FeedPost post) {
            }
        });
    }

    public void setCommentVisible(boolean expanded) {
        // Does nothing before the first bind or for posts that are not selected, so hiding the
        // area also only applies to selected posts.
        if (feedItemView != null && feedItem != null) {
            if (feedItem.selected) {
                feedItemView.setImpressionCommentLayoutVisible(expanded);
            }
        }
    }

    /**
     * Null posts are skipped; frame_reason is whatever post.index holds, which is 0, 1 or 2 when
     * set by the listener above.
     */
    public static void reportCommentFrameShow(FeedPost post, int position) {
        if (post == null) {
            return;
        }
        EventReporter.getInstance().reportEvent("profile_feed_post_comment_frame_show", Arrays.asList(new EventReporter.EventParam("post_id", "" + post.getId()), new EventReporter.EventParam("position", "" + position),
                new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(post)),
                new EventReporter.EventParam("frame_reason", "" + post.index)));
    }


    public static void reportCommentFrameClick(FeedPost post, int position) {
        if (post == null) {
            return;
        }
        EventReporter.getInstance().reportEvent("profile_feed_post_comment_frame_click", Arrays.asList(new EventReporter.EventParam("post_id", "" + post.getId()), new EventReporter.EventParam("position", "" + position),
                new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(post)),
                new EventReporter.EventParam("frame_reason", "" + post.index)));
    }
}
