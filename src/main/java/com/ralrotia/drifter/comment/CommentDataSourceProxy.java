package com.ralrotia.drifter.comment;

public interface CommentDataSourceProxy {
    interface CommentViewItem {
        void updateStatus(int start, int count);

        void updateRange(int start, int count);

        void showRetry();

        void hideLoading();

        void showEmpty();

        void showToast(String message);

        void showMessage(String message);
    }

    interface CommentOperationCallback {
        void onItemReplaced(String positionCovered, CommentInfo commentInfo);

        void onItemChanged(CommentInfo commentInfo);
    }

    void setOperationCallback(CommentOperationCallback operationCallback);

    void onCommentUpdated(CommentInfo commentInfo);

    void onCommentReplaced(CommentInfo original, CommentInfo replaceWith);

    void onCommentAdded(CommentInfo commentInfo);

    void onCommentRemoved(CommentInfo commentInfo);

    void onViewItemChanged(CommentViewItem viewItem);

    void retryLoad();
}
