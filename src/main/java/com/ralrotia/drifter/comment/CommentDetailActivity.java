/*
 * Opens a single comment's page. It locks portrait except on API 26, finishes at once when no
 * pending model exists, and tags its report events with the post and comment ids. While it lives,
 * a CommentPostActivity found as the current activity is hidden and has its reporting switched
 * off. onDestroy turns that reporting back on and shows the post page again.
 */
package com.ralrotia.drifter.comment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralrotia.drifter.AccountManager;
import com.ralrotia.report.EventReporter;

import java.lang.ref.WeakReference;

public class CommentDetailActivity extends CommentBaseActivity {
    private WeakReference<Activity> activityRef;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // model is filled by CommentBaseActivity.onCreate; null means no pending entry for the
        // key.
        if(model == null) {
            finish();
            return;
        }
        pageType = "comment_page";
        dataList.add(new EventReporter.EventParam("post_id", model.getPostId()));
        dataList.add(new EventReporter.EventParam("comment_id", model.getCommentId() + ""));


        // 如果上一页在发布页，则禁用掉上一页的上报，以当前页为准
        Activity activity = AccountManager.getInstance().getCurrentActivity();
        // Held weakly so this page does not keep the post page alive; get() may return null later.
        activityRef = new WeakReference<>(activity);
        if (activityRef.get() instanceof CommentPostActivity) {
            ((CommentPostActivity) activityRef.get()).onHide();
            ((CommentPostActivity) activityRef.get()).setDisableReport(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // activityRef is still null when onCreate finished early for a missing model.
        if (activityRef != null && activityRef.get() instanceof CommentPostActivity) {
            ((CommentPostActivity) activityRef.get()).setDisableReport(false);
            ((CommentPostActivity) activityRef.get()).onShow();
        }
    }

    /**
     * The four report hooks are empty here, so virtual calls to them do nothing. Reporting for
     * this page runs only from onResume and onPause, which reach ReportBaseActivity's onShow and
     * onHide directly through super.
     */
    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        super.onShow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        super.onHide();
    }
}
