/*
 * Status row of the comment list that shows one of three states chosen by an integer type: an
 * empty prompt whose text opens the comment composer, a loading message, or a network error with a
 * refresh button that asks the data source to retry. On each bind it also raises its minimum
 * height to fill the space left below the previous row. A comment posted from the composer is
 * converted, pinned and handed to the data source as a top-level comment. Posting and retrying
 * only reach the data source once setDataSourceProxy has been called.
 */
package com.ralrotia.drifter.comment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.datasource.CommentDraft;
import com.ralrotia.drifter.datasource.DataManager;
import com.ralrotia.drifter.comment2.PublisherCommentDialog;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.toast.TopToast;

import java.util.Arrays;

import bellenor.FcgiBcComment;

public class CommentTipsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private RecyclerView recyclerView;
    private CommentDataSourceProxy dataSourceProxy;
    private CommentModel commentItem;

    public CommentTipsViewHolder(ViewGroup parent) {
        super(inflateTipsView(parent));
        // The parent passed in must be the RecyclerView itself, since bind later reads its layout
        // manager and height.
        recyclerView = (RecyclerView) parent;
    }

    private static View inflateTipsView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(
                R.layout.comment_tips_view, parent, false);
    }

    public void bind(CommentModel commentItem, int type) {
        this.commentItem = commentItem;
        switch (type) {
            // Type 0 is the empty state, and only this case makes the text clickable, routing taps
            // to onClick. A type other than 0, 1 or 2 leaves the text and button as last bound.
            case 0:
                TextView emptyTextView = (TextView) itemView.findViewById(R.id.comment_tips_text);
                emptyTextView.setText(R.string.comment_tips_empty);
                emptyTextView.setOnClickListener(this);
                View emptyActionBtn = itemView.findViewById(R.id.comment_tips_btn);
                emptyActionBtn.setVisibility(View.GONE);
                break;
            case 1:
                TextView loadingTextView = (TextView) itemView.findViewById(R.id.comment_tips_text);
                loadingTextView.setText(R.string.comment_tips_loading);
                loadingTextView.setOnClickListener(null);
                View loadingActionBtn = itemView.findViewById(R.id.comment_tips_btn);
                loadingActionBtn.setVisibility(View.GONE);
                break;
            case 2:
                TextView netErrorTextView = (TextView) itemView.findViewById(R.id.comment_tips_text);
                netErrorTextView.setText(R.string.net_error_toast);
                netErrorTextView.setOnClickListener(null);
                View refreshBtn = itemView.findViewById(R.id.comment_tips_btn);
                refreshBtn.setVisibility(View.VISIBLE);
                // The listener reads dataSourceProxy at tap time, so a proxy set after binding is
                // still used; with none set, the tap does nothing.
                refreshBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(dataSourceProxy != null){
                            dataSourceProxy.retryLoad();
                        }
                    }
                });
                break;
        }

        // Measures the gap between the bottom of the previous row and the list's height. For
        // example, a 1000px list whose previous row ends at 600px gives 400px. If that row isn't
        // laid out, the gap stays 0.
        View lastItem = recyclerView.getLayoutManager().findViewByPosition(getAdapterPosition()-1);
        int heightDelta = 0;
        if(lastItem != null){
            heightDelta = recyclerView.getMeasuredHeight() - lastItem.getBottom();
        }

        // Taking the max means the minimum height only grows across rebinds and never shrinks
        // back.
        itemView.setMinimumHeight(Math.max(itemView.getMinimumHeight(), heightDelta));
    }

    public void setDataSourceProxy(CommentDataSourceProxy dataSourceProxy){
        this.dataSourceProxy = dataSourceProxy;
    }

    @Override
    public void onClick(View v) {
        if (commentItem != null) {
            if (commentItem.isAuthorSuspended()) {
                TopToast.showShortToast(ResourceUtils.getString(R.string.suspend_post_tips));
            } else {
                PublisherCommentDialog dialog = new PublisherCommentDialog(itemView.getContext(),
                        commentItem.getPostId(), commentItem.getCommentId(),
                        commentItem.getCommentId(), commentItem.getAuthorName(), commentItem.getTagId());
                dialog.show(this::onCommentPosted);
                // The draft is looked up only to report whether one exists; has_draft is "true"
                // only when a draft with non-empty text is found.
                CommentDraft draft = DataManager.getInstance().findDraft(
                        commentItem.getPostId(), commentItem.getCommentId());
                // Type 1 reports a post-page event keyed by post id, and type 2 a comment-page
                // event keyed by comment id; other types report nothing.
                if (commentItem.getType() == 1) {
                    EventReporter.getInstance().reportEvent("post_page_comment_null_click",
                            Arrays.asList(new EventReporter.EventParam("post_id", commentItem.getPostId()),
                                    new EventReporter.EventParam("has_draft", draft == null
                                            || TextUtils.isEmpty(draft.getText()) ? "false" : "true")));
                } else if (commentItem.getType() == 2) {
                    EventReporter.getInstance().reportEvent("comment_page_comment_null_click",
                            Arrays.asList(new EventReporter.EventParam("comment_id", commentItem.getCommentId() + ""),
                                    new EventReporter.EventParam("has_draft", draft == null
                                            || TextUtils.isEmpty(draft.getText()) ? "false" : "true")));
                }
            }
        }
    }

    private void onCommentPosted(String postId, long toCommentId, FcgiBcComment.BcCommentInfo result) {
        if (dataSourceProxy != null) {
            // A null reply parent adds the new comment at top level, and fromCommentInfo marks it
            // pinned.
            dataSourceProxy.addComment(CommentConverter.fromCommentInfo(result), null);
        }
    }
}
