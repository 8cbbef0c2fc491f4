package com.ralrotia.drifter;

import android.content.Intent;
import android.os.Bundle;

import com.ralrotia.drifter.register.RegisterActivity;
import com.ralrotia.drifter.register.UserGuideActivity;
import com.ralrotia.drifter.register.WelcomeActivity;
import com.ralrotia.report.ReportBaseActivity;

/**
 * The launcher: loads the saved user and hands on to the guide, the welcome screen, register or
 * the main screen. Push and deep-link URIs come in as the intent's data and go on to the main screen.
 */
public class SplashActivity extends ReportBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pageType = "splash";
        super.onCreate(savedInstanceState);
        UserInfo2.getInstance().loadStartState();
        startActivity(nextScreen());
        overridePendingTransition(0, 0);
        finish();
    }

    private Intent nextScreen() {
        UserInfo2 user = UserInfo2.getInstance();
        if (user.getFirstStart()) {
            return new Intent(this, UserGuideActivity.class);
        }
        if (user.isLoggedOut()) {
            return new Intent(this, WelcomeActivity.class);
        }
        if (user.needsProfileSetup()) {
            return new Intent(this, RegisterActivity.class);
        }
        RouteParams routeParams = new RouteParams();
        routeParams.route = RouteParams.Route.FROM_SPLASH_TO_MAIN;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("startParam", routeParams);
        intent.setData(getIntent().getData());
        return intent;
    }
}
