/*
 * Drives the app's profile, follow, block, nickname, avatar, sign-out and routing screens under
 * Robolectric against an HTTP server that AppRunner starts once for the class. Before each test,
 * two fresh users are made through the server's own endpoints via call. The app is then signed in
 * as the first by writing credentials into UserInfo2 and logging in to TIMManager, and the
 * FollowManager singleton is reset. Pages are started through shown, which decides whether the
 * page-show hook still has to be called, and waitFor awaits each asynchronous result by polling
 * while it idles the main looper. Reported events are read back from the "UserAction" log tag.
 */
package com.ralrotia.drifter.people;

import static com.ralrotia.drifter.AppRunner.click;
import static com.ralrotia.drifter.AppRunner.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.Message;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.drifter.AppRunner;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.follow.FollowActivity;
import com.ralrotia.drifter.follow2.FollowApi;
import com.ralrotia.drifter.follow2.FollowManager;
import com.ralrotia.drifter.login.UserProfileManager;
import com.ralrotia.drifter.setting.SettingActivity;
import com.ralrotia.drifter.setting.UserNickActivity;
import com.ralrotia.drifter.setting.UserProfileActivity;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.mediaPicker.ui.PickerPreviewActivity;
import com.ralrotia.report.ReportBaseActivity;
import com.ralrotia.route.DMRouter;
import com.ralrotia.ui.button.UIButton;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import bellenor.BcDataComm;
import bellenor.FcgiBcPost;
import bellenor.FcgiOnboard;
import bellenor.FcgiSns;
import bellenor.FcgiUserprofile;
import bellenor.MvpUserComm;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;

/**
 * Profiles, follows, blocks and settings against the stand-in server: users and posts are made
 * through the server's own endpoints, the app is signed in as the first user and driven through its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleFlowTest {
    /**
     * Counter shared by all tests in the class; it makes each test's nicknames differ from the
     * ones earlier tests left on the same server.
     */
    private static int seq = 0;

    /** A user made on the server. */
    private static class User {
        /**
         * Credentials handed out by the server's authorization answer; call sends uid and skey as
         * headers, and signInAs also uses sig for the IM login.
         */
        long uid;
        String skey, sig, nick;
    }

    @BeforeClass
    public static void server() throws Exception {
        // Started once, so users and posts made by earlier tests stay on the server for later
        // ones.
        AppRunner.startServer();
    }

    /**
     * The signed-in user and a second user made fresh before every test.
     */
    private User me, other;

    @Before
    public void users() throws Exception {
        // seq is raised once and reused for the second user, so both users of one test share a
        // suffix: with seq 3 they are 甲3 and 乙3.
        me = newUser("甲" + (++seq));
        other = newUser("乙" + seq);
        signInAs(me);
        UserInfo2.getInstance().setFirstStart(false);
        // FollowManager is a process-wide singleton, so relations cached by an earlier test would
        // otherwise leak into this one.
        FollowManager.getInstance().reset();
    }

    @Test
    public void otherProfileShowsTheirPosts() throws Exception {
        post(other, "乙的第一条动态");
        Activity profile = openProfile(other);
        // The post text shows only after the profile's post list has come back from the server.
        waitFor(() -> AppRunner.texts(profile.getWindow().getDecorView()).contains("乙的第一条动态"));
        assertEquals(other.nick, ((TextView) profile.findViewById(R.id.main_mine_flag)).getText().toString());
        tap(profile.findViewById(R.id.left)); // the top bar's back side
        assertTrue(profile.isFinishing());
    }

    @Test
    public void goingToTheBackgroundExitsTheProfileAndReportsThePostsStillShown() throws Exception {
        post(other, "一直在屏幕上的动态");
        Activity profile = openProfile(other);
        waitFor(() -> AppRunner.texts(profile.getWindow().getDecorView()).contains("一直在屏幕上的动态"));
        Thread.sleep(2500); // the list may settle up to 1.2 s after the answer; a post counts after 1.2 s on screen

        ((PeopleActivity) profile).onBackground(); // as ActivityLifecycleTracker calls it when the app leaves
        // Exactly one long-impression event is expected, because the profile shows one post and
        // the sleep above kept it on screen past the threshold.
        waitFor(() -> reported("profile_post_long_impression").size() == 1);
        // Only enter and exit events are kept; the last of them must be an exit, so backgrounding
        // has closed the page in the reports.
        List<String> pageEvents = reported("profile_");
        pageEvents.retainAll(Arrays.asList("profile_enter", "profile_exit"));
        assertEquals("profile_exit", pageEvents.get(pageEvents.size() - 1));
    }

    @Test
    public void followShowsInBothListsThenUnfollow() throws Exception {
        Activity profile = openProfile(other);
        // the nickname comes from the intent at once; wait for the profile's own answer (it sets the follow state)
        waitFor(() -> ((TextView) profile.findViewById(R.id.main_mine_status)).length() > 0);
        assertEquals(other.nick, ((TextView) profile.findViewById(R.id.main_mine_flag)).getText().toString());
        clickFollow(profile);
        // The relation changes only once the server has answered the follow, which is why it is
        // polled and not checked at once.
        waitFor(() -> FollowManager.getInstance().getRelation(other.uid) == FollowManager.FollowRelation.ME_FOLLOW);
        // Following sends a greeting into the one-to-one conversation with the followed user, so
        // that conversation must now have a last message.
        assertNotNull("greeting sent", TIMManager.getInstance().getConversation(TIMConversationType.C2C, "" + other.uid).getLastMsg());

        Activity follows = shown(Robolectric.buildActivity(FollowActivity.class));
        click(follows, R.id.me_follow_tab);
        waitFor(() -> listTexts(follows, R.id.me_follow_list).contains(other.nick));
        assertTrue("the list has width below the tabs", follows.findViewById(R.id.me_follow_view).getWidth() > 0);

        // Switching users in the same process; other's fans list can only show me if the follow
        // reached the server.
        signInAs(other);
        Activity fans = shown(Robolectric.buildActivity(FollowActivity.class));
        click(fans, R.id.follow_me_tab);
        waitFor(() -> listTexts(fans, R.id.follow_me_list).contains(me.nick));

        // Back to me, so the second click on the profile's follow button acts as the follower; on
        // a followed user it asks for confirmation first.
        signInAs(me);
        clickFollow(profile);
        tap(QueryDialog.current.cancelButton); // "不再关注"
        waitFor(() -> FollowManager.getInstance().getRelation(other.uid) == FollowManager.FollowRelation.NONE);
    }

    @Test
    public void unfollowingTheOnlyFollowedUserZeroesTheCount() throws Exception {
        // The follow is made straight on the server, so the app learns of it only when the list
        // loads.
        call("fcgi/pubsns/follow", me, FcgiSns.FollowReq.newBuilder().addUIDList(other.uid).build(), FcgiSns.FollowRsp.getDefaultInstance());
        Activity follows = shown(Robolectric.buildActivity(FollowActivity.class));
        click(follows, R.id.me_follow_tab);
        waitFor(() -> listTexts(follows, R.id.me_follow_list).contains(other.nick));
        TextView count = follows.findViewById(R.id.me_follow_count);
        assertEquals("1", count.getText().toString());

        // No callback is given, so the count and the empty view must update from the relation
        // change alone, without the page being reopened.
        FollowApi.unfollowUsers(me.uid, new long[]{other.uid}, null);
        waitFor(() -> FollowManager.getInstance().getRelation(other.uid) == FollowManager.FollowRelation.NONE);
        assertEquals("0", count.getText().toString());
        assertTrue(AppRunner.texts(follows.findViewById(R.id.me_follow_list_empty)).contains(follows.getString(R.string.me_follow_empty_title)));
    }

    @Test
    public void aRefusedFollowFromTheFansListSendsNoGreeting() throws Exception {
        // other follows me, which puts other in my fans list.
        call("fcgi/pubsns/follow", other, FcgiSns.FollowReq.newBuilder().addUIDList(me.uid).build(), FcgiSns.FollowRsp.getDefaultInstance());
        Activity fans = shown(Robolectric.buildActivity(FollowActivity.class));
        click(fans, R.id.follow_me_tab);
        waitFor(() -> listTexts(fans, R.id.follow_me_list).contains(other.nick));
        // Only after the list has loaded does other block me on the server, so my follow-back from
        // the row is refused.
        call("fcgi/sns/block", other, FcgiSns.FollowReq.newBuilder().addUIDList(me.uid).build(), FcgiSns.FollowRsp.getDefaultInstance());

        UIButton follow = fanRow(fans, other, null).findViewById(R.id.follow_list_item_follow);
        follow.performClick();
        // The button stays in its waiting state until the answer; afterwards it goes back to state
        // 0 with the follow text, and no greeting goes out.
        assertEquals(2, follow.getState()); // waiting for the answer
        waitFor(() -> follow.getState() == 0);
        assertEquals(fans.getString(R.string.people_button_follow), follow.getText());
        assertNull(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "" + other.uid).getLastMsg());
    }

    @Test
    public void aFollowAnsweredAfterItsRowWasReusedGreetsTheUserTapped() throws Exception {
        // A third fan with the same suffix as the test's other users, so the fans list has two
        // rows to swap.
        User third = newUser("丁" + seq);
        for (User fan : new User[]{other, third}) {
            call("fcgi/pubsns/follow", fan, FcgiSns.FollowReq.newBuilder().addUIDList(me.uid).build(), FcgiSns.FollowRsp.getDefaultInstance());
        }
        Activity fans = shown(Robolectric.buildActivity(FollowActivity.class));
        click(fans, R.id.follow_me_tab);
        waitFor(() -> listTexts(fans, R.id.follow_me_list).containsAll(Arrays.asList(other.nick, third.nick)));

        // The row view is built for other, clicked, and then rebound to the third user, as a
        // scrolling ListView reuses rows.
        View row = fanRow(fans, other, null);
        UIButton follow = row.findViewById(R.id.follow_list_item_follow);
        follow.performClick();
        // The answer for other arrives after this rebinding; the follow must still apply to other,
        // with no greeting sent to third.
        fanRow(fans, third, row); // scrolled: the row now shows the third user before the answer comes
        waitFor(() -> FollowManager.getInstance().hasFollower(other.uid));
        assertNotNull(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "" + other.uid).getLastMsg());
        assertNull(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "" + third.uid).getLastMsg());
        // The reused button now belongs to the third user, whom me does not follow, so it must
        // still read follow.
        assertEquals(fans.getString(R.string.people_button_follow), follow.getText());
    }

    @Test
    public void aClosedOwnProfileNoLongerTakesProfileUpdates() throws Exception {
        // The userId equals the signed-in uid, which opens the profile as the user's own; the
        // controller is kept so the test can end the page's lifecycle.
        ActivityController<PeopleActivity> own = Robolectric.buildActivity(PeopleActivity.class,
                new Intent().putExtra("userId", me.uid).putExtra("nickName", me.nick));
        Activity profile = shown(own);
        waitFor(() -> ((TextView) profile.findViewById(R.id.main_mine_status)).length() > 0);
        click(profile, R.id.main_mine_edit); // the edit page opens; the profile now takes profile updates
        TextView name = profile.findViewById(R.id.main_mine_flag);
        // Running the page through pause, stop and destroy is what must end its hold on profile
        // updates.
        own.pause().stop().destroy();

        // Saving a new nickname and notifying would rename the page if it were still listening;
        // the old name must remain.
        UserInfo2.getInstance().saveAvatarNick(1, 1, "改过的名字");
        UserInfo2.getInstance().notifyUpdated();
        assertEquals(me.nick, name.getText().toString());
    }

    @Test
    public void blockShowsOnTheProfile() throws Exception {
        Activity profile = openProfile(other);
        tap(profile.findViewById(R.id.right)); // the top bar's "more" side opens the menu with 拉黑
        ShadowDialog.getLatestDialog().findViewById(R.id.chat_black).performClick();
        // Idling lets the confirm dialog that the menu's block entry opens appear.
        ShadowLooper.idleMainLooper();
        tap(QueryDialog.current.confirmButton);
        waitFor(() -> dialogMessage().equals(profile.getString(R.string.black_result)));

        // The dialog is closed so that the next dialog waited for can only come from the reopened
        // profile.
        QueryDialog.dismissCurrent();
        Activity again = openProfile(other);
        // A blocked user's profile shows the same result message on opening, and confirming it
        // closes the page.
        waitFor(() -> dialogMessage().equals(again.getString(R.string.black_result)));
        tap(QueryDialog.current.confirmButton);
        assertTrue(again.isFinishing());
    }

    @Test
    public void nicknameTakenIsRefusedThenChanged() throws Exception {
        // The edit page starts with the current nickname and is then given other's name, which the
        // server already holds.
        Activity nick = Robolectric.buildActivity(UserNickActivity.class,
                new Intent().putExtra("name", me.nick)).setup().get();
        ((EditText) nick.findViewById(R.id.user_nick_edit_text)).setText(other.nick);
        click(nick, R.id.user_nickname_save);
        // The server refuses a nickname another user has, and the page shows the unusable-name
        // message.
        waitFor(() -> dialogMessage().equals(nick.getString(R.string.unuse_nick_name)));
        QueryDialog.dismissCurrent();

        // seq-based, so this name has not been taken by any user made so far.
        String fresh = "丙" + seq;
        ((EditText) nick.findViewById(R.id.user_nick_edit_text)).setText(fresh);
        click(nick, R.id.user_nickname_save);
        waitFor(nick::isFinishing);
        // On success the page finishes and UserInfo2 holds the new nickname.
        assertEquals(fresh, UserInfo2.getInstance().nickName);
    }

    @Test
    public void profileChangesTheServerRefusesAreNotKept() throws Exception {
        UserInfo2 mine = UserInfo2.getInstance();
        String nick = mine.nickName, avatar = mine.avatarUrl;
        int year = mine.year;
        // A protobuf update answer with a non-zero RCode, served for the update endpoint instead
        // of the server's real answer.
        MockResponse refused = new MockResponse().setHeader("Content-Type", "application/x-protobuf").setBody(
                new okio.Buffer().write(FcgiUserprofile.FcgiBcUpdateUserInfoRsp.newBuilder().setRCode(2).build().toByteArray()));
        // One Answer per change, so each outcome can be checked separately.
        Answer name = new Answer(), birthday = new Answer(), icon = new Answer();
        // AppRunner.answeredWith is given the path, the refused reply, the three update calls and
        // a condition that holds once every Answer has a result.
        AppRunner.answeredWith("fcgi/userprofile/updateuserinfo", refused, () -> {
            UserProfileManager.updateNickName("丁" + seq, name);
            // The year is moved away from the stored one, so a kept change would show up in the
            // check below.
            UserProfileManager.updateBirthDate(year + 1, 4, 1, birthday);
            UserProfileManager.uploadAvatar("png".getBytes(), 1, 1, icon);
        }, () -> name.got != null && birthday.got != null && icon.got != null);
        // The nickname call reports the refusal as a refusal, while birthday and avatar report it
        // as an error.
        assertEquals(Arrays.asList("refused", "error", "error"), Arrays.asList(name.got, birthday.got, icon.got));
        // None of the three refused changes may reach the local profile.
        assertEquals(nick, mine.nickName);
        assertEquals(year, mine.year);
        assertEquals(avatar, mine.avatarUrl);
    }

    @Test
    public void signOutFromSettings() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.login_out);
        tap(QueryDialog.current.confirmButton);
        waitFor(settings::isFinishing);
        assertTrue(UserInfo2.getInstance().isLoggedOut());
        // After sign-out the next started page must be the welcome page.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ralrotia.drifter.register.WelcomeActivity", next.getComponent().getClassName());
    }

    @Test
    public void avatarChangedFromProfileSettings() throws Exception {
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        click(profile, R.id.user_profile_icon_item);
        // Tapping the avatar item must open the media picker, whose result is then faked below.
        Intent picker = shadowOf(profile).getNextStartedActivity();
        assertEquals(PickerPreviewActivity.class.getName(), picker.getComponent().getClassName());

        // the picker's "done" after the square crop: the cropped PNG rides on the picked image as its extra data
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A 36 by 36 image encoded as PNG gives real bytes to upload and compare later.
        android.graphics.Bitmap.createBitmap(36, 36, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 70, png);
        // The columns that AlbumMedia.fromCursor reads; the row's size is the PNG's length.
        android.database.MatrixCursor row = new android.database.MatrixCursor(new String[]{"_id", "mime_type",
                "_display_name", "_data", "_size", "date_added", "duration", "width", "height"});
        row.addRow(new Object[]{1, "image/png", "a.png", "/sdcard/a.png", png.size(), 0, 0, 36, 36});
        row.moveToFirst();
        AlbumMedia picked = AlbumMedia.fromCursor(row);
        // The cropped bytes travel as the picked item's extra data, which the upload takes.
        picked.setExtraData(png.toByteArray());
        java.util.ArrayList<AlbumMedia> items = new java.util.ArrayList<>();
        items.add(picked);
        // The package is set so the broadcast reaches only this app's receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION_SHOW_PICKER").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("extra_code", 1).putParcelableArrayListExtra("extra_image_items", items));

        // Uploads are served under the server's /upload/ path, so an avatar URL with that prefix
        // means the upload went through.
        String base = System.getProperty("drifter.server") + "/upload/";
        waitFor(() -> UserInfo2.getInstance().avatarUrl != null && UserInfo2.getInstance().avatarUrl.startsWith(base));
        String url = UserInfo2.getInstance().avatarUrl;
        // The server's own record of me must hold the same URL the app saved.
        FcgiUserprofile.FcgiBcGetUserInfoRsp onServer = call("fcgi/userprofile/getuser", me,
                FcgiUserprofile.FcgiBcGetUserInfoReq.newBuilder().addUIDList(me.uid).build(),
                FcgiUserprofile.FcgiBcGetUserInfoRsp.getDefaultInstance());
        assertEquals(url, onServer.getInfo(0).getIconUrl());
        // Fetching the URL must return exactly the PNG bytes that were picked.
        try (Response served = http.newCall(new Request.Builder().url(url).build()).execute()) {
            org.junit.Assert.assertArrayEquals(png.toByteArray(), served.body().bytes());
        }
    }

    @Test
    public void routesReachProfileFollowAndSettings() throws Exception {
        Activity caller = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The query parameter must become the long userId extra, and jump must report a resolved
        // route.
        assertTrue(DMRouter.getInstance().build("profile?userId=" + other.uid).withActivity(caller).jump());
        Intent profile = shadowOf(caller).getNextStartedActivity();
        assertEquals(PeopleActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(other.uid, profile.getLongExtra("userId", 0));
        assertTrue(DMRouter.getInstance().build("follow").withActivity(caller).jump());
        assertEquals(FollowActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        assertTrue(DMRouter.getInstance().build("setting").withActivity(caller).jump());
        assertEquals(SettingActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- app helpers ----

    private static Activity openProfile(User user) {
        // The nickname rides in the intent, so the page can show it before its own answer arrives.
        Intent intent = new Intent().putExtra("userId", user.uid).putExtra("nickName", user.nick);
        return shown(Robolectric.buildActivity(PeopleActivity.class, intent));
    }

    /**
     * Starts a page and calls the page-show hook ActivityLifecycleTracker calls: the tracker registers with the first
     * test's Application only and takes a second start of the same class for a return, so the test shows its pages
     * itself, unless the tracker saw this page made (it makes it current then) after one of another class and so has
     * shown it already (a second show would load the page twice, and a late first answer could undo a later action).
     */
    private static Activity shown(ActivityController<? extends Activity> controller) {
        // Taken before setup, so the check below can tell whether the tracker made this page
        // current and whether the one before it was of another class.
        Activity last = AppContextHolder.getCurrentActivity();
        Activity activity = controller.setup().get();
        boolean trackerShowed = AppContextHolder.getCurrentActivity() == activity
                && (last == null || last.getClass() != activity.getClass());
        if (!trackerShowed) ((ReportBaseActivity) activity).onShow();
        // Runs the work that setup and onShow posted, such as the first load requests.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The expiry is one hour from now in seconds; the phone number is "138" before the uid, so uid
     * 42 gives 13842.
     */
    private static void signInAs(User user) {
        // a phone number: ensureLogin lets only a user with a bound phone act
        UserInfo2.getInstance().saveLogin("138" + user.uid, user.uid, user.skey, user.sig, System.currentTimeMillis() / 1000 + 3600);
        UserInfo2.getInstance().saveAvatarNick(1, 1, user.nick);
        // The login result is not awaited; the tests only rely on conversations being looked up
        // under the uid.
        TIMManager.getInstance().login("" + user.uid, user.sig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /** The follow button reacts to a click on its inner button. */
    private static void clickFollow(Activity profile) {
        // The follow view is a group whose click listener sits on an inner child, so clicking the
        // group itself would do nothing.
        View button = profile.findViewById(R.id.main_mine_follow);
        assertNotNull(button);
        clickable((ViewGroup) button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches depth-first and returns the first view with a click listener, or null when the
     * group has none.
     */
    private static View clickable(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.hasOnClickListeners()) return child;
            if (child instanceof ViewGroup && clickable((ViewGroup) child) != null) return clickable((ViewGroup) child);
        }
        return null;
    }

    private static List<String> listTexts(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        // Measuring and laying out at a fixed 1080 by 1920 gives the list a size, so that the
        // widths other tests check are not zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every row is built fresh through the adapter, so rows off screen count as well.
            out.addAll(AppRunner.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The fans list's row of a user, drawn into the given row view (null for a new one) as the list does when it reuses rows. */
    private static View fanRow(Activity fans, User user, View reused) {
        ListView list = fans.findViewById(R.id.follow_me_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh row finds the user's position; the returned view is then bound into the
            // given one, which rebinds a reused row.
            if (AppRunner.texts(list.getAdapter().getView(i, null, list)).contains(user.nick)) return list.getAdapter().getView(i, reused, list);
        }
        throw new AssertionError("no row for " + user.nick);
    }

    /** The names of the reported events that begin with the given prefix, in the order they went out. */
    private static List<String> reported(String prefix) {
        List<String> out = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UserAction")) {
            // The event name is the log message's first space-separated word: "profile_enter x"
            // gives "profile_enter".
            String name = item.msg.split(" ")[0];
            if (name.startsWith(prefix)) out.add(name);
        }
        return out;
    }

    /** Takes how a profile change ended: "ok", "refused" (a name the server did not take) or "error". */
    private static class Answer implements UserProfileManager.NickNameCallback, UserProfileManager.AvatarCallback, UserProfileManager.SaveCallback {
        /**
         * volatile because the callbacks may run on another thread while waitFor's condition reads
         * the field on the test thread.
         */
        volatile String got;

        /**
         * A boolean result maps true to "ok" and false to "refused"; the other callbacks give "ok"
         * or "error".
         */
        public void onResult(boolean result) { got = result ? "ok" : "refused"; }
        public void onSuccess() { got = "ok"; }
        public void onError(String error) { got = "error"; }
        public void onError(String error, String tip) { got = "error"; }
    }

    private static String dialogMessage() {
        // An empty string when no dialog is showing lets waitFor's equals checks simply stay
        // false.
        if (QueryDialog.current == null || !QueryDialog.current.isShowing()) return "";
        TextView message = QueryDialog.current.findViewById(R.id.query_dialog_message);
        return message == null ? "" : message.getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Fifteen-second deadline, after which the test fails with a timeout.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            // Idling after each 20 ms sleep runs callbacks that network threads posted to the main
            // thread, which the condition depends on.
            ShadowLooper.idleMainLooper();
        }
    }

    // ---- server helpers: the stand-in server's own endpoints ----

    private static final OkHttpClient http = new OkHttpClient();

    /**
     * No user is passed, since authorization is the call that creates the user and hands out uid,
     * skey and IM signature.
     */
    private static User newUser(String nick) throws Exception {
        FcgiOnboard.FcgiAuthorizationRsp rsp = call("fcgi/onboard/authorization", null,
                FcgiOnboard.FcgiAuthorizationReq.newBuilder().setOAuthPlatType(2).setWXJSCode("code-" + nick).build(),
                FcgiOnboard.FcgiAuthorizationRsp.getDefaultInstance());
        User user = new User();
        user.uid = rsp.getUID();
        user.skey = rsp.getSKey();
        user.sig = rsp.getIMSIG();
        user.nick = nick;
        // The nickname is also set on the server, so other users' lists and profiles show it.
        call("fcgi/userprofile/updateuserinfo", user, FcgiUserprofile.FcgiBcUpdateUserInfoReq.newBuilder()
                .setInfo(MvpUserComm.BcUpdateUserInfo.newBuilder().setNickName(nick)).build(),
                FcgiUserprofile.FcgiBcUpdateUserInfoRsp.getDefaultInstance());
        return user;
    }

    /**
     * A post created on the server under the given user, for profile tests to find.
     */
    private static void post(User user, String text) throws Exception {
        call("fcgi/bcpost/createpost", user, FcgiBcPost.BcCreatePostReq.newBuilder()
                .setPost(BcDataComm.BcPosterDetail.newBuilder().setText(text)).build(),
                FcgiBcPost.BcCreatePostRsp.getDefaultInstance());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Message> T call(String path, User as, Message body, T type) throws Exception {
        // The server's base URL comes from the drifter.server system property.
        Request.Builder request = new Request.Builder().url(System.getProperty("drifter.server") + "/" + path)
                .post(RequestBody.create(body.toByteArray(), MediaType.get("application/x-protobuf")));
        // Authenticated calls carry the user's uid and skey as headers.
        if (as != null) request.header("UID", "" + as.uid).header("SKey", as.skey);
        try (Response response = http.newCall(request.build()).execute()) {
            // A present Fcgi-Ret header fails the test, with the path as the message.
            assertEquals(path, null, response.header("Fcgi-Ret"));
            // Parsed with the parser of the given default instance, so the caller chooses the
            // answer type.
            return (T) type.getParserForType().parseFrom(response.body().bytes());
        }
    }
}
