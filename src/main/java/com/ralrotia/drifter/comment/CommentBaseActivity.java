/*
 * Hosts a CommentFragment for a CommentModel that CommentManager holds as pending under an integer
 * key taken from the intent, and releases that entry when the page finishes. The fragment gets
 * first say on back presses and is told of window focus changes. A child page that returns
 * QUIT_RESULT_CODE for QUIT_REQUEST_CODE closes this page as well. Subclasses read the protected
 * model after super.onCreate and must handle it being null.
 */
package com.ralrotia.drifter.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralrotia.drifter.R;
import com.ralrotia.report.ReportBaseActivity;

public class CommentBaseActivity extends ReportBaseActivity {
    public static final int QUIT_REQUEST_CODE = 1;
    public static final int QUIT_RESULT_CODE = 1;

    private CommentFragment fragment;
    protected CommentModel model;
    private String from;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        // A missing extra reads as key 0. If nothing is pending under the key, model stays null,
        // no fragment is attached, and the later fragment checks skip their work.
        int contextKey = getIntent().getIntExtra("EXTRA_DATAHOLDER_KEY", 0);
        model = CommentManager.getInstance().getPending(contextKey);
        if (model != null) {
            fragment = new CommentFragment();
            fragment.setParams(model);
            // replace swaps in a fresh fragment on every onCreate, including recreation.
            // commitAllowingStateLoss lets the commit go through even after the state has been
            // saved.
            getFragmentManager().beginTransaction().replace(R.id.main, fragment).commitAllowingStateLoss();
        }
        from = getIntent().getStringExtra("from");
    }
    public String getFrom() {
        return from;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        int contextKey = getIntent().getIntExtra("EXTRA_DATAHOLDER_KEY", 0);
        // Releases the pending model for this key once the page closes; an activity destroyed to be
        // recreated (a rotation, say) keeps it, so the new instance shows the same page.
        if (isFinishing()) {
            CommentManager.getInstance().removePending(contextKey);
        }
    }

    @Override
    public void onBackPressed() {
        // true from handleBackPressed means the fragment consumed the press, so the activity does
        // not close.
        if (fragment != null && fragment.handleBackPressed()) {

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (fragment != null) {
            fragment.updateReplyHint(hasFocus);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == QUIT_REQUEST_CODE && resultCode == QUIT_RESULT_CODE) {
            finish();
        }
    }
}
