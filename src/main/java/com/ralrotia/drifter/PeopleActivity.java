/*
 * Shows, inside a ProfileFragment, the profile of the user whose id arrives in the "userID" extra,
 * and reports the page as "profile". The base class handles page show and hide and app foreground
 * and background events first, then they are passed to the fragment's page view. Those handlers
 * rely on onCreate having created the fragment.
 */
package com.ralrotia.drifter;

import android.content.Intent;
import android.os.Bundle;

import com.ralrotia.report.ReportBaseActivity;

import java.util.Arrays;

public class PeopleActivity extends ReportBaseActivity {

    private ProfileFragment profileFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people);
        Intent intent = getIntent();
        // A missing extra yields 0.
        long id = intent.getLongExtra("userID", 0);

        super.pageName = "profile";

        // The user's own profile is reported as "0". For example, id 42 with session userId 42
        // gives "0", and id 17 gives "17".
        String myProfileId = "" + id;
        if (id == UserSession.getInstance().userId){
            myProfileId = "0";
        }
        super.pageParams = Arrays.asList(new com.ralrotia.report.Reporter.Param("profile_id", myProfileId));

        profileFragment = new ProfileFragment();
        getFragmentManager().beginTransaction().replace(R.id.main, profileFragment).commitAllowingStateLoss();
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        profileFragment.getPageView().onPageShow();
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        profileFragment.getPageView().onPageHide();
        profileFragment.getPageView().onPageLeave();
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        profileFragment.getPageView().onAppForeground();
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
        profileFragment.getPageView().onAppBackground();
    }
}
