/*
 * Wraps either a feed post (type 1) or a single comment (type 2), so comment pages can read ids,
 * author and reply counts the same way for both. Every change is forwarded to one
 * DataChangedCallback. Builder and CommentInfo updates are applied on the main thread through
 * MainThreadUtils. Reply additions, count adjustments and syncCommentData change state on the
 * caller's thread and notify at once. getTagId and isAuthorSuspended also consult an optional
 * fallback parent model.
 */
package com.ralrotia.drifter.comment;

import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.drifter.feedbase.FeedItemBaseView;
import com.ralrotia.drifter.feedbase.FeedPost;

import java.util.List;

import bellenor.BcDataComm;

public class CommentModel {
    private FeedPost feed;
    private CommentInfo comment;
    private CommentModel parent;
    private CommentModel fallbackParent;
    private boolean scrollToComments;
    /**
     * Set only by the constructors: 1 when feed is set, 2 when comment is set.
     */
    private int type; // 1 feed, 2 comment
    private CommentManager.DataChangedCallback listener;
    /**
     * Starts true so the first page load is attempted before any response says otherwise.
     */
    private boolean hasMore = true;
    /**
     * Set by the first syncCommentData on a comment model; from then on only counts are synced,
     * not the list.
     */
    private boolean listLoaded;

    public CommentModel(CommentInfo commentInfo) {
        comment = commentInfo;
        type = 2;
    }
    public CommentModel(FeedPost data) {
        feed = data;
        type = 1;
    }
    public CommentModel(String postFullId) {
        BcDataComm.BcPostFullInfo.Builder builder = BcDataComm.BcPostFullInfo.newBuilder();
        builder.setID(postFullId);
        // Creates a post holding only its id, so the model has a feed to update when full data
        // arrives through updateFromBuilder.
        feed = new FeedPost(builder);
        type = 1;
    }
    /**
     * The post id is kept in comment.postId, and getPostId reads it back from there for comment
     * models.
     */
    public CommentModel(String postId, long commentId) {
        comment = new CommentInfo();
        comment.postId = postId;
        comment.commentId = commentId;
        type = 2;
    }


    /**
     * Does nothing on a comment model. The listener receives the feed object, not the builder.
     */
    public void updateFromBuilder(final BcDataComm.BcPostFullInfo.Builder builder) {
        if(feed != null) {
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    feed.updateFrom(builder);
                    if(listener != null) {
                        listener.onDataChanged(feed);
                    }
                }
            });
        }
    }


    /**
     * Skipped unless force is set or info has the same commentId and toCommentId. The copy and the
     * notification run on the main thread, and the listener receives info itself.
     */
    public void updateComment(final CommentInfo info, boolean force) {
        if(comment != null && (force || comment.equals(info))) {
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    comment.copyFrom(info);
                    if(listener != null) {
                        listener.onDataChanged(info);
                    }
                }
            });
        }
    }

    public int getType() {
        return type;
    }

    /**
     * On a feed model only the count grows by 1 and newReply is not stored. On a comment model the
     * reply goes to the front of the sub-comments and the count grows by its subCount plus 1.
     */
    public void addReply(CommentInfo newReply) {
        if(feed != null) {
            feed.addCommentCount(1);
            if(listener != null) {
                listener.onDataChanged(feed);
            }
        } else if(comment != null){
            comment.insertSubComment(newReply);
            if(listener != null) {
                listener.onDataChanged(comment);
            }
        }
    }

    public void setParent(CommentModel parent) {
        this.parent = parent;
    }

    public void setScrollToComments(boolean scrollToComments) {
        this.scrollToComments = scrollToComments;
    }

    public void adjustSubCount(long i) {
        if(feed != null) {
            feed.addCommentCount(i);
            if(listener != null) {
                listener.onDataChanged(feed);
            }
        } else if(comment != null){
            // Comment counts are clamped at 0, so subCount 2 adjusted by -5 becomes 0. The feed
            // branch leaves clamping to FeedPost.addCommentCount.
            comment.subCount += i;
            if(comment.subCount <= 0) {
                comment.subCount = 0;
            }
            if(listener != null) {
                listener.onDataChanged(comment);
            }
        }
    }

    public FeedPost getFeed() {
        return feed;
    }

    public void setFallbackParent(CommentModel parent) {
        this.fallbackParent = parent;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public CommentInfo getComment() {
        return comment;
    }

    /**
     * Follows the fallbackParent chain until it reaches a model with a feed, and returns "" if
     * none has one.
     */
    public String getTagId() {
        if(feed != null) {
            return FeedItemBaseView.getFirstTagId(feed);
        }
        if(fallbackParent != null) {
            return fallbackParent.getTagId();
        }
        return "";
    }

    public String getPostId() {
        if(feed != null) {
            return feed.getId();
        }
        if(comment != null) {
            return comment.postId;
        }
        return "";
    }
    public String getCountText() {
        if(feed != null) {
            return feed.getPostType() + "";
        }
        return "";
    }
    public long getCommentId() {
        // 0 is returned when the model wraps a feed.
        return comment != null ? comment.commentId : 0;
    }
    public long getAuthorUid() {
        if(feed != null) {
            return feed.getAuthorUserId();
        }
        return comment != null && comment.author != null ? comment.author.uid : 0;
    }
    public String getAuthorName() {
        if(feed != null) {
            return feed.getAuthorNickName();
        }
        return comment != null && comment.author != null ? comment.author.name : "";
    }
    public long getSubCount() {
        if(feed != null) {
            return feed.getCommentCount();
        }
        return comment != null ? comment.subCount : 0;
    }

    public List<CommentInfo> getSubComments() {
        return comment != null ? comment.subComments : null;
    }

    /**
     * A count only rises unless force is set: local 5 and server 3 stays 5 without force and
     * becomes 3 with it. The listener is told only when something changed.
     */
    public void syncCommentData(List<CommentInfo> list, long subCount, boolean force) {
        boolean notify = false;
        if(feed != null) {
            if(feed.getCommentCount() < subCount || (force && feed.getCommentCount() != subCount)) {
                feed.setCommentCount(subCount);
                notify = true;
            }
            if(notify && listener != null) {
                listener.onDataChanged(feed);
            }
        } else if(comment != null) {
            if(comment.subCount < subCount || (force && comment.subCount != subCount)) {
                comment.subCount = subCount;
                notify = true;
            }
            // Later calls leave the loaded list alone, so replies inserted locally through
            // addReply stay in place.
            if(!listLoaded) {
                listLoaded = true;
                comment.setSubComments(list);
                notify = true;
            }
            if(notify && listener != null) {
                listener.onDataChanged(comment);
            }
        }
    }

    public void setListener(CommentManager.DataChangedCallback listener) {
        this.listener = listener;
    }

    public boolean isScrollToComments() {
        return scrollToComments;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public CommentModel getParent() {
        return parent;
    }

    /**
     * A suspended fallback parent wins. Otherwise the result comes from the feed author's
     * isAuthorSuperVip or the comment author's isSuspended().
     */
    public boolean isAuthorSuspended() {
        // Checked first, so a suspended author anywhere up the fallback chain marks this model
        // too.
        if (fallbackParent != null && fallbackParent.isAuthorSuspended()) {
            return true;
        }
        if(feed != null) {
            return feed.isAuthorSuperVip();
        }
        return comment != null && comment.author != null ? comment.author.isSuspended() : false;
    }
}
