package com.ralrotia.drifter;

import android.os.Bundle;

import com.ralrotia.report.ReportBaseActivity;

/**
 * Hosts PublisherFragment. Started for result by the main screen (request code 1) and by a tag
 * feed (101, extras "tag_id"/"tag_name" preselect the tag); the fragment sets RESULT_OK with the
 * "post" extra.
 */
public class PublisherActivity extends ReportBaseActivity {

    private PublisherFragment publisherFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = IGNORE_PAGE_TYPE;
        setContentView(R.layout.activity_publisher);

        if (null != savedInstanceState && getFragmentManager().findFragmentById(R.id.main) instanceof PublisherFragment) {
            publisherFragment = (PublisherFragment) getFragmentManager().findFragmentById(R.id.main);
        } else {
            publisherFragment = new PublisherFragment();
            getFragmentManager().beginTransaction().replace(R.id.main, publisherFragment).commitAllowingStateLoss();
        }
        // The tag must be set before the fragment's view is created.
        if (getIntent().hasExtra("tag_name")) {
            publisherFragment.setTag(getIntent().getIntExtra("tag_id", 0), getIntent().getStringExtra("tag_name"));
        }
    }

    @Override
    public void onBackPressed() {
        publisherFragment.onDiscard();
    }
}
