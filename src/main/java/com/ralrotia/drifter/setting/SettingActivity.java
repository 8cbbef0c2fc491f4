/*
 * Hosts SettingFragment under the "setting" route. It sets the page type after super.onCreate and
 * replaces the main container with the fragment.
 */
package com.ralrotia.drifter.setting;

import android.os.Bundle;

import com.ralrotia.drifter.R;
import com.ralrotia.report.ReportBaseActivity;
import com.ralrotia.route.DMRouteUri;

@DMRouteUri(host = "setting")
public class SettingActivity extends ReportBaseActivity {
    private SettingFragment settingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        pageType = "settings_page";

        settingFragment = new SettingFragment();
        // Allows the commit even after state has been saved instead of throwing.
        getFragmentManager().beginTransaction().replace(R.id.main, settingFragment).commitAllowingStateLoss();
    }

}
