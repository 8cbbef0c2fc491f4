/*
 * Screen routed under the "comment" host that places a single ReplyFragment in its main container.
 */
package com.ralrotia.drifter.reply;

import android.os.Bundle;

import com.ralrotia.drifter.R;
import com.ralrotia.report.ReportBaseActivity;
import com.ralrotia.route.DMRouteUri;

@DMRouteUri(host = "comment")
public class ReplyActivity extends ReportBaseActivity {

    private ReplyFragment replyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // pageType is set before super.onCreate so it is already in place when the base class's
        // onCreate runs.
        this.pageType = "reply_page";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        replyFragment = new ReplyFragment();
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved, at the
        // cost of that fragment state being lost.
        getFragmentManager().beginTransaction()
            .replace(R.id.main, replyFragment)
            .commitAllowingStateLoss();
    }
}
