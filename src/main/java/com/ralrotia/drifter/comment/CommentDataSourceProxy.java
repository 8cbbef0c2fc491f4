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
        void onItemReplaced(String positionCovered, CommentInfo commentInfo);

        void onItemChanged(CommentInfo commentInfo);
    }

    void addOperationCallback(CommentOperationCallback operationCallback);

    void onCommentUpdated(CommentInfo commentInfo);

    void onCommentReplaced(CommentInfo original, CommentInfo replaceWith);

    void onCommentAdded(CommentInfo commentInfo);

    void onCommentRemoved(CommentInfo commentInfo);

    void addViewItemListener(CommentViewItem viewItem);

    void retryLoad();
}
