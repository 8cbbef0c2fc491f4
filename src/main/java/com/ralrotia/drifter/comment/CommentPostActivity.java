/*
 * Opens the comment page for a post and is reached through the "post" route host after
 * CommentPostInterceptor has run. It finishes when no pending model exists and tags its report
 * events with the post id and first tag id. Another page can switch its four reporting hooks off
 * through setDisableReport.
 */
package com.ralrotia.drifter.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralrotia.drifter.feedbase.FeedItemBaseView;
import com.ralrotia.report.EventReporter;
import com.ralrotia.route.DMRouteUri;

@DMRouteUri(host = "post", interceptor = CommentPostInterceptor.class)
public class CommentPostActivity extends CommentBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(model == null) {
            finish();
            return;
        }
        pageType = "post_page";
        dataList.add(new EventReporter.EventParam("post_id", model.getPostId()));
        dataList.add(new EventReporter.EventParam("tag_id", FeedItemBaseView.getFirstTagId(model.getFeed())));
    }
    private boolean disableReport;
    /**
     * true suppresses onShow, onHide, onForeground and onBackground until it is set back to false.
     * CommentDetailActivity does this for the span of its own lifetime.
     */
    public void setDisableReport(boolean enable) {
        disableReport = enable;
    }

    @Override
    public void onShow() {
        if(!disableReport) {
            super.onShow();
        }
    }

    @Override
    public void onHide() {
        if(!disableReport) {
            super.onHide();
        }
    }

    @Override
    public void onForeground() {
        if(!disableReport)
        super.onForeground();
    }

    @Override
    public void onBackground() {
        if(!disableReport)
        super.onBackground();
    }
}
