/*
 * Runs the app's feed data sources and post actions over real HTTP against a local server on a
 * free port. Other users are created and act through direct protobuf calls to the server's
 * endpoints. Each test signs in the app's own device in setUp, seeds posts through the rpc
 * helpers, and drives the data source or handler under test. It then checks the server's side of
 * the result with postInfo or rpcCode. Async callbacks write into one-element arrays or the Loads
 * counter, and waitFor runs the Robolectric main looper until they fire. Two tests instead lay out
 * a horizontal RecyclerView and check which positions RecyclerExposeDetector reports.
 */
package com.ralrotia.drifter.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.protobuf.Message;
import com.ralrotia.commonutils.DeviceInfo;
import com.ralrotia.drifter.feedbase.FeedPost;
import com.ralrotia.drifter.feedbase.RecyclerExposeDetector;
import com.ralrotia.drifter.impeach.ImpeachSender;
import com.ralrotia.drifter.tags.TagPostDataSource;
import com.ralrotia.feedload.RpcError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import bellenor.BcDataComm;
import bellenor.FcgiBcFeed;
import bellenor.FcgiBcPost;
import bellenor.FcgiOnboard;
import bellenor.FcgiSns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.server.StandInServer;

/**
 * The square feed, post actions and the tag feed through the app's data sources
 * against the stand-in server. Other users act through the server's own endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareFeedTest {
    /**
     * A new server is created in setUp for each test and stopped in tearDown, so users and posts
     * from one test don't reach the next.
     */
    private StandInServer server;
    private final OkHttpClient http = new OkHttpClient();
    /**
     * The device id the app's own requests carry; signing it in yields the user id kept in me,
     * which the like test checks.
     */
    private String appDevice;
    private long me;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start(0);
        // Points the app's requests at this server, and is set before any data source in a test is
        // built.
        System.setProperty("drifter.server", "http://127.0.0.1:" + server.getPort());
        // Appending an empty string turns the id into a String whatever type getAndroidId returns.
        appDevice = DeviceInfo.getAndroidId(RuntimeEnvironment.getApplication()) + "";
        me = signIn(appDevice);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recommendedFeedPagesThroughServerPosts() throws Exception {
        String other = "dev-other";
        signIn(other);
        // Thirty-two posts by another device, numbered 0 to 31 in creation order, so post 31 is
        // the newest.
        for (int i = 0; i < 32; i++) post(other, "帖子" + i, null);

        SquareFeedDataSource feed = new SquareFeedDataSource();
        Loads loads = new Loads();
        feed.setCallback(loads);
        assertTrue(feed.loadData(false));
        loads.await(1);
        List<FeedPost> items = feed.getPostItems(false);
        // The first page holds 30 of the 32 posts, newest first, with 31 at index 0.
        assertEquals(30, items.size());
        assertEquals("帖子31", items.get(0).getText());

        // A second loadData(false) appends the remaining 2 posts, so the oldest, 0, ends at index
        // 31 of 32.
        assertTrue(feed.loadData(false));
        loads.await(2);
        assertEquals(32, feed.getPostItems(false).size());
        assertEquals("帖子0", feed.getPostItems(false).get(31).getText());

        post(other, "最新的帖子", null);
        // loadData(true) reloads from the top: the new post comes first and the list holds 33
        // items, not only the new one.
        assertTrue(feed.loadData(true));
        loads.await(3);
        assertEquals("最新的帖子", feed.getPostItems(false).get(0).getText());
        assertEquals(33, feed.getPostItems(false).size());
    }

    @Test
    public void signedImageUrlKeepsItsQuery() throws Exception {
        signIn("dev-other");
        // The image URL carries a query string, and the test expects FeedPost to keep it
        // unchanged.
        rpc("dev-other", "fcgi/bcpost/createpost", FcgiBcPost.BcCreatePostReq.newBuilder().setPost(BcDataComm.BcPosterDetail.newBuilder()
                .addImageList(BcDataComm.BcPostImageInfo.newBuilder().setUrl("http://img.example/a.jpg?sign=1").setWidth(720).setHeight(1080))).build());
        assertEquals("http://img.example/a.jpg?sign=1", loadRecommended().get(0).getImages().get(0).getUrl());
    }

    @Test
    public void likeThenUnlikeChangesCountOnServer() throws Exception {
        String other = "dev-other";
        signIn(other);
        String id = post(other, "点个赞吧", null);
        FeedPost item = loadRecommended().get(0);
        assertEquals(id, item.getId());

        // One-element arrays let the lambdas store results that the test thread reads after
        // waitFor.
        RpcError[] result = {null};
        boolean[] done = {false};
        // The like goes through the item's handler, and the count is then read back from the
        // server rather than from the local item.
        item.getHandler().likePost(item, 0, 0, (postId, error) -> { result[0] = error; done[0] = true; });
        waitFor(() -> done[0]);
        assertNull(result[0]);
        assertEquals(1, postInfo(other, id).getLikeCnt());
        assertTrue(item.isLikedBy(me));

        // Cleared before the second action so that waitFor waits for the new callback rather than
        // returning on the old flag.
        done[0] = false;
        item.getHandler().cancelLike(item, (postId, error) -> { result[0] = error; done[0] = true; });
        waitFor(() -> done[0]);
        assertNull(result[0]);
        assertEquals(0, postInfo(other, id).getLikeCnt());
    }

    @Test
    public void ownPostCanBeDeletedOthersCannot() throws Exception {
        String other = "dev-other";
        signIn(other);
        String mine = post(appDevice, "我的帖子", null);
        String theirs = post(other, "别人的帖子", null);
        SquareFeedDataSource feed = new SquareFeedDataSource();

        RpcError[] result = {null};
        boolean[] done = {false};
        feed.removePost(mine, (postId, error) -> { result[0] = error; done[0] = true; });
        waitFor(() -> done[0]);
        assertNull(result[0]);
        // Once removed, querying the post returns Fcgi-Ret 7005 instead of 0.
        assertEquals(7005, rpcCode(other, "fcgi/bcfeed/querypostinfo", FcgiBcFeed.BcQueryPostInfoReq.newBuilder().setPostID(mine).build()));

        done[0] = false;
        // Removing another user's post must report an error and leave that post's text on the
        // server.
        feed.removePost(theirs, (postId, error) -> { result[0] = error; done[0] = true; });
        waitFor(() -> done[0]);
        assertNotNull(result[0]);
        assertEquals("别人的帖子", postInfo(other, theirs).getText());
    }

    @Test
    public void reportReachesImpeachEntry() throws Exception {
        long author = signIn("dev-other");
        String[] outcome = {null};
        ImpeachSender.ImpeachCallback record = new ImpeachSender.ImpeachCallback() {
            @Override
            public void onSuccess() {
                outcome[0] = "ok";
            }

            @Override
            public void onFailure(String result) {
                outcome[0] = "failed";
            }
        };
        // A report from me against another user with one JSON reason entry is expected to succeed.
        ImpeachSender.send(ImpeachSender.ImpeachScene.POST, me, author, Collections.singletonList("{\"Reason\":10001}"), record);
        waitFor(() -> outcome[0] != null);
        assertEquals("ok", outcome[0]);

        // Reporting oneself is refused by the server.
        outcome[0] = null;
        ImpeachSender.send(ImpeachSender.ImpeachScene.POST, me, me, null, record);
        waitFor(() -> outcome[0] != null);
        assertEquals("failed", outcome[0]);
    }

    @Test
    public void followingFeedShowsOnlyFollowedUsers() throws Exception {
        long followed = signIn("dev-followed");
        signIn("dev-stranger");
        post("dev-followed", "关注的人的帖子", null);
        post("dev-stranger", "陌生人的帖子", null);
        // rpcCode maps a missing Fcgi-Ret header to 0, so 0 means the follow went through.
        assertEquals(0, rpcCode(appDevice, "fcgi/pubsns/follow", FcgiSns.FollowReq.newBuilder().addUIDList(followed).build()));

        FollowPostDataSource feed = new FollowPostDataSource();
        Loads loads = new Loads();
        feed.setCallback(loads);
        assertTrue(feed.loadData(true));
        loads.await(1);
        List<FeedPost> items = feed.getPostItems(false);
        // Only the followed user's post comes back; the stranger's post is absent.
        assertEquals(1, items.size());
        assertEquals("关注的人的帖子", items.get(0).getText());
        assertEquals(followed, items.get(0).getAuthorUserId());
    }

    @Test
    public void tagFeedListsThatTagsPosts() throws Exception {
        String other = "dev-other";
        signIn(other);
        post(other, "没有话题", null);
        String tagged = post(other, "有话题", "夜跑");
        // The server assigns the tag id when the post is created, so it is read back from the
        // tagged post.
        int tagId = postInfo(other, tagged).getTagList(0).getTagID();
        // A video post with empty text under the same tag; the earlier untagged post must not show
        // up in this tag's feed.
        post(other, "", "夜跑", true);

        TagPostDataSource tag = new TagPostDataSource(tagId);
        List<Object> got = new ArrayList<>();
        tag.loadPage(true, new TagPostDataSource.TagPostsCallback() {
            @Override
            public void onSuccess(BcDataComm.BcTagInfo tagInfo, List postList, boolean isLoadMore) {
                got.add(tagInfo);
                got.add(postList);
            }

            @Override
            public void onError(RpcError error, boolean isLoadMore) {
                got.add(error);
            }
        });
        waitFor(() -> !got.isEmpty());
        assertEquals("夜跑", ((BcDataComm.BcTagInfo) got.get(0)).getTagName());
        List<?> posts = (List<?>) got.get(1);
        // Two posts come back: the newer video post first with type 4, then the text post; the
        // untagged post is excluded.
        assertEquals(2, posts.size());
        assertEquals(4, ((FeedPost) posts.get(0)).getPostType());
        assertEquals("有话题", ((FeedPost) posts.get(1)).getText());
    }

    @Test
    public void tagStripExposesASingleVisibleTag() {
        // With a single tag, position 0 is reported when excludeLast is off.
        assertEquals(Collections.singletonList(0), exposed(strip(1, 0), false));
    }

    @Test
    public void tagStripWithoutItsLastTagExposesScrolledTags() {
        // Scrolled to 10, the 300 px strip shows 10, 11 and 12, and all three are reported.
        // Scrolled to 17, it shows 17, 18 and 19; 19 is the last of the 20 tags, so excludeLast
        // drops it.
        assertEquals(Arrays.asList(10, 11, 12), exposed(strip(20, 10), true));
        assertEquals(Arrays.asList(17, 18), exposed(strip(20, 17), true));
    }

    /** What the tag strip's exposure detector reports once scrolling stops. */
    private static List<Integer> exposed(RecyclerView strip, boolean excludeLast) {
        List<Integer> exposed = new ArrayList<>();
        RecyclerExposeDetector detector = new RecyclerExposeDetector(strip, new RecyclerExposeDetector.ExposeListener() {
            @Override
            public void onReset() {
            }

            @Override
            public void onPositionsExposed(List<Integer> positions) {
                exposed.addAll(positions);
            }

            @Override
            public void onDurationsReported(Map<Object, Long> durations) {
            }
        });
        // Set before onScrollIdle so that this single report reflects it.
        detector.excludeLast = excludeLast;
        // Calls the idle handler directly instead of scrolling, so the positions come from the
        // strip's current layout.
        detector.onScrollIdle(RecyclerView.SCROLL_STATE_IDLE);
        return exposed;
    }

    /** A horizontal strip 300 px wide of tags 100 px wide, scrolled to the given first tag. */
    private static RecyclerView strip(int tags, int first) {
        RecyclerView strip = new RecyclerView(RuntimeEnvironment.getApplication());
        strip.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication(), LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View tag = new View(parent.getContext());
                tag.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(tag) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return tags;
            }
        });
        // The scroll is applied when the strip is laid out below; at 300 px wide with 100 px tags,
        // exactly three tags fit from the first one.
        strip.scrollToPosition(first);
        strip.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 300, 100);
        return strip;
    }

    private List<FeedPost> loadRecommended() {
        SquareFeedDataSource feed = new SquareFeedDataSource();
        Loads loads = new Loads();
        feed.setCallback(loads);
        assertTrue(feed.loadData(false));
        loads.await(1);
        return feed.getPostItems(false);
    }

    /** Counts the load results the data source reports. */
    private class Loads implements SquareDataCallback {
        /**
         * Both success and failure increment count, so await returns on either and then asserts
         * that the last reported error is null.
         */
        int count;
        RpcError error;

        @Override
        public void onLoadSuccess(boolean ok, int n, RpcError e) {
            count++;
            error = e;
        }

        @Override
        public void onLoadFailure(boolean ok, int n, RpcError e) {
            count++;
            error = e;
        }

        void await(int n) {
            waitFor(() -> count >= n);
            assertNull(error);
        }
    }

    private long signIn(String device) throws Exception {
        // Each device name gets its own open id, so each device signs in as a separate user; the
        // user id from the response is returned.
        FcgiOnboard.FcgiAuthorizationRsp rsp = FcgiOnboard.FcgiAuthorizationRsp.parseFrom(rpc(device, "fcgi/onboard/authorization",
                FcgiOnboard.FcgiAuthorizationReq.newBuilder().setOAuthPlatType(1).setQQOpenID("qq-" + device).build()));
        return rsp.getUID();
    }

    private String post(String device, String text, String tag) throws Exception {
        return post(device, text, tag, false);
    }

    private String post(String device, String text, String tag, boolean video) throws Exception {
        BcDataComm.BcPosterDetail.Builder detail = BcDataComm.BcPosterDetail.newBuilder().setText(text);
        if (tag != null) detail.addTagList(BcDataComm.BcTagInfo.newBuilder().setTagName(tag));
        // A video post carries one fixed video entry; the tag feed test relies on the post type
        // this gives it.
        if (video) detail.addVideoList(BcDataComm.BcPostVideoInfo.newBuilder().setUrl("/v.mp4").setWidth(720).setHeight(1280));
        return FcgiBcPost.BcCreatePostRsp.parseFrom(rpc(device, "fcgi/bcpost/createpost",
                FcgiBcPost.BcCreatePostReq.newBuilder().setPost(detail).build())).getPost().getID();
    }

    private BcDataComm.BcPostFullInfo postInfo(String device, String id) throws Exception {
        return FcgiBcFeed.BcQueryPostInfoRsp.parseFrom(rpc(device, "fcgi/bcfeed/querypostinfo",
                FcgiBcFeed.BcQueryPostInfoReq.newBuilder().setPostID(id).build())).getPostInfo();
    }

    private byte[] rpc(String device, String name, Message req) throws Exception {
        try (Response rsp = call(device, name, req)) {
            // An Fcgi-Ret header marks an RPC error, so its presence fails the test with the
            // endpoint name as the message.
            assertEquals(name, null, rsp.header("Fcgi-Ret"));
            return rsp.body().bytes();
        }
    }

    private int rpcCode(String device, String name, Message req) throws Exception {
        try (Response rsp = call(device, name, req)) {
            String ret = rsp.header("Fcgi-Ret");
            // A missing header counts as 0, and otherwise the header's number is returned.
            return ret == null ? 0 : Integer.parseInt(ret);
        }
    }

    private Response call(String device, String name, Message req) throws Exception {
        // The server tells callers apart by the device_id2 header, so each device string acts as
        // its own user once signed in.
        return http.newCall(new Request.Builder().url("http://127.0.0.1:" + server.getPort() + "/" + name)
                .header("device_id2", device)
                .post(RequestBody.create(req.toByteArray(), MediaType.get("application/x-protobuf"))).build()).execute();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10 seconds, running pending main-looper tasks each round so that
        // callbacks posted to the main thread can run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
