/*
 * Shows the first-launch guide video full screen and opens WelcomeActivity once the view reports
 * the guide is done, forwarding pause and resume so playback continues where it stopped.
 */
package com.ralrotia.drifter.register;

import android.content.Intent;
import android.os.Bundle;

import com.ralrotia.report.EventReporter;
import com.ralrotia.report.ReportBaseActivity;

import java.util.Arrays;

// 用户引导页
public class UserGuideActivity extends ReportBaseActivity {

    private UserGuideView guideView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so anything there that reads them sees these values.
        pageType = "app_story";
        dataList = Arrays.asList(new EventReporter.EventParam("user_id", ""));

        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);

        initGuideView();
    }

    private void initGuideView() {
        guideView =  new UserGuideView(this);
        setContentView(guideView);
        guideView.setPackageName(getPackageName());
        guideView.setCallback(() -> onGuideFinished());
    }

    private void onGuideFinished() {
        jumpToWelcome();
    }

    private void jumpToWelcome() {
        startActivity(new Intent(this, WelcomeActivity.class));

        // Finishing after the start takes the guide out of the back stack.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        guideView.resumePlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        guideView.pausePlayback();
    }

}
