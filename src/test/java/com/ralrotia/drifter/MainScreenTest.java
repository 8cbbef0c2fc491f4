/*
 * Tests the main screen against the server that AppRunner starts. Before each test, a user is
 * signed in on the server with this device's Android ID. The returned UID and key are stored in
 * UserInfo2, and the app is launched until it reaches MainActivity. Tests drive the screen with
 * clicks, new intents and activity results, and create server data as a second device through rpc.
 * They poll with waitFor until the expected text or count appears. assertShown checks that exactly
 * one of the four pages is visible.
 */
package com.ralrotia.drifter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;


import bellenor.BcDataComm;
import bellenor.FcgiBcFeed;
import bellenor.FcgiBcPost;
import bellenor.FcgiOnboard;

import com.google.protobuf.Message;
import com.nb.videolib.play.video.VideoItem;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.DeviceInfo;
import com.ralrotia.drifter.square.SquareFeedItemView;
import com.ralrotia.drifter.square.SquareTabCustomView;
import com.ralrotia.drifter.square.SquareTagListView;
import com.ralrotia.drifter.talk.TalkRedPoints;
import com.ralrotia.drifter.tags.TagsListActivity;
import com.ralrotia.drifter.video.DMVideoPalyActivity;

import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: a signed-in user starts on the square; each tab, the release button, a push, the tag strip. */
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
        // The profile is filled in before launching, and the launch must end on MainActivity for
        // any test to run.
        user.setFirstStart(false);
        // The app's device signs in on the server, which binds its device_id2 header to that user.
        FcgiOnboard.FcgiAuthorizationRsp me = signIn(DeviceInfo.getAndroidId(RuntimeEnvironment.getApplication()) + "");
        user.saveUserId(me.getUID());
        user.saveLogin("13800000000", me.getUID(), me.getSKey(), "sig", 0);
        user.saveBirthday(1, 1998, 5, 20);
        user.setAvatarUrl("http://127.0.0.1/avatar.png");
        user.saveAvatarNick(0, 0, "行人");
        // launch follows each activity that gets started, so this is the last screen reached.
        Activity screen = AppRunner.launch();
        assertEquals(MainActivity.class, screen.getClass());
        main = (MainActivity) screen;
    }

    @Test
    public void startsOnTheSquareAndEachTabOpensItsPage() {
        assertShown(R.id.main_subview_square);
        // Each pair is a tab button and the page it must show. Square comes last, so the loop also
        // proves that returning to the start page works.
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
        // The match tab is chosen first, so the later assertShown proves that a returned post
        // switches back to the square.
        main.findViewById(R.id.main_match).performClick();
        main.findViewById(R.id.main_release).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PublisherActivity.class.getName(), next.getComponent().getClassName());

        // The result carries the post as serialized BcPostFullInfo bytes under the post extra.
        byte[] post = BcDataComm.BcPostFullInfo.newBuilder().setID("p1").setText("刚发的帖子").build().toByteArray();
        // receiveResult delivers the result as if the publisher had finished with RESULT_OK.
        shadowOf(main).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("post", post));
        ShadowLooper.idleMainLooper();
        assertShown(R.id.main_subview_square);
        assertTrue(AppRunner.texts(main.findViewById(R.id.main_subview_square)).contains("刚发的帖子"));
    }

    @Test
    public void pushAndThirdPartyCallsSwitchPagesAndBecomeTheScreensIntent() {
        // onNewIntent is called directly, as when a link arrives while the screen is already
        // running; action=chat must bring up the talk page.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dmscheme://com.bc.push/notify?action=chat")));
        ShadowLooper.idleMainLooper();
        assertShown(R.id.main_subview_talk);
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dmscheme://com.bc.thirdcall/open?action=lantern")));
        ShadowLooper.idleMainLooper();
        assertShown(R.id.main_subview_match);
        // The latest new intent replaces the screen's own, so getIntent now returns the
        // third-party URI.
        assertEquals("dmscheme://com.bc.thirdcall/open?action=lantern", main.getIntent().getDataString());
    }

    @Test
    public void squareListsServerPostsAndALikeTapCountsOnTheServer() throws Exception {
        // A second device signs in so it can create posts that the signed-in user then sees as
        // another user's.
        signIn("dev-square-other");
        String id = post("dev-square-other", "广场上的新帖子", false);
        // Two posts are made so the check below shows that the list holds more than one server
        // post.
        post("dev-square-other", "广场上最新的帖子", false);
        refreshUntilShown("广场上的新帖子");
        assertTrue(AppRunner.texts(main.findViewById(R.id.main_subview_square)).contains("广场上最新的帖子"));
        ShadowLooper.idleMainLooper();
        // After layout, a content width above 0 shows the text area was given room, not squeezed
        // to nothing.
        assertTrue("the card's text has room below the author's row", feedItem("广场上的新帖子").findViewById(R.id.feedbase_item_content).getWidth() > 0);

        feedItem("广场上的新帖子").findViewById(R.id.feedbase_item_like_area).performClick();
        // Polls the server's like count for that post, so the tap is checked on the server and not
        // only on screen.
        waitFor(() -> likes(id) == 1);
        ShadowLooper.idleMainLooper();
        // The card then shows the count 1.
        assertTrue(AppRunner.texts(feedItem("广场上的新帖子")).contains("1"));
    }

    @Test
    public void aVideoPostInTheSquareOpensThePlayer() throws Exception {
        signIn("dev-square-other");
        post("dev-square-other", "一段视频", true);
        refreshUntilShown("一段视频");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the player opens at most once per 2 s
        feedItem("一段视频").findViewById(R.id.dm_playView).performClick();
        Intent[] opened = {null};
        // The one-element array lets the lambda keep the started intent; polling allows for the
        // player to open after asynchronous work.
        waitFor(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(DMVideoPalyActivity.class.getName(), opened[0].getComponent().getClassName());
        // The VideoItem under video_bean carries the post's video URL unchanged.
        assertEquals("/square.mp4", ((VideoItem) opened[0].getSerializableExtra("video_bean")).getVideoUrl());
    }

    @Test
    public void tagStripShowsTheServersTagsAndATapOpensThatTagsFeed() throws Exception {
        signIn("dev-square-other");
        // Each post carries one tag, so the strip can list three tags and each tag feed has
        // exactly one matching post.
        for (String tag : new String[]{"晨跑", "读书", "摄影"}) post("dev-square-other", tag + "的帖子", false, tag);
        refreshUntilShown("摄影的帖子");
        SquareTagListView strip = find(main.findViewById(R.id.main_subview_square), SquareTagListView.class).get(0);
        waitFor(() -> AppRunner.texts(strip).containsAll(Arrays.asList("晨跑", "读书", "摄影")));

        AppContextHolder.setCurrentActivity(main); // the route starts there (the lifecycle tracker is the first test's)
        // Strip children are matched by their text rather than by position.
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (AppRunner.texts(strip.getChildAt(i)).contains("读书")) strip.getChildAt(i).performClick();
        }
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TagsListActivity.class.getName(), opened.getComponent().getClassName());
        // follow builds TagsListActivity from that intent, then any activity it starts.
        Activity feed = AppRunner.follow(opened);
        waitFor(() -> AppRunner.texts(feed.getWindow().getDecorView()).contains("读书的帖子"));
        // The other tag's post must be absent, showing the feed is filtered by the tapped tag.
        assertFalse(AppRunner.texts(feed.getWindow().getDecorView()).contains("摄影的帖子"));
    }

    @Test
    public void aClosedMainScreenNoLongerHearsRedPointChanges() {
        // A separate MainActivity is created and then paused, stopped and destroyed, leaving the
        // test's own main screen untouched.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Index 1 of getCompoundDrawables is the top drawable, the icon of the talk tab.
        Drawable talkIcon = ((TextView) closed.get().findViewById(R.id.main_talk)).getCompoundDrawables()[1];
        closed.pause().stop().destroy();
        boolean[] redrawn = {false};
        // Any invalidate of the icon after destruction sets the flag.
        talkIcon.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                redrawn[0] = true;
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });
        // Raising the count makes RedPointNode post an update for this node and each parent
        // through ReddotManager; the closed screen must not react by redrawing.
        TalkRedPoints.imNode.setCount(TalkRedPoints.imNode.getCount() + 1);
        assertFalse("the closed screen's talk tab still takes the count", redrawn[0]);
    }

    /**
     * Taps the selected 推荐 tab again, which scrolls its page to the top and refreshes it, until the post shows
     * (a tap while the page's first load is still out is refused).
     */
    private void refreshUntilShown(String text) {
        // At most five refresh taps, each waiting up to two seconds, before the final assert
        // fails.
        for (int i = 0; i < 5 && feedItem(text) == null; i++) {
            for (SquareTabCustomView tab : find(main.getWindow().getDecorView(), SquareTabCustomView.class)) {
                // The click is sent to the tab view's parent, not to the custom tab view itself.
                if (AppRunner.texts(tab).contains("推荐")) ((View) tab.getParent()).performClick();
            }
            waitFor(() -> feedItem(text) != null, 2000);
        }
        assertTrue(text, feedItem(text) != null);
    }

    private SquareFeedItemView feedItem(String text) {
        for (SquareFeedItemView item : find(main.findViewById(R.id.main_subview_square), SquareFeedItemView.class)) {
            if (AppRunner.texts(item).contains(text)) return item;
        }
        return null;
    }

    /**
     * Collects every view of the given type, the root included, depth first with parents before
     * their children.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Waits ten seconds and throws AssertionError on timeout, so the test fails.
        if (!waitFor(condition, 10000)) throw new AssertionError("timed out");
    }

    private static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // Each round advances the main looper's clock by 50 ms and sleeps 20 ms of real time, so
        // work on other threads, such as network calls, can finish.
        while (!condition.getAsBoolean()) {
            // The deadline uses wall-clock time, not the looper clock that idleFor advances.
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    private static FcgiOnboard.FcgiAuthorizationRsp signIn(String device) throws Exception {
        return FcgiOnboard.FcgiAuthorizationRsp.parseFrom(rpc(device, "fcgi/onboard/authorization",
                FcgiOnboard.FcgiAuthorizationReq.newBuilder().setOAuthPlatType(1).setQQOpenID("qq-" + device).build()));
    }

    private static String post(String device, String text, boolean video, String... tags) throws Exception {
        BcDataComm.BcPosterDetail.Builder detail = BcDataComm.BcPosterDetail.newBuilder().setText(text);
        for (String tag : tags) detail.addTagList(BcDataComm.BcTagInfo.newBuilder().setTagName(tag));
        // A video post carries one 720x1280 video at /square.mp4, the URL the player test expects.
        if (video) detail.addVideoList(BcDataComm.BcPostVideoInfo.newBuilder().setUrl("/square.mp4").setWidth(720).setHeight(1280));
        return FcgiBcPost.BcCreatePostRsp.parseFrom(rpc(device, "fcgi/bcpost/createpost",
                FcgiBcPost.BcCreatePostReq.newBuilder().setPost(detail).build())).getPost().getID();
    }

    private static long likes(String id) {
        // Checked exceptions are wrapped so the method can be called inside a BooleanSupplier
        // lambda.
        try {
            return FcgiBcFeed.BcQueryPostInfoRsp.parseFrom(rpc("dev-square-other", "fcgi/bcfeed/querypostinfo",
                    FcgiBcFeed.BcQueryPostInfoReq.newBuilder().setPostID(id).build())).getPostInfo().getLikeCnt();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] rpc(String device, String name, Message req) throws Exception {
        // The device name goes in the device_id2 header, which the server binds to a user at
        // sign-in, and the body is the request's protobuf bytes.
        Request request = new Request.Builder().url(System.getProperty("drifter.server") + "/" + name).header("device_id2", device)
                .post(RequestBody.create(req.toByteArray(), MediaType.get("application/x-protobuf"))).build();
        try (Response rsp = new OkHttpClient().newCall(request).execute()) {
            // Any Fcgi-Ret header on the response fails the assertion, named after the call.
            assertEquals(name, null, rsp.header("Fcgi-Ret"));
            return rsp.body().bytes();
        }
    }

    private void assertShown(int pageId) {
        int[] pages = {R.id.main_subview_square, R.id.main_subview_talk, R.id.main_subview_match, R.id.main_subview_mine};
        for (int page : pages) {
            // Every page other than the wanted one must be GONE, not merely INVISIBLE.
            assertEquals("page " + page, page == pageId ? View.VISIBLE : View.GONE, main.findViewById(page).getVisibility());
        }
    }
}
