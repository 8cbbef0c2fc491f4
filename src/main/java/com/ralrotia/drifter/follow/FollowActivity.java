/*
 * Routed screen for the follow host. It shows a FollowFragment in its content container and passes
 * the base activity's show and hide callbacks on to it.
 */
package com.ralrotia.drifter.follow;

import android.os.Bundle;

import com.ralrotia.drifter.R;
import com.ralrotia.report.ReportBaseActivity;
import com.ralrotia.route.DMRouteUri;

@DMRouteUri(host = "follow")
public class FollowActivity extends ReportBaseActivity {
    private FollowFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        this.fragment = new FollowFragment();
        // Commits even if state was already saved. onShow and onHide rely on fragment being set
        // here.
        this.getFragmentManager().beginTransaction().replace(R.id.content, this.fragment).commitAllowingStateLoss();
    }

    @Override
    public void onShow() {
        this.fragment.onShow();
    }

    @Override
    public void onHide() {
        this.fragment.onHide();
    }
}
