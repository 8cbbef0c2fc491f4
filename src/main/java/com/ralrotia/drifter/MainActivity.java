/*
 * Hosts MainFragment in the content view and routes any URI that comes with an intent to
 * ThirdCallDispatcher, both at launch and when a new intent arrives. The switch...ByPush methods
 * let push handlers jump to a page or sub-page through the fragment.
 */
package com.ralrotia.drifter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ralrotia.drifter.thirdCall.ThirdCallDispatcher;
import com.ralrotia.report.ReportBaseActivity;

/**
 * The main screen: hosts MainFragment with its four pages. A push or third-party URI that comes
 * with the intent switches to its page.
 */
public class MainActivity extends ReportBaseActivity {
    private MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pageType = "main";
        super.onCreate(savedInstanceState);
        mainFragment = new MainFragment();
        // A fresh fragment replaces the content on every onCreate, including after a state
        // restore.
        getFragmentManager().beginTransaction().replace(android.R.id.content, mainFragment).commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has set mainFragment, so a matched URI that switches pages finds the
        // fragment.
        dispatchUri(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, so later reads see the newest URI rather than the
        // launch one.
        setIntent(intent);
        dispatchUri(intent);
    }

    private void dispatchUri(Intent intent) {
        Uri uri = intent.getData();
        // Intents without data are ignored.
        if (uri != null) {
            ThirdCallDispatcher.getInstance().dispatchIfMatched(this, uri);
        }
    }

    public void switchTalkPageByPush() {
        // mainFragment is assigned in onCreate, so these push switches need the activity to have
        // been created.
        mainFragment.switchPage(MainFragment.PageType.Talk);
    }

    public void switchFollowPageByPush() {
        mainFragment.openFollowPage();
    }

    public void switchWarmPageByPush() {
        mainFragment.openWarmPage();
    }

    public void switchCommentPageByPush() {
        mainFragment.openReplyPage();
    }

    public void switchMinePageByPush() {
        mainFragment.switchPage(MainFragment.PageType.Mine);
    }

    public void switchMatchPageByPush() {
        mainFragment.switchPage(MainFragment.PageType.Match);
    }
}
