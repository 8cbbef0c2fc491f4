/*
 * Hosts the profile screen for the user id in the launching intent. onCreate sets the "profile"
 * page type, builds the profile_id report parameter and puts a PeopleFragment into the main
 * container. The base activity's show, hide, foreground and background callbacks are each passed
 * on to that fragment's MainMineView, so they rely on onCreate having added the fragment and on
 * the fragment having created its view.
 */
package com.ralrotia.drifter.people;

import android.os.Bundle;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.report.EventReporter;
import com.ralrotia.report.ReportBaseActivity;
import com.ralrotia.route.DMRouteUri;

import java.util.Arrays;

@DMRouteUri(host = "profile", interceptor = PeopleInterceptor.class)
public class PeopleActivity extends ReportBaseActivity {
    public static final String FROM_PEOPLE = "from_people";
    private PeopleFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_people);

        // A missing extra gives 0, which the comparison below treats like any other id.
        long userId = getIntent().getLongExtra("userId", 0);
        String pageType = "profile";
        this.pageType = pageType;

        // the own profile is reported as "0"
        String profileId;
        if(userId != UserInfo2.getInstance().userId)
            profileId = "" + userId;
        else
            profileId = "0";

        // Example: viewing user 42 while logged in as 7 gives profile_id "42", and viewing user 7
        // gives "0".
        this.dataList = Arrays.asList(
                new EventReporter.EventParam("profile_id", profileId)
        );
        fragment = new PeopleFragment();
        // commitAllowingStateLoss lets the commit go ahead even if the activity state was already
        // saved, at the cost of the transaction being lost on restore.
        getFragmentManager().beginTransaction()
                .replace(R.id.main, fragment)
                .commitAllowingStateLoss();
    }
    @Override
    public void onShow(){
        super.onShow();
        fragment.getMineView().onShow();
    }

    @Override
    public void onHide(){
        super.onHide();
        fragment.getMineView().onHide();
        // Every hide also clears the view's loaded-info state, on top of hiding it.
        fragment.getMineView().resetInfoLoaded();
    }

    @Override
    public void onForeground(){
        super.onForeground();
        fragment.getMineView().onResume();
    }

    @Override
    public void onBackground(){
        super.onBackground();
        fragment.getMineView().onPause();
    }
}
