/*
 * Shows the topic passed as EXTRA_WISH_TOPIC in a WishTopicFragment, opening with no transition
 * animation.
 */
package com.ralrotia.drifter.wish;

import android.os.Bundle;

import com.ralrotia.drifter.R;
import com.ralrotia.ui.base.BaseActivity;

public class WishTopicActivity extends BaseActivity {
    public final static String EXTRA_WISH_TOPIC = "EXTRA_WISH_TOPIC";

    private WishTopicFragment topicFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.wish_detail_activity);

        topicFragment = new WishTopicFragment();
        String topic = getIntent().getStringExtra(EXTRA_WISH_TOPIC);
        topicFragment.setTopic(topic);
        getFragmentManager().beginTransaction().replace(R.id.main, topicFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // closePage() returning true means the fragment handled back itself; only false, or a
        // missing fragment, lets the activity go back.
        if (topicFragment == null || !topicFragment.closePage()) {
            super.onBackPressed();
        }
    }
}
