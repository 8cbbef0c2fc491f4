/*
 * Routed screen for the like list: it sets the report page type "like_page" before calling the
 * base onCreate, then shows a new WarmFragment in R.id.main and commits even if state was already
 * saved.
 */
package com.ralrotia.drifter.warm;

import android.os.Bundle;

import com.ralrotia.drifter.R;
import com.ralrotia.report.ReportBaseActivity;
import com.ralrotia.route.DMRouteUri;

@DMRouteUri(host = "warm")
public class WarmActivity extends ReportBaseActivity {
    private WarmFragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pageType = "like_page";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warm);
        fragment = new WarmFragment();
        getFragmentManager().beginTransaction().
                replace(R.id.main, fragment).commitAllowingStateLoss();
    }
}
