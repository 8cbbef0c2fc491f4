/*
 * Screen that WishInterceptor lets the lantern route open; it reports under page type
 * match_lantern_page and hosts a WishFragment in R.id.main.
 */
package com.ralrotia.drifter.wish;

import android.os.Bundle;

import com.ralrotia.drifter.R;
import com.ralrotia.report.ReportBaseActivity;
import com.ralrotia.route.DMRouteUri;

@DMRouteUri(host = "lantern", interceptor = WishInterceptor.class)
public class WishEntryActivity extends ReportBaseActivity {

    private WishFragment entryFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = "match_lantern_page";
        setContentView(R.layout.wish_entry_activity);

        // A new fragment replaces the container on every onCreate, including after recreation.
        entryFragment = new WishFragment();
        getFragmentManager().beginTransaction().replace(R.id.main, entryFragment).commitAllowingStateLoss();
    }
}
