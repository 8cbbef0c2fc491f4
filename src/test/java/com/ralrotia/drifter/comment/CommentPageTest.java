/*
 * Drives the app's comment screens against a StandInServer that is started once for the class,
 * with the app pointed at it through the drifter.server system property. Each test signs in,
 * builds its post and comments through AppRunner.call on the fcgi endpoints, then opens a screen
 * through the router, CommentManager or a feed card. It checks what the screen shows and queries
 * the server again to confirm what the taps wrote. Opens within 1000 ms are dropped, so every path
 * that opens the post page sleeps a second first. Activities are not started for real: the next
 * started intent is read from the shadow application and that activity is built by hand.
 */
package com.ralrotia.drifter.comment;

import static com.ralrotia.drifter.AppRunner.call;
import static com.ralrotia.drifter.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.drifter.AppRunner;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.feedbase.FeedItemBaseView;
import com.ralrotia.drifter.feedbase.FeedPost;
import com.ralrotia.drifter.square.SquareFeedItemView;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.mediaPicker.ui.ImageGridActivity;
import com.ralrotia.route.DMRouter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import bellenor.BcDataComm;
import bellenor.FcgiBcComment;
import bellenor.FcgiBcFeed;
import bellenor.FcgiBcPost;
import bellenor.FcgiOnboard;
import standin.server.StandInServer;

/**
 * The post page and its comments against the stand-in server: the `post` route lists a post's
 * comments, a comment is liked and unliked, a comment and a reply are written, the reply page shows a
 * thread, and a deleted or unknown post shows the server's message and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentPageTest {
    /**
     * Shared by every test in the class; startServer creates it and stopServer stops it.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        // The server URL is built from getPort rather than a fixed number, so it follows whatever
        // port the server ended up on.
        server.start(0);
        // writeACommentWithAnImage also expects uploaded image URLs to begin with this exact
        // value.
        System.setProperty("drifter.server", "http://127.0.0.1:" + server.getPort());
    }

    @Before
    public void appContext() {
        // The app keeps its context and tracked activity in statics, set by the first test's Application.
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void postRouteListsTheComments() throws Exception {
        signIn("cmt-author");
        String postId = createPost("今晚的月亮很圆");
        // A target comment ID of 0 makes a top-level comment; the returned ID of the second
        // comment is then used as the target of a reply.
        comment(postId, 0, "第一条评论");
        long second = comment(postId, 0, "第二条评论");
        comment(postId, second, "对第二条的回复");

        Activity page = openPostRoute(postId);
        assertTrue(page instanceof CommentPostActivity);
        // Server answers arrive asynchronously, so the texts are polled until both comments are on
        // screen.
        waitFor(() -> AppRunner.texts(page.getWindow().getDecorView()).contains("第一条评论") && AppRunner.texts(page.getWindow().getDecorView()).contains("第二条评论"));
        waitFor(() -> AppRunner.texts(page.getWindow().getDecorView()).contains("今晚的月亮很圆")); // the post comes in its own answer, maybe after the comments
        // The reply is matched by containment, not equality, so it passes even when its text sits
        // inside a longer label.
        assertTrue(AppRunner.texts(page.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("对第二条的回复")));
    }

    @Test
    public void likeAndUnlikeAComment() throws Exception {
        signIn("cmt-liker");
        String postId = createPost("点个赞吧");
        long cid = comment(postId, 0, "请给我点赞");

        Activity page = openPostRoute(postId);
        waitFor(() -> row(page, "请给我点赞") != null);
        // Each lookup goes through row again because the list may have rebuilt its views since the
        // last search.
        row(page, "请给我点赞").findViewById(R.id.comment_like_button).performClick();
        // The server's like count is checked first, then the label, so a label change alone cannot
        // pass the test.
        waitFor(() -> likes(postId, cid) == 1);
        waitFor(() -> "1".equals(likeText(page, "请给我点赞")));

        row(page, "请给我点赞").findViewById(R.id.comment_like_button).performClick();
        waitFor(() -> likes(postId, cid) == 0);
        // With no likes the label is empty rather than "0".
        waitFor(() -> "".equals(likeText(page, "请给我点赞")));
    }

    @Test
    public void writeACommentAndAReply() throws Exception {
        signIn("cmt-writer");
        String postId = createPost("说说你的看法");

        Activity page = openPostRoute(postId);
        waitFor(() -> page.findViewById(R.id.comment_reply_area) != null);
        // Tapping the reply area opens the composer dialog that publish fills in and sends.
        page.findViewById(R.id.comment_reply_area).performClick();
        publish("我来写第一条评论");
        waitFor(() -> AppRunner.texts(page.getWindow().getDecorView()).contains("我来写第一条评论"));
        // The post has only this comment, so index 0 is the one just written.
        FcgiBcComment.BcCommentInfo written = query(postId).getCommentInfo(0);
        assertEquals("我来写第一条评论", written.getText());

        // Tapping a comment's text opens the composer as a reply to that comment rather than to
        // the post.
        row(page, "我来写第一条评论").findViewById(R.id.comment_content).performClick();
        publish("这是一条回复");
        // The count moves from 1 to 2 once the reply is stored.
        waitFor(() -> query(postId).getCommentInfoCount() == 2);
        FcgiBcComment.BcCommentInfo reply = query(postId).getCommentInfo(0); // a reply comes before its comment
        assertEquals("这是一条回复", reply.getText());
        // The reply's target is the first comment's server ID, so the tap really bound the
        // composer to that comment.
        assertEquals(written.getCommentID(), reply.getToCommentID());
        waitFor(() -> AppRunner.texts(page.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("这是一条回复")));
    }

    @Test
    public void writeACommentWithAnImage() throws Exception {
        signIn("cmt-image");
        String postId = createPost("晒张图");
        Activity page = openPostRoute(postId);
        waitFor(() -> page.findViewById(R.id.comment_reply_area) != null);
        page.findViewById(R.id.comment_reply_area).performClick();
        // The composer is a dialog, so it is found through ShadowDialog rather than in the page's
        // views.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.publisher_comment_image_select).performClick();
        // Selecting an image starts ImageGridActivity; nextStarted consumes that intent so later
        // checks see only newer starts.
        assertEquals(ImageGridActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the picker's "done" with one original image
        File png = File.createTempFile("comment", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 40×30 PNG is written so the upload can later be compared byte for byte.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-row cursor with the media-store style columns that AlbumMedia.fromCursor reads;
        // width and height match the bitmap.
        MatrixCursor row = new MatrixCursor(new String[]{"_id", "mime_type", "_display_name", "_data", "_size",
                "date_added", "duration", "width", "height"});
        row.addRow(new Object[]{1, "image/png", png.getName(), png.getPath(), png.length(), 0, 0, 40, 30});
        // fromCursor reads the current row, so the cursor has to be on its first row first.
        row.moveToFirst();
        ArrayList<AlbumMedia> items = new ArrayList<>();
        items.add(AlbumMedia.fromCursor(row));
        // setPackage limits the broadcast to the app's own receivers; selected_origin true asks
        // for the original file rather than a reduced copy.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION_SHOW_PICKER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("extra_code", 1)
                .putParcelableArrayListExtra("extra_image_items", items).putExtra("selected_origin", true));
        // The image grid turning visible shows the composer accepted the picked image before it is
        // sent.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.publisher_comment_image_grid).getVisibility() == View.VISIBLE);
        publish("带图的评论");

        waitFor(() -> query(postId).getCommentInfoCount() > 0);
        // The wait only needs some comment to appear; the count is then asserted to be exactly 1,
        // so a duplicate send fails.
        assertEquals(1, query(postId).getCommentInfoCount());
        FcgiBcComment.BcCommentInfo written = query(postId).getCommentInfo(0);
        assertEquals("带图的评论", written.getText());
        assertEquals(1, written.getImageInfoCount());
        String url = written.getImageInfo(0).getUrl();
        // The image must have been uploaded to the test server's /upload/ path, not kept as a
        // local file path.
        assertTrue(url, url.startsWith(System.getProperty("drifter.server") + "/upload/"));
        try (okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            // Fetching the URL and comparing with the file shows the original PNG was stored
            // unchanged.
            assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(png.toPath()), served.body().bytes()));
        }
    }

    @Test
    public void feedItemCommentEntryOpensThePostPage() throws Exception {
        signIn("cmt-feed");
        String postId = createPost("广场上的帖子");
        comment(postId, 0, "广场帖的评论");
        // The FeedPost is built from the server's own post info, so the card binds the same ID and
        // text the post page will load.
        FeedPost post = new FeedPost(call("fcgi/bcfeed/querypostinfo", FcgiBcFeed.BcQueryPostInfoReq.newBuilder()
                .setPostID(postId).build(), FcgiBcFeed.BcQueryPostInfoRsp.getDefaultInstance()).getPostInfo().toBuilder());

        Thread.sleep(1000); // CommentManager drops an open within 1000 ms of the last one
        // A bare Activity hosts the card so that the tap has a context to start the post page
        // from.
        Activity square = Robolectric.buildActivity(Activity.class).setup().get();
        SquareFeedItemView item = new SquareFeedItemView(square);
        square.setContentView(item);
        item.bindItem(0, post);
        item.findViewById(R.id.feedbase_item_comment_area).performClick();
        Intent opened = nextStarted();
        assertEquals(CommentPostActivity.class.getName(), opened.getComponent().getClassName());
        // Building the activity from the captured intent shows the intent carries enough to load
        // the post and its comments.
        Activity page = Robolectric.buildActivity(CommentPostActivity.class, opened).setup().get();
        waitFor(() -> AppRunner.texts(page.getWindow().getDecorView()).contains("广场上的帖子") && AppRunner.texts(page.getWindow().getDecorView()).contains("广场帖的评论"));

        // a card made in code, not from a layout, opens the post page the same way
        Thread.sleep(1000);
        // The one-second sleep before this card keeps its tap from falling within 1000 ms of the
        // previous open and being dropped.
        FeedItemBaseView card = new FeedItemBaseView(square);
        card.bindItem(0, post);
        card.findViewById(R.id.feedbase_item_comment_area).performClick();
        assertEquals(CommentPostActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void replyPageShowsTheCommentAndItsReplies() throws Exception {
        signIn("cmt-thread");
        String postId = createPost("楼主的帖子");
        long cid = comment(postId, 0, "楼里的评论");
        comment(postId, cid, "楼中楼的回复");

        Thread.sleep(1000);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // openReplyPost first starts the post page, which then goes on to the reply page for the
        // given comment.
        CommentManager.getInstance().openReplyPost(caller, postId, cid);
        Activity post = Robolectric.buildActivity(CommentPostActivity.class, nextStarted()).setup().get();
        // Running the main looper lets the freshly built post page post its start of
        // CommentDetailActivity.
        ShadowLooper.idleMainLooper();
        // This is the second intent after openReplyPost: the first, for the post page, was
        // consumed at the line above.
        Intent detail = nextStarted();
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(CommentDetailActivity.class, detail).setup().get();
        waitFor(() -> AppRunner.texts(page.getWindow().getDecorView()).contains("楼里的评论") && AppRunner.texts(page.getWindow().getDecorView()).contains("楼中楼的回复"));
        // The post page stays open under the reply page, so going back returns to it.
        assertTrue(!post.isFinishing());
    }

    @Test
    public void postPageKeepsItsPostWhenRecreated() throws Exception {
        signIn("cmt-rotate");
        String postId = createPost("转屏后还在");
        Thread.sleep(1000);
        CommentManager.getInstance().openCommentPost(Robolectric.buildActivity(Activity.class).setup().get(), postId);
        ActivityController<CommentPostActivity> page = Robolectric.buildActivity(CommentPostActivity.class, nextStarted()).setup();
        // recreate destroys and rebuilds the activity as a configuration change would, so the post
        // ID must survive through saved state or the intent.
        page.recreate();
        // Not finishing means the rebuilt page still found a post to show.
        assertTrue(!page.get().isFinishing());
        waitFor(() -> AppRunner.texts(page.get().getWindow().getDecorView()).contains("转屏后还在"));
    }

    @Test
    public void deletedOrUnknownPostShowsTheMessageAndCloses() throws Exception {
        signIn("cmt-deleter");
        String postId = createPost("马上就删");
        // The post is deleted on the server before the page opens, so the page's first load gets
        // the deleted answer.
        call("fcgi/bcpost/delpost", FcgiBcPost.BcDelPostReq.newBuilder().setPostID(postId).build(),
                FcgiBcPost.BcDelPostRsp.getDefaultInstance());

        Activity deleted = openPostRoute(postId);
        // toast collects every toast shown so far, so each wait looks for its own message rather
        // than the latest one.
        waitFor(() -> toast().contains("帖子已删除"));
        waitFor(deleted::isFinishing);

        // An ID that was never created, to reach the server's not-found answer instead of the
        // deleted one.
        Activity unknown = openPostRoute("P-none");
        waitFor(() -> toast().contains("帖子不存在"));
        waitFor(unknown::isFinishing);
    }

    // ---- the app's own code against the stand-in server ----

    private static void signIn(String wxCode) throws Exception {
        // The sign-in goes through the real authorization endpoint with platform type 0, and the
        // session it returns is what later calls use.
        FcgiOnboard.FcgiAuthorizationRsp rsp = call("fcgi/onboard/authorization",
                FcgiOnboard.FcgiAuthorizationReq.newBuilder().setOAuthPlatType(0).setWXJSCode(wxCode).build(),
                FcgiOnboard.FcgiAuthorizationRsp.getDefaultInstance());
        // The phone number is derived from the UID: UID 123456 gives "13800003456", while a UID
        // under 1000, such as 7, gives the shorter "13800007".
        UserInfo2.getInstance().saveLogin("1380000" + (rsp.getUID() % 10000), rsp.getUID(), rsp.getSKey(), rsp.getIMSIG(),
                rsp.getExpireTime());
    }

    private static String createPost(String text) throws Exception {
        // Returns the server-assigned post ID from the response, which every later call and route
        // uses.
        return call("fcgi/bcpost/createpost", FcgiBcPost.BcCreatePostReq.newBuilder()
                        .setPost(BcDataComm.BcPosterDetail.newBuilder().setText(text)).build(),
                FcgiBcPost.BcCreatePostRsp.getDefaultInstance()).getPost().getID();
    }

    private static long comment(String postId, long toId, String text) throws Exception {
        // toId 0 posts a top-level comment and any other value replies to that comment; the new
        // comment's server ID is returned.
        return call("fcgi/pubcomment/publish", FcgiBcComment.PublishCommentReq.newBuilder().setPostID(postId)
                        .setToCommentID(toId).setText(text).build(),
                FcgiBcComment.PublishCommentRsp.getDefaultInstance()).getCommentInfo().getCommentID();
    }

    private static FcgiBcComment.BcCommentListRsp query(String postId) {
        try {
            // Asks for up to 10 comments, which covers every post these tests build.
            return call("fcgi/comment/query", FcgiBcComment.BcCommentListReq.newBuilder().setPostID(postId).setLen(10).build(),
                    FcgiBcComment.BcCommentListRsp.getDefaultInstance());
        } catch (Exception e) {
            // Rethrown as an unchecked AssertionError so the method can be called inside waitFor
            // lambdas and fails the test on any server error.
            throw new AssertionError(e);
        }
    }

    private static int likes(String postId, long cid) {
        try {
            // getCommentsOrThrow throws when the batch lacks the ID; that exception is also turned
            // into an AssertionError below.
            return call("fcgi/comment/querycommentbatch", FcgiBcComment.BcQueryCommentBatchReq.newBuilder()
                            .setPostID(postId).addCIDList(cid).build(),
                    FcgiBcComment.BcQueryCommentBatchRsp.getDefaultInstance()).getCommentsOrThrow(cid).getLikeUsersCount();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ---- screens ----

    private static Activity openPostRoute(String postId) throws Exception {
        Thread.sleep(1000); // CommentManager drops an open within 1000 ms of the last one
        // A fresh created activity serves as the caller the router starts the post page from.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The lifecycle tracker is a process singleton bound to the first test's Application.
        AppContextHolder.setCurrentActivity(caller);
        // jump returns true only when the route was handled; the intent it started is checked
        // next.
        assertTrue(DMRouter.getInstance().build("post?postId=" + postId).withActivity(caller).jump());
        Intent page = nextStarted();
        assertEquals(CommentPostActivity.class.getName(), page.getComponent().getClassName());
        // The controller is built but not yet created, so the page can be registered as current
        // before its onCreate runs.
        ActivityController<CommentPostActivity> shown = Robolectric.buildActivity(CommentPostActivity.class, page);
        AppContextHolder.setCurrentActivity(shown.get()); // as the lifecycle tracker does on create
        // setup runs create, start and resume; only then is the page's first load under way.
        return shown.setup().get();
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call sees a newer start
        // and null means nothing more was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(intent != null);
        return intent;
    }

    /** Types text into the composer the last tap opened and sends it. */
    private static void publish(String text) throws Exception {
        // The composer opens asynchronously after the tap, so the latest dialog is polled until it
        // is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.publisher_comment_edit_text)).setText(text);
        dialog.findViewById(R.id.publisher_comment_publish).performClick();
        // The dialog closing marks that the send was accepted; callers then check the server or
        // the page.
        waitFor(() -> !dialog.isShowing());
    }

    private static View row(Activity page, String text) {
        return find(page.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // A match is a comment_content TextView whose whole text equals the wanted text; partial
        // matches are not rows.
        if (view.getId() == R.id.comment_content && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View row = view;
            while (row.findViewById(R.id.comment_like_button) == null) row = (View) row.getParent();
            return row;
        }
        // Depth-first over children in order, so the first matching comment in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String likeText(Activity page, String text) {
        View row = row(page, text);
        // Null when the row is not on screen yet, so waitFor keeps polling instead of failing with
        // an exception.
        return row == null ? null : ((TextView) row.findViewById(R.id.comment_like_txt)).getText().toString();
    }

    /** The texts of every toast shown so far (other parts of the page may toast too). */
    private static String toast() {
        StringBuilder all = new StringBuilder();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Only toasts with a view are read, and their view's texts are joined, since a toast's
            // message is read from its view here.
            if (toast.getView() != null) all.append(String.join(" ", AppRunner.texts(toast.getView()))).append('\n');
        }
        return all.toString();
    }
}
