/*
 * Opens the report screen for a post. The static launcher packs a PeachParams under the
 * "peach_info" extra and starts this activity from the application context. onCreate passes the
 * whole extras bundle to a PeachFragment, which reads the same key back, so the key used in both
 * places must stay in step.
 */
package com.ralrotia.drifter.security.peach;

import android.content.Intent;
import android.os.Bundle;

import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.R;
import com.ralrotia.report.ReportBaseActivity;

/**
 * 举报页面
 */
public class PeachActivity extends ReportBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peach);
        Bundle arguments = getIntent().getExtras();
        // With no extras, the layout is shown empty: no page type is set and no fragment is added.
        if (arguments == null) {
            return;
        }

        pageType = "peach";

        PeachFragment fragment = new PeachFragment();
        fragment.setArguments(arguments);
        // commitAllowingStateLoss lets the transaction go through even if state was already saved,
        // where a plain commit would throw.
        getFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    /**
     * 打开举报页面
     */
    public static void showPeachActivity(PeachParams info) {
        // A null argument starts nothing.
        if (info == null) {
            return;
        }

        Intent intent = new Intent(DMApplicationLike.getApplicationInstance(), PeachActivity.class);
        intent.putExtra("peach_info", info);
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        DMApplicationLike.getApplicationInstance().startActivity(intent);
    }
}
