/*
 * Process-wide singleton that keeps shared composer state: the publisher post data, one comment
 * draft and the latest wish post. Only one draft exists at a time: createDraft replaces whatever
 * draft was held, and findDraft returns it only for the same post and target comment.
 */
package com.ralrotia.drifter.datasource;

import android.text.TextUtils;

public class DataManager {
    private PublisherPostData publisherPost = null;

    private DataManager() {
    }

    /**
     * The holder class is initialised on the first getInstance() call, so the instance is built
     * lazily once under the JVM's class-init locking.
     */
    private static class SingletonHolder {
        private static final DataManager INSTANCE = new DataManager();
    }

    public static final DataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void initPublisherPost() {
        publisherPost = new PublisherPostData();
    }


    /**
     * This is null until initPublisherPost() is called.
     */
    public PublisherPostData getPublisherPost() {
        return publisherPost;
    }

    private CommentDraft draft = null;

    /**
     * 寻找草稿
     */
    public CommentDraft findDraft(String postId, long toCommentId) {
        // For example, with a draft for post "p" replying to comment 5, findDraft("p", 5) returns
        // it and findDraft("p", 6) returns null.
        if (draft != null
                && toCommentId == draft.toCommentId
                && (TextUtils.equals(postId, draft.postId))) {
            return draft;
        }
        return null;
    }

    public CommentDraft createDraft(String post_id, long to_comment_id) {
        draft = new CommentDraft(post_id, to_comment_id);
        return draft;
    }

    public void clearDraft() {
        draft = null;
    }

    private WishPostData wishPost = null;

    public WishPostData newWishPost() {
        wishPost = new WishPostData();
        return wishPost;
    }
}
