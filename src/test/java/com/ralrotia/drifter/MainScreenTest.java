package com.ralrotia.drifter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;


import bellenor.BcDataComm;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (issue 14): a signed-in user starts on the square; each tab, the release button and a push. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void signedInUserStarts() throws Exception {
        UserInfo2 user = UserInfo2.getInstance();
        user.setFirstStart(false);
        user.saveUserId(10001);
        user.saveLogin("13800000000", 10001, "key", "sig", 0);
        user.saveBirthday(1, 1998, 5, 20);
        user.setAvatarUrl("http://127.0.0.1/avatar.png");
        user.saveAvatarNick(0, 0, "行人");
        Activity screen = AppRunner.launch();
        assertEquals(MainActivity.class, screen.getClass());
        main = (MainActivity) screen;
    }

    @Test
    public void startsOnTheSquareAndEachTabOpensItsPage() {
        assertShown(R.id.main_subview_square);
        int[][] tabs = {{R.id.main_talk, R.id.main_subview_talk}, {R.id.main_match, R.id.main_subview_match},
                {R.id.main_mine, R.id.main_subview_mine}, {R.id.main_square, R.id.main_subview_square}};
        for (int[] tab : tabs) {
            main.findViewById(tab[0]).performClick();
            ShadowLooper.idleMainLooper();
            assertShown(tab[1]);
        }
    }

    @Test
    public void releaseButtonOpensThePublisherAndTheNewPostShowsOnReturn() {
        main.findViewById(R.id.main_match).performClick();
        main.findViewById(R.id.main_release).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PublisherActivity.class.getName(), next.getComponent().getClassName());

        byte[] post = BcDataComm.BcPostFullInfo.newBuilder().setID("p1").setText("刚发的帖子").build().toByteArray();
        shadowOf(main).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("post", post));
        ShadowLooper.idleMainLooper();
        assertShown(R.id.main_subview_square);
        assertTrue(AppRunner.texts(main.findViewById(R.id.main_subview_square)).contains("刚发的帖子"));
    }

    @Test
    public void pushAndThirdPartyCallsSwitchPages() {
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dmscheme://com.bc.push/notify?action=chat")));
        ShadowLooper.idleMainLooper();
        assertShown(R.id.main_subview_talk);
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dmscheme://com.bc.thirdcall/open?action=lantern")));
        ShadowLooper.idleMainLooper();
        assertShown(R.id.main_subview_match);
    }

    private void assertShown(int pageId) {
        int[] pages = {R.id.main_subview_square, R.id.main_subview_talk, R.id.main_subview_match, R.id.main_subview_mine};
        for (int page : pages) {
            assertEquals("page " + page, page == pageId ? View.VISIBLE : View.GONE, main.findViewById(page).getVisibility());
        }
    }
}
