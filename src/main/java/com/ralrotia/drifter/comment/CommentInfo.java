/*
 * Holds one comment of a post: its ids, author and reply target, text, images, and a list of
 * sub-comments with their total count. Like status combines server data with local overrides.
 * setLikeInfo stores the base count and the liker list, and isLikedByMe resolves once from that
 * list whether the current user is in it. setLiked and updateLikeState record a state that takes
 * precedence, and getLikeCount shifts the base count by one when the two disagree. Equality and
 * hashing use commentId and toCommentId only.
 */
package com.ralrotia.drifter.comment;

import android.support.annotation.Nullable;

import com.ralrotia.drifter.UserInfo2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import bellenor.FcgiBcComment.BcCommentUserInfo;

public class CommentInfo implements Serializable {
    public long commentId;
    public long toCommentId;
    public long rootCommentId;
    public String postId;
    public CommentInfo.CommentAuthor author;
    public CommentAuthor replyTarget;
    public long createTime;
    public String text;
    public List<String> imageUrls;
    public long subCount;
    public List<CommentInfo> subComments;

    public boolean pinned;
    private List<BcCommentUserInfo> likeUsers;
    private long likeCountBase;

    private byte likedCache = 0; // 0 not init, 1 not liked, 2 liked
    private byte likeState = 0; // 0 use likedCache, 1 like false, 2 like true
    private byte defaultLikeState = 0; // 记住默认Like属性

    public void setAuthor(long uid, String name, String avatar, long flag) {
        if(author == null) {
            author = new CommentAuthor();
        }
        author.uid = uid;
        author.name = name;
        author.avatar = avatar;
        author.flags = flag;
    }
    public void setReplyTarget(long uid, String name, String avatar, long flag) {
        if(replyTarget == null) {
            replyTarget = new CommentAuthor();
        }
        replyTarget.uid = uid;
        replyTarget.name = name;
        replyTarget.avatar = avatar;
        replyTarget.flags = flag;
    }


    /**
     * A non-zero likeState wins. Otherwise the liker list is scanned once for the current user's
     * id, the answer is cached in likedCache and the list is dropped, so later calls and
     * getLikeCount use the cached value.
     */
    public boolean isLikedByMe() {
        if(likeState != 0) {
            return likeState == 2;
        }
        if(likedCache == 0) {
            likedCache = 1;
            if(likeUsers != null) {
                for (BcCommentUserInfo uinfo : likeUsers) {
                    if (uinfo.getUID() == UserInfo2.getInstance().userId) {
                        likedCache = 2;
                        break;
                    }
                }
                likeUsers = null;
            }
        }
        return likedCache == 2;
    }
    /**
     * Resets likedCache so the next isLikedByMe scans the new list. likeState is left as is, so a
     * local override survives a refresh.
     */
    public void setLikeInfo(long count, List<BcCommentUserInfo> users) {
        likeCountBase = count;
        likeUsers = users;
        likedCache = 0;
    }
    /**
     * A non-null list sets both the current and the remembered default state. null restores the
     * default, which is 0 if no list was ever given, so likedCache decides again.
     */
    public void updateLikeState(List<BcCommentUserInfo> users) {
        if(users != null) {
            boolean liked = false;
            for (BcCommentUserInfo uinfo : users) {
                if (uinfo.getUID() == UserInfo2.getInstance().userId) {
                    liked = true;
                    break;
                }
            }
            if(liked) {
                defaultLikeState = 2;
                likeState = 2;
            } else {
                defaultLikeState = 1;
                likeState = 1;
            }
        } else {
            likeState = defaultLikeState;
        }


    }
    /**
     * Adjusts only after isLikedByMe has filled likedCache. Example: base 5 with the current user
     * absent from the list (likedCache 1) and setLiked(true) gives 6. Base 5 with the user present
     * and setLiked(false) gives 4, and the count never goes below 0.
     */
    public long getLikeCount() {
        long count = likeCountBase;
        if(likeState == 2 && likedCache == 1) {
            count++;
        } else if(likeState == 1 && likedCache == 2) {
            if(count > 0) {
                --count;
            }
        }
        return count;
    }
    public void setLiked(boolean liked) {
        likeState = liked ? (byte)2 : (byte)1;
    }


    /**
     * Appends without touching subCount, unlike insertSubComment.
     */
    public void addSubComment(CommentInfo commentInfo) {
        if(subComments == null) {
            subComments = new ArrayList<>();
        }
        subComments.add(commentInfo);
    }
    public void insertSubComment(CommentInfo commentInfo) {
        if(subComments == null) {
            subComments = new ArrayList<>();
        }
        subComments.add(0, commentInfo);
        // Counts the reply plus its own replies: a reply carrying subCount 2 raises subCount by 3.
        subCount += (commentInfo.subCount + 1);
    }
    /**
     * Copies field by field and shares the lists and author objects with info rather than copying
     * them. As a result, duplicate returns a copy whose sub-comment list is the same object as the
     * original's.
     */
    public void copyFrom(CommentInfo info) {
        commentId = info.commentId;
        toCommentId = info.toCommentId;
        rootCommentId = info.rootCommentId;
        postId = info.postId;
        author = info.author;
        replyTarget = info.replyTarget;
        createTime = info.createTime;
        text = info.text;
        imageUrls = info.imageUrls;
        subCount = info.subCount;
        subComments = info.subComments;
        pinned = info.pinned;
        likedCache = info.likedCache;
        likeState = info.likeState;
        defaultLikeState = info.defaultLikeState;
        likeUsers = info.likeUsers;
        likeCountBase = info.likeCountBase;
    }

    public void setSubComments(List<CommentInfo> subList) {
        if(subComments == null) {
            subComments = new ArrayList<>();
        } else {
            subComments.clear();
        }
        subComments.addAll(subList);
    }
    public CommentInfo duplicate() {
        CommentInfo newInfo = new CommentInfo();
        newInfo.copyFrom(this);
        return newInfo;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two comments are equal when both commentId and toCommentId match.
        return obj instanceof CommentInfo && commentId == ((CommentInfo)obj).commentId && toCommentId == ((CommentInfo)obj).toCommentId;
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit id to 32 bits the way Long.hashCode does, matching equals on the same
        // two fields.
        return 31 * (int) (commentId ^ (commentId >>> 32)) + (int) (toCommentId ^ (toCommentId >>> 32));
    }


    /**
     * As a non-static inner class, each author keeps a reference to the CommentInfo that created
     * it, and serializing an author also writes that comment.
     */
    class CommentAuthor implements Serializable {
        public long uid;
        public String avatar;
        public String name;
        public long flags;

        public boolean isOfficial() {
            // flags 257 sets both bits, so isOfficial and isSuspended are then both true.
            return (flags & 256L) == 256L;
        }

        public boolean isSuspended() {
            return (flags & 1L) == 1L;
        }

    }
}
