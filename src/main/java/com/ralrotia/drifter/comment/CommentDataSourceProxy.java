/*
 * Contract between comment views and whatever loads and edits comments. Views register a
 * CommentViewItem to hear load progress, list range changes and tip text, and a
 * CommentOperationCallback for like results. They push new, updated, liked or unliked comments and
 * retry requests back through it.
 */
package com.ralrotia.drifter.comment;

public interface CommentDataSourceProxy {
    interface CommentViewItem {
        void onLoadingStart();

        void onLoadSuccess();

        void onLoadFailed(String error);

        void onDataChanged();

        void onRangeInserted(int start, int count);

        void onRangeRemoved(int start, int count);

        void onTipChanged(String msg);
    }

    interface CommentOperationCallback {
        void onLikeFailed(String errorMessage, CommentInfo commentInfo);

        void onLikeStateChanged(CommentInfo commentInfo);
    }

    void addOperationCallback(CommentOperationCallback operationCallback);

    void cancelLikeComment(CommentInfo commentInfo);

    void addComment(CommentInfo newComment, CommentInfo replyParent);

    void updateComment(CommentInfo commentInfo);

    void likeComment(CommentInfo commentInfo);

    void addViewItemListener(CommentViewItem viewItem);

    void retryLoad();
}
