/*
 * Exercises the likes and replies notification screens against the test server, which is started
 * once for the class through AppRunner. Each test signs in a fresh owner through the app's RPC
 * client and saves the login, so the app acts as that owner. A second user, told apart by its
 * device header, likes or comments over plain HTTP with protobuf bodies. Screens open through
 * DMRouter routes: the started intent is taken from the application shadow and built into the
 * expected activity, and pages are then checked by their texts or by searching the view tree.
 */
package com.ralrotia.drifter.notify;

import static com.ralrotia.drifter.AppRunner.call;
import static com.ralrotia.drifter.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.protobuf.GeneratedMessageV3;
import com.ralrotia.drifter.AppRunner;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.comment.CommentPostActivity;
import com.ralrotia.drifter.reply.ReplyActivity;
import com.ralrotia.drifter.reply.ReplyListItem;
import com.ralrotia.drifter.talk.TalkHeaderBar;
import com.ralrotia.drifter.talk.TalkRedPoints;
import com.ralrotia.drifter.warm.WarmActivity;
import com.ralrotia.route.DMRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import bellenor.BcDataComm;
import bellenor.FcgiBcComment;
import bellenor.FcgiBcFeed;
import bellenor.FcgiBcPost;
import bellenor.FcgiOnboard;

/**
 * Likes and replies against the stand-in server: another user's like and comment on one's post
 * show in the likes (`warm`) and replies (`comment`) pages, the counts come from the server and the red
 * points clear once the pages are read, a reply opens its post, and the talk tab's entries open the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyPagesTest {

    /**
     * One server serves all four tests; each test uses its own owner and fan names so their data
     * do not mix.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void likeAndCommentShowInTheLikesAndRepliesPages() throws Exception {
        // The owner signs in and posts; the returned post ID is the target of the fan's requests.
        String postId = ownerPosts("notify-owner-a", "今天的晚霞");
        String fan = "notify-fan-a";
        // The fan likes first and then comments, both on the owner's post.
        other(fan, "fcgi/bcfeed/likepost", FcgiBcFeed.BcLikePostReq.newBuilder().setPostID(postId).build());
        other(fan, "fcgi/pubcomment/publish", FcgiBcComment.PublishCommentReq.newBuilder().setPostID(postId).setText("拍得真美").build());

        Activity likes = openRoute("warm", WarmActivity.class);
        // The likes page lists the liked post by its text, so it is ready once that text appears.
        waitFor(() -> AppRunner.texts(root(likes)).contains("今天的晚霞"));
        Activity replies = openRoute("comment", ReplyActivity.class);
        // The replies page is ready once the fan's comment text appears.
        waitFor(() -> AppRunner.texts(root(replies)).contains("拍得真美"));
    }

    @Test
    public void countsComeFromTheServerAndRedPointsClearWhenRead() throws Exception {
        String postId = ownerPosts("notify-owner-b", "数一数");
        String fan = "notify-fan-b";
        other(fan, "fcgi/bcfeed/likepost", FcgiBcFeed.BcLikePostReq.newBuilder().setPostID(postId).build());
        other(fan, "fcgi/pubcomment/publish", FcgiBcComment.PublishCommentReq.newBuilder().setPostID(postId).setText("一").build());
        other(fan, "fcgi/pubcomment/publish", FcgiBcComment.PublishCommentReq.newBuilder().setPostID(postId).setText("二").build());

        requestCounts();
        // One like and two comments are expected.
        waitFor(() -> LikeManager.getInstance().getNewLikeCount() == 1 && NotifyBcCommentSource.getInstance().getUnreadCount() == 2);
        // The counts are copied into the warm and reply nodes here, and talkNode then reports 3 =
        // 1 + 2, the sum of the two.
        TalkRedPoints.warmNode.setCount(LikeManager.getInstance().getNewLikeCount());
        TalkRedPoints.replyNode.setCount(NotifyBcCommentSource.getInstance().getUnreadCount());
        assertEquals(3, TalkRedPoints.talkNode.getCount());

        openRoute("warm", WarmActivity.class);
        // Opening each page clears its own node; waitFor polls until that happens.
        waitFor(() -> TalkRedPoints.warmNode.getCount() == 0);
        assertEquals(0, LikeManager.getInstance().getNewLikeCount());
        openRoute("comment", ReplyActivity.class);
        waitFor(() -> TalkRedPoints.replyNode.getCount() == 0);
        // With both pages read, the total drops to 0.
        assertEquals(0, TalkRedPoints.talkNode.getCount());

        // Read on the server too: asking again gives no new ones.
        LikeManager.getInstance().setNewLikeCount(-1);
        NotifyBcCommentSource.getInstance().setUnreadCount(-1);
        // Both counts were set to -1 first, so the wait can only pass once the server answers with
        // 0, not on the zeros the pages left behind.
        requestCounts();
        waitFor(() -> LikeManager.getInstance().getNewLikeCount() == 0 && NotifyBcCommentSource.getInstance().getUnreadCount() == 0);
    }

    @Test
    public void aReplyOpensItsPost() throws Exception {
        String postId = ownerPosts("notify-owner-c", "等你来评");
        other("notify-fan-c", "fcgi/pubcomment/publish", FcgiBcComment.PublishCommentReq.newBuilder().setPostID(postId).setText("沙发").build());

        Activity replies = openRoute("comment", ReplyActivity.class);
        // Waits until a ReplyListItem is in the tree; find returns the first one.
        waitFor(() -> find(root(replies), ReplyListItem.class) != null);
        // Tapping the referenced post inside the reply starts CommentPostActivity.
        find(root(replies), ReplyListItem.class).findViewById(R.id.reply_ref_container).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentPostActivity.class.getName(), next.getComponent().getClassName());
        Activity post = Robolectric.buildActivity(CommentPostActivity.class, next).setup().get();
        // The post page must show both the post's text and the fan's comment.
        waitFor(() -> AppRunner.texts(root(post)).contains("等你来评") && AppRunner.texts(root(post)).contains("沙发"));
    }

    @Test
    public void talkHeaderEntriesOpenTheLikesAndRepliesPages() throws Exception {
        // Needs no server data. The header's clicks start activities from talk, so the intents are
        // read from talk's shadow rather than the application's.
        Activity talk = Robolectric.buildActivity(Activity.class).setup().get();
        TalkHeaderBar header = new TalkHeaderBar(talk);
        header.findViewById(R.id.talk_warm_enter).performClick();
        assertEquals(WarmActivity.class.getName(), shadowOf(talk).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.talk_reply_enter).performClick();
        assertEquals(ReplyActivity.class.getName(), shadowOf(talk).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the owner through the app's RPC client, the other user through plain HTTP ----

    private static String ownerPosts(String wxCode, String text) throws Exception {
        // Plat type 0 with a WX code, unlike the other user's QQ sign-in with plat type 1; a
        // distinct code for each test gives a separate owner.
        FcgiOnboard.FcgiAuthorizationRsp rsp = call("fcgi/onboard/authorization",
                FcgiOnboard.FcgiAuthorizationReq.newBuilder().setOAuthPlatType(0).setWXJSCode(wxCode).build(),
                FcgiOnboard.FcgiAuthorizationRsp.getDefaultInstance());
        // The same phone pattern the IM tests use: "1390000" followed by uid % 10000.
        UserInfo2.getInstance().saveLogin("1390000" + (rsp.getUID() % 10000), rsp.getUID(), rsp.getSKey(), rsp.getIMSIG(),
                rsp.getExpireTime());
        // The post's ID from the create reply is returned for the fan's requests.
        return call("fcgi/bcpost/createpost", FcgiBcPost.BcCreatePostReq.newBuilder()
                        .setPost(BcDataComm.BcPosterDetail.newBuilder().setText(text)).build(),
                FcgiBcPost.BcCreatePostRsp.getDefaultInstance()).getPost().getID();
    }

    /** Another user, known to the server by its device header, signs in and sends one request. */
    private static void other(String device, String name, GeneratedMessageV3 msg) throws Exception {
        // Every call signs the user in again before its request, so each call stands alone.
        post(device, "fcgi/onboard/authorization", FcgiOnboard.FcgiAuthorizationReq.newBuilder().setBizID("BC")
                .setOAuthPlatType(1).setQQOpenID(device).setQQToken("t").build());
        post(device, name, msg);
    }

    private static void post(String device, String name, GeneratedMessageV3 msg) throws Exception {
        // name has no leading slash, so one is added here.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("drifter.server") + "/" + name).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-protobuf");
        c.setRequestProperty("device_id2", device);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(msg.toByteArray());
        }
        assertEquals(200, c.getResponseCode());
        // A missing Fcgi-Ret header counts as success, and a present one must be "0"; the request
        // name is the failure message.
        assertTrue(name, c.getHeaderField("Fcgi-Ret") == null || "0".equals(c.getHeaderField("Fcgi-Ret")));
    }

    private static void requestCounts() {
        // Both calls only start loading; callers poll the resulting counts with waitFor.
        LikeManager.getInstance().requestLikes();
        NotifyBcCommentSource.getInstance().loadBcComment();
    }

    // ---- screens ----

    private static Activity openRoute(String host, Class<? extends Activity> page) throws Exception {
        // A throwaway caller activity launches the route, and the queued intent must target the
        // expected page before that page is built and set up.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(DMRouter.getInstance().build(host).withActivity(caller).jump());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * The decor view is the root, so text and type searches cover the whole window.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Depth-first, returning the first view that isInstance accepts, so subclasses match too;
     * returns null when none does.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
