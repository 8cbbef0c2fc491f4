/*
 * Hosts UserNickFragment in the main container. It extends BaseActivity rather than the reporting
 * base, so it sets no page type.
 */
package com.ralrotia.drifter.setting;

import android.os.Bundle;

import com.ralrotia.drifter.R;
import com.ralrotia.ui.base.BaseActivity;

public class UserNickActivity extends BaseActivity {
    private UserNickFragment nickFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_nick);

        nickFragment = new UserNickFragment();
        // Allows the commit after state has been saved instead of throwing.
        getFragmentManager().beginTransaction().replace(R.id.main, nickFragment).commitAllowingStateLoss();
    }
}
