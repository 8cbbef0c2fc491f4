/*
 * Shows WarnFragment in R.id.main and reports the page as "like_page", a name assigned before
 * super.onCreate runs.
 */
package com.ralrotia.drifter.warn;

import android.os.Bundle;

import com.ralrotia.drifter.R;
import com.ralrotia.report.ReportBaseActivity;

public class WarnActivity extends ReportBaseActivity {

    private WarnFragment warnFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.pageName = "like_page";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn);

        warnFragment = new WarnFragment();
        // Allows committing after state is saved, at the risk of losing the transaction on
        // restore.
        getFragmentManager().beginTransaction().replace(R.id.main, warnFragment).commitAllowingStateLoss();
    }
}
