/*
 * Hosts UserProfileFragment in the main container. It sets its page type before super.onCreate,
 * unlike the other reporting activities here, which set it after.
 */
package com.ralrotia.drifter.setting;

import android.os.Bundle;

import com.ralrotia.drifter.R;
import com.ralrotia.report.ReportBaseActivity;

public class UserProfileActivity extends ReportBaseActivity {
    private UserProfileFragment profileFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pageType = "edit_info_page";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        profileFragment = new UserProfileFragment();
        // Allows the commit after state has been saved instead of throwing.
        getFragmentManager().beginTransaction().replace(R.id.main, profileFragment).commitAllowingStateLoss();
    }
}
