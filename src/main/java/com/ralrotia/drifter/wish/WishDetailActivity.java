/*
 * Shows one wish full screen by handing the launching intent's extras to a WishDetailFragment, and
 * tells the listener through an ACTION_WISH_DETAIL broadcast when the screen closes. A back press
 * sends that broadcast directly. finish() sends it only if none has gone out yet, which the
 * sendBroadcast override records in resultSent. Without extras there is nothing to show, so the
 * activity finishes at once.
 */
package com.ralrotia.drifter.wish;

import android.content.Intent;
import android.os.Bundle;

import com.ralrotia.drifter.R;
import com.ralrotia.ui.base.BaseActivity;

public class WishDetailActivity extends BaseActivity {
    public final static String EXTRA_WISH_DATA = "EXTRA_WISH_DATA";
    public final static String EXTRA_WISH_INDEX = "EXTRA_WISH_INDEX";

    private WishDetailFragment detailFragment = null;
    /**
     * Set by any ACTION_WISH_DETAIL broadcast sent through this activity's sendBroadcast; finish()
     * checks it to avoid a duplicate.
     */
    private boolean resultSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_fade_in_animation, R.anim.activity_fade_out_animation);
        if (getIntent() != null && getIntent().getExtras() != null) {
            setContentView(R.layout.wish_detail_activity);
            detailFragment = new WishDetailFragment();
            detailFragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().replace(R.id.main, detailFragment).commitAllowingStateLoss();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        sendCloseResult();
        // The default back action ends in finish(), which now sees resultSent and skips a second
        // broadcast.
        super.onBackPressed();
    }

    private void sendCloseResult() {
        Intent result = new Intent("ACTION_WISH_DETAIL");
        result.putExtra("RESULT_CODE", 0);
        // The index is echoed back so the receiver knows which wish closed; it is -1 when the
        // intent carried none.
        result.putExtra(EXTRA_WISH_INDEX, getIntent().getIntExtra(EXTRA_WISH_INDEX, -1));
        sendBroadcast(result);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        // Notes that the host got its result, so finish() does not send a second one.
        if ("ACTION_WISH_DETAIL".equals(intent.getAction())) {
            resultSent = true;
        }
        super.sendBroadcast(intent);
    }

    @Override
    public void finish() {
        // Every other way out (close button, deleted or suspended wish) still releases the host's
        // reading flag.
        if (!resultSent) {
            sendCloseResult();
        }
        super.finish();
        // Applied after super.finish() so the closing transition uses the same fades as the
        // opening one set in onCreate.
        overridePendingTransition(R.anim.activity_fade_in_animation, R.anim.activity_fade_out_animation);
    }
}
