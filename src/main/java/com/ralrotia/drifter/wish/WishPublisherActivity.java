/*
 * Hosts the wish composer and gives back presses to it: the fragment's discard() handles closing,
 * so the default back action runs only when there is no fragment reference.
 */
package com.ralrotia.drifter.wish;

import android.os.Bundle;

import com.ralrotia.drifter.R;
import com.ralrotia.report.ReportBaseActivity;

public class WishPublisherActivity extends ReportBaseActivity {

    private WishPublisherFragment publisherFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = IGNORE_PAGE_TYPE;
        setContentView(R.layout.wish_entry_activity);

        // After recreation the framework restores the fragment, so the existing instance is reused
        // instead of a second one being added.
        if (null != savedInstanceState && getFragmentManager().findFragmentById(R.id.main) instanceof WishPublisherFragment) {
            publisherFragment = (WishPublisherFragment) getFragmentManager().findFragmentById(R.id.main);
        }
        if (null == publisherFragment) {
            publisherFragment = new WishPublisherFragment();
            getFragmentManager().beginTransaction().replace(R.id.main, publisherFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (null != publisherFragment) {
            publisherFragment.discard();
        }
        else {
            super.onBackPressed();
        }
    }
}
