/*
 * Runs the whole sign-up sequence inside one activity by swapping its content view: login, then
 * birthday and gender, then avatar, and finally a launch of MainActivity. Which step shows is
 * decided from the UserInfo2 singleton. A user id of 0 (or, in union-login mode, no phone number)
 * means login, a year of 0 means the birthday step, and an empty avatar URL means the avatar step.
 * When started with EXTRA_UNION_LOGIN set, the activity only does the phone login, reports the
 * outcome in an ACTION_UNION_LOGIN broadcast and finishes. Page enter and exit events go to
 * PageTracker at each step and around pause and resume.
 */
package com.ralrotia.drifter.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralrotia.boot.beacon.BeaconUploader;
import com.ralrotia.boot.rqd.UpgradeManager;
import com.ralrotia.drifter.MainActivity;
import com.ralrotia.drifter.RouteParams;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.report.EventReporter;
import com.ralrotia.report.PageTracker;
import com.ralrotia.ui.base.BaseActivity;

import java.util.Arrays;

/**
 * 注册流程：登录、填写生日、选择头像，完成后进入主界面
 */
public class RegisterActivity extends BaseActivity {
    /**
     * A boolean intent extra. On the starting intent it selects union-login mode. On the outgoing
     * broadcast it is true for a completed login and false when the user backs out.
     */
    public static final String EXTRA_UNION_LOGIN = "EXTRA_UNION_LOGIN";
    /**
     * Broadcast action sent when union-login mode ends, whether the login succeeded or not.
     */
    public static final String ACTION_UNION_LOGIN = "ACTION_UNION_LOGIN";
    /**
     * 忽略页面切换的统计
     */
    private boolean navigatingAway = false;

    /**
     * The first screen is chosen at once from the saved user state, not from a fixed layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeToNextStep();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The upgrade check runs on every resume, not only when the activity is created.
        UpgradeManager.getInstance().checkUpgradeNow();
        // The flag is true after a pause or a deliberate departure, so the current page is entered
        // again exactly once. For example, a pause records an exit and sets the flag; the next
        // resume records an enter and clears it.
        if (navigatingAway) {
            PageTracker.getInstance().enterPage(PageTracker.getCurrentPageType());
            navigatingAway = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The exit record is skipped when startMainActivity or onBackPressed has already set the
        // flag, so one departure gives at most one exit event from here.
        if (!navigatingAway) {
            PageTracker.getInstance().exitPage(PageTracker.getCurrentPageType());
            navigatingAway = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Set first so that the onPause following finish() does not record a second exit.
        navigatingAway = true;
        // In union-login mode, backing out broadcasts a false result and closes. Otherwise the
        // partly filled user state is wiped and the welcome screen replaces this one.
        if (getIntent() != null && getIntent().getBooleanExtra(EXTRA_UNION_LOGIN, false)) {
            PageTracker.getInstance().exitPage("reg_phone_verification_page");
            Intent intent = new Intent(ACTION_UNION_LOGIN);
            intent.putExtra(EXTRA_UNION_LOGIN, false);
            sendBroadcast(intent);
            finish();
        } else {
            UserInfo2.getInstance().clearAll();
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        }
    }

    /**
     * The order of the checks sets where a user resumes. For example, a user who has an id and a
     * birth year but no avatar lands straight on the avatar step.
     */
    private void routeToNextStep() {
        if (getIntent().getBooleanExtra(EXTRA_UNION_LOGIN, false)) {
            // In union mode only the phone number is checked, not the user id. When a number is
            // present, routing falls through to the birthday and avatar checks.
            if (TextUtils.isEmpty(UserInfo2.getInstance().phoneNum)) {
                PageTracker.getInstance().enterPage("reg_phone_verification_page", Arrays.asList(new EventReporter.EventParam("login_option", UserInfo2.getInstance().userLoginType + ""), new EventReporter.EventParam("enter_from", PageTracker.getCurrentPageType())));
                showLoginView();
                return;
            }
        } else {
            // A user id of 0 means no account has signed in yet.
            if (UserInfo2.getInstance().userId == 0) {
                showLoginView();
                return;
            }
        }
        // Reached only when login is already done, so the tracker's login page is closed before
        // the next step opens.
        PageTracker.getInstance().exitPage("login_page");
        if (UserInfo2.getInstance().year == 0) {
            showBirthdayPage();
        } else if (UserInfo2.getInstance().avatarUrl.length() <= 0) {
            showAvatarPage();
        } else {
            startMainActivity(RouteParams.Route.FROM_REGISTER_TO_MAIN, null);
        }
    }

    /**
     * The login view gets this activity as its container plus a callback. On success the callback
     * repeats the birthday, avatar and main routing of routeToNextStep. Its back action goes
     * through onBackPressed, so both ways out behave alike.
     */
    private void showLoginView() {
        UserLoginView loginView = new UserLoginView(this);
        setContentView(loginView);
        loginView.setContainer(this);
        loginView.setCallback(new UserLoginView.LoginViewCallback() {
            @Override
            public void onLoginCompleted(boolean firstTime) {
                // In union mode a successful login broadcasts true and closes; the birthday and
                // avatar steps are not shown here.
                if (getIntent() != null && getIntent().getBooleanExtra(EXTRA_UNION_LOGIN, false)) {
                    PageTracker.getInstance().exitPage("reg_phone_verification_page");
                    Intent intent = new Intent(ACTION_UNION_LOGIN);
                    intent.putExtra(EXTRA_UNION_LOGIN, true);
                    sendBroadcast(intent);
                    finish();
                } else {
                    final long userId = UserInfo2.getInstance().userId;
                    // The signed-in id is handed to BeaconUploader before the page exit below is
                    // recorded.
                    BeaconUploader.getInstance().setUserId(userId);
                    PageTracker.getInstance().exitPage("login_page");

                    if (UserInfo2.getInstance().year == 0) {
                        showBirthdayPage();
                    } else if (TextUtils.isEmpty(UserInfo2.getInstance().avatarUrl)) {
                        showAvatarPage();
                    } else {
                        startMainActivity(RouteParams.Route.FROM_REGISTER_TO_MAIN, null);
                    }
                }
            }

            @Override
            public void onBack() {
                onBackPressed();
            }
        });
    }

    /**
     * Records entering the page with the user id. The view's callback ends the step through
     * onBirthdayDone.
     */
    private void showBirthdayPage() {
        PageTracker.getInstance().enterPage("reg_identity_info", Arrays.asList(new EventReporter.EventParam("user_id", UserInfo2.getInstance().userId + "")));
        UserBirthdayView birthdayView = new UserBirthdayView(this);
        setContentView(birthdayView);
        birthdayView.setCallback(() -> {
            onBirthdayDone();
        });
    }

    /**
     * The avatar step always follows the birthday step, even if an avatar URL already exists.
     */
    private void onBirthdayDone() {
        PageTracker.getInstance().exitPage("reg_identity_info");
        showAvatarPage();
    }

    private void showAvatarPage() {
        PageTracker.getInstance().enterPage("reg_avatar_info", Arrays.asList(new EventReporter.EventParam("user_id", UserInfo2.getInstance().userId + "")));
        UserFaceSelectView faceSelectView = new UserFaceSelectView(this);
        setContentView(faceSelectView);
        faceSelectView.setCallback(() -> {
            completeRegistration();
        });
    }

    /**
     * Runs once the avatar view calls back. The login type is reported as its stored number.
     */
    private void completeRegistration() {
        EventReporter.getInstance().reportEvent("reg_flow_complete", Arrays.asList(new EventReporter.EventParam("reg_option", UserInfo2.getInstance().userLoginType + "")));
        PageTracker.getInstance().exitPage("reg_avatar_info");
        startMainActivity(RouteParams.Route.FROM_REGISTER_TO_MAIN, null);
    }

    /**
     * data is placed in RouteParams as given, and every call here passes null. The route tells
     * MainActivity that it came from registration.
     */
    private void startMainActivity(RouteParams.Route route, byte[] data) {
        // Set before leaving so that onPause does not record an exit for the current page.
        navigatingAway = true;
        RouteParams routeParams = new RouteParams();
        routeParams.route = route;
        routeParams.data = data;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("startParam", routeParams);
        // finish() closes this activity, so Back from the main screen does not come back to
        // registration.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
