/*
 * Drives the publish flow end to end against a local server started once for the class. Posts are
 * built either through PublisherActivity's UI (media answered by a broadcast, a tag chosen in a
 * dialog, text typed, publish clicked) or directly through PublisherPostData. Results are checked
 * against the activity result, the square and tag feeds and the server's feed list. setUp installs
 * the app context, a main-thread handler, a proxy account and a fresh sign-in before every test.
 * Helpers build temp files and AlbumMedia rows, record callback results in AtomicReferences, and
 * feed both to waitFor.
 */
package com.ralrotia.drifter.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.ralrotia.drifter.AppRunner.answeredByAPortal;
import static com.ralrotia.drifter.AppRunner.call;
import static com.ralrotia.drifter.AppRunner.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.PublisherActivity;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.datasource.MediaGridAdapter;
import com.ralrotia.drifter.datasource.MediaItem;
import com.ralrotia.drifter.datasource.PublisherPostData;
import com.ralrotia.drifter.datasource.TagListDataSource;
import com.ralrotia.drifter.datasource.VodAntiTheftKeys;
import com.ralrotia.drifter.feedbase.FeedPost;
import com.ralrotia.drifter.square.SquareDataCallback;
import com.ralrotia.drifter.square.SquareFeedDataSource;
import com.ralrotia.drifter.tags.TagListFragment;
import com.ralrotia.drifter.tags.TagsListActivity;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.nb.videolib.VideoManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import bellenor.BcDataComm;
import bellenor.FcgiBcFeed;
import bellenor.FcgiBcTag;
import bellenor.FcgiOnboard;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.StandInServer;

/**
 * Publishing a post against the stand-in server: through PublisherActivity as a tag feed opens
 * it (code 101 with tag_id/tag_name), the refusal of an empty post, and a video post through
 * PublisherPostData.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishPostTest {
    /**
     * Shared by every test in the class; created and started in startServer, stopped in
     * stopServer.
     */
    private static StandInServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        // start(0) returns the port the server listens on; base is reused later to check that
        // uploaded URLs begin with base + "/upload/".
        base = "http://127.0.0.1:" + server.start(0);
        // Set before any test runs, so every request made during the tests is built after the
        // address is in place.
        System.setProperty("drifter.server", base);
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after the last test, so all tests share one server and whatever posts earlier
        // tests left on it.
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh Robolectric application, so the holder and handler below are set
        // again per test.
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        // Bound to the Robolectric main looper, so anything posted through MainHandler runs only
        // when a test idles that looper, as waitFor and pick do.
        com.ralrotia.commonutils.MainHandler.setMainHandler(new Handler(Looper.getMainLooper()));
        // The proxy answers every AccountInfo method by return type: a String method gives "test",
        // long gives 0L, int gives 0, and any other type gives null.
        com.ralrotia.account.AccountManager.getInstance().setAccountInfo((com.ralrotia.account.AccountInfo) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{com.ralrotia.account.AccountInfo.class},
                (p, m, a) -> m.getReturnType() == String.class ? "test"
                        : m.getReturnType() == long.class ? (Object) 0L : m.getReturnType() == int.class ? (Object) 0 : null));
        // The delegate holds the main-thread handler the app's callbacks are posted to.
        new DMApplicationLike(app, 0, false, 0, 0, null);
        // Signs in with platform type 1 and a fixed open ID before each test; the response is read
        // with FcgiAuthorizationRsp's default instance as its prototype and not kept.
        call("fcgi/onboard/authorization", FcgiOnboard.FcgiAuthorizationReq.newBuilder().setOAuthPlatType(1)
                .setQQOpenID("publish-author").build(), FcgiOnboard.FcgiAuthorizationRsp.getDefaultInstance());
    }

    @Test
    public void textTwoImagesAndTagArePublishedAndShowInFeed() throws Exception {
        // Filled by the load callback; waitFor polls it until it is non-null, so the rest of the
        // test runs only after the tags arrive.
        AtomicReference<List<BcDataComm.BcTagInfo>> tags = new AtomicReference<>();
        new TagListDataSource().loadTags(new TagListDataSource.TagListCallback() {
            @Override
            public void onSuccess(List<BcDataComm.BcTagInfo> data) {
                tags.set(data);
            }

            @Override
            public void onError(RpcError error) {
                // Any load error fails the test with the error's text.
                throw new AssertionError(String.valueOf(error));
            }
        });
        waitFor(() -> tags.get() != null);
        // The first server tag is used both for the tag feed and for the publisher, so the new
        // post must land in that same feed.
        BcDataComm.BcTagInfo tag = tags.get().get(0);

        // The tag feed the publisher is opened from, loaded before the post exists.
        TagsListActivity tagFeed = Robolectric.buildActivity(TagsListActivity.class, new Intent()
                .putExtra("tag_id", tag.getTagID()).putExtra("tag_name", tag.getTagName())).setup().get();
        ListView tagList = tagFeed.findViewById(R.id.tags_list_lv);
        // The publish entry becoming visible is the cue that the feed has loaded, so the count
        // taken next is the baseline for the later "+1" check.
        waitFor(() -> tagFeed.findViewById(R.id.tag_publisher).getVisibility() == View.VISIBLE);
        // getCount includes header rows, which is why the later check compares counts and then
        // reads the item at getHeaderViewsCount().
        int tagFeedBefore = tagList.getCount();

        // Same tag extras as the tag feed, matching how a tag feed opens the publisher.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublisherActivity.class)
                .putExtra("tag_id", tag.getTagID()).putExtra("tag_name", tag.getTagName());
        PublisherActivity activity = Robolectric.buildActivity(PublisherActivity.class, intent).setup().get();
        // Two distinct temp JPEG files are answered to the picker, so the post must carry two
        // images.
        pick(media(picture("a"), "image/jpeg", 0), media(picture("b"), "image/jpeg", 0));
        // The tag dialog lists the server's tags under its "no tag" row; picking the first keeps that tag.
        activity.findViewById(R.id.publisher_select_tag_tv).performClick();
        // The click just made opens the tag dialog, so the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(R.id.wish_topic_list);
        // With two header rows the list count is 3 + the number of tags; for example, 4 tags give
        // 7 rows. The wait also covers the tags arriving asynchronously.
        waitFor(() -> rows.getHeaderViewsCount() == 2 && rows.getCount() == 3 + tags.get().size());
        // If row 1 isn't laid out yet, the whole dialog's text is searched for the "no tag" label
        // instead.
        assertTrue(com.ralrotia.drifter.AppRunner.texts(rows.getChildAt(1) != null ? rows.getChildAt(1) : dialog.getWindow().getDecorView())
                .contains(activity.getString(R.string.tag_no_use)));
        // Position 2 comes right after the two headers, so it holds the first tag, the same one
        // the feed was opened with.
        assertEquals(tag.getTagName(), ((BcDataComm.BcTagInfo) rows.getItemAtPosition(2)).getTagName());
        // A null view is enough here; the list dispatches the click by position.
        rows.performItemClick(null, 2, 0);
        // Choosing a tag must both close the dialog and write the tag name into the tag label.
        assertFalse(dialog.isShowing());
        assertEquals(tag.getTagName(), ((TextView) activity.findViewById(R.id.publisher_select_tag_tv)).getText().toString());
        ((EditText) activity.findViewById(R.id.publisher_edit_text)).setText("海边的早晨");
        activity.findViewById(R.id.publisher_topbar_publish).performClick();
        // Publishing is asynchronous; the activity finishing marks the end of the upload and
        // publish round trip.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the published post as protobuf bytes under "post".
        BcDataComm.BcPostFullInfo post = BcDataComm.BcPostFullInfo.parseFrom(
                shadowOf(activity).getResultIntent().getByteArrayExtra("post"));
        assertEquals("海边的早晨", post.getText());
        assertEquals(2, post.getImageListCount());
        // Image URLs under the server's upload path show that the pictures went up before the post
        // was sent.
        assertTrue(post.getImageList(0).getUrl().startsWith(base + "/upload/"));
        assertEquals(tag.getTagName(), post.getTagList(0).getTagName());
        // The new post must come first in the recommend feed, fetched fresh from the server.
        FeedPost shown = squareFeed().get(0);
        assertEquals(post.getID(), shown.getId());
        assertEquals("海边的早晨", shown.getText());
        assertEquals(2, shown.getImages().size());
        // Back in the tag feed, the result puts the new post on top without a refresh.
        ((TagListFragment) tagFeed.getFragmentManager().findFragmentById(R.id.main))
                .onActivityResult(101, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        // Exactly one row is added, so the post is neither dropped nor inserted twice.
        assertEquals(tagFeedBefore + 1, tagList.getCount());
        // The first row after the headers is the new post, matched by ID.
        assertEquals(post.getID(), ((FeedPost) tagList.getItemAtPosition(tagList.getHeaderViewsCount())).getId());
    }

    @Test
    public void tagPageThatDoesNotParseIsReportedAndAskedForAgain() throws Exception {
        // Holds either a copied tag list on success or the RpcError, so one reference serves both
        // outcomes.
        AtomicReference<Object> result = new AtomicReference<>();
        TagListDataSource.TagListCallback callback = new TagListDataSource.TagListCallback() {
            @Override
            public void onSuccess(List<BcDataComm.BcTagInfo> data) {
                // Copied so the comparison at the end doesn't depend on the list object the source
                // handed over.
                result.set(new ArrayList<>(data));
            }

            @Override
            public void onError(RpcError error) {
                result.set(error);
            }
        };
        TagListDataSource source = new TagListDataSource();
        // answeredByAPortal makes the load get an answer it can't parse, then waits until the
        // callback has stored something.
        answeredByAPortal(() -> source.loadTags(callback), () -> result.get() != null);
        // The cast also fails the test if the load reported success instead.
        assertEquals(9007, ((RpcError) result.get()).type);

        // The retry asks for the first page again.
        result.set(null);
        // The same source is reused, so a request for anything other than the first page would
        // show up as a list mismatch.
        source.loadTags(callback);
        waitFor(() -> result.get() != null);
        // Compared with a direct taglist call for from=0 and len=50, which is what a first-page
        // request must return.
        assertEquals(call("fcgi/tag/taglist", FcgiBcTag.BcTagListReq.newBuilder().setFrom(0).setLen(50).build(),
                FcgiBcTag.BcTagListRsp.getDefaultInstance()).getTagListList(), result.get());
    }

    @Test
    public void emptyPostIsRefusedWithoutSending() throws Exception {
        // The server's own feed count is the baseline, so the check covers anything sent, not just
        // what the activity shows.
        int before = feed().size();
        PublisherActivity activity = Robolectric.buildActivity(PublisherActivity.class).setup().get();
        // Nothing picked yet and only blanks typed: the trimmed text is empty.
        ((EditText) activity.findViewById(R.id.publisher_edit_text)).setText("   ");
        activity.findViewById(R.id.publisher_topbar_publish).performClick();
        // Idles the main looper so the toast and any posted work run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // Refusal keeps the screen open, shows the empty-post toast and leaves the server feed
        // size unchanged.
        assertFalse(activity.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(activity.getString(R.string.publisher_empty_toast), toast.getText().toString());
        assertEquals(before, feed().size());
    }

    @Test
    public void videoPostCarriesItsVideoAndPlays() throws Exception {
        // The known bytes are downloaded again at the end to prove the signed URL serves this very
        // file.
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), "video bytes".getBytes());
        PublisherPostData data = new PublisherPostData();
        // The callback must be set before publish so the result isn't missed.
        AtomicReference<Object[]> result = publishResult(data);
        Activity host = Robolectric.buildActivity(PublisherActivity.class).setup().get();
        // VideoManager keeps the first Application it saw; earlier tests in this JVM had another one.
        com.nb.videolib.VideoManager.setContext(host.getApplicationContext());
        // The first frame the uploader sends as cover; on a device VideoManager saves it from the video.
        Files.write(new File(host.getFilesDir(), "tempupload.jpg").toPath(), "cover".getBytes());
        // The same addItem with true is what makes hasVideo return true in
        // removingThePickedVideoLeavesNoVideo.
        data.addItem((android.arch.lifecycle.LifecycleOwner) host, clip.getPath(), clip.getPath(), 720, 1280, true, 15000);
        data.publish((android.arch.lifecycle.LifecycleOwner) host);
        waitFor(() -> result.get() != null);
        // The error message at index 2 becomes the failure text if publishing failed.
        assertTrue(String.valueOf(result.get()[2]), (Boolean) result.get()[0]);

        BcDataComm.BcPostFullInfo info = (BcDataComm.BcPostFullInfo) result.get()[1];
        // The author's own copy plays from the picked file.
        assertEquals(clip.getPath(), info.getVideoList(0).getUrl());
        assertEquals(720, info.getVideoList(0).getWidth());
        // The square feed hands the player the uploaded video's URL signed with the anti-theft key,
        // which is fetched on first use; the signed URL still serves the video.
        VodAntiTheftKeys.signUrl(base);
        waitFor(() -> VodAntiTheftKeys.signUrl(base).contains("&sign="));
        FeedPost shown = squareFeed().get(0);
        assertEquals(info.getID(), shown.getId());
        String played = shown.getVideo().getVideoUrl();
        assertTrue(played, played.startsWith(base + "/upload/") && played.contains("&sign="));
        // Try-with-resources closes the response body after reading.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(played).build()).execute()) {
            assertEquals("video bytes", r.body().string());
        }
    }

    @Test
    public void removingThePickedVideoLeavesNoVideo() throws Exception {
        PublisherPostData data = new PublisherPostData();
        Activity host = Robolectric.buildActivity(PublisherActivity.class).setup().get();
        // The path needn't exist; only the item list's video and content flags are checked.
        data.addItem((android.arch.lifecycle.LifecycleOwner) host, "/sdcard/clip.mp4", "/sdcard/clip.mp4", 720, 1280, true, 15000);
        assertTrue(data.hasVideo());
        data.removeItem(0);
        assertFalse(data.hasVideo());
        // With the only item gone, the post has no content left at all.
        assertFalse(data.hasContent());
    }

    @Test
    public void removingOneOfTwoCopiesOfAPictureStillPublishes() throws Exception {
        // One file added twice makes two items with the same path, so the removal below must
        // remove just one of them.
        File picture = picture("twice");
        PublisherPostData data = new PublisherPostData();
        AtomicReference<Object[]> result = publishResult(data);
        // A null lifecycle owner is passed for both items, and for the publish call as well.
        data.addItem(null, picture.getPath(), picture.getPath(), 640, 480, false, 0);
        data.addItem(null, picture.getPath(), picture.getPath(), 640, 480, false, 0);
        data.removeItem(0);
        // Publishing waits until the remaining copy has finished uploading.
        waitFor(data::allImagesUploaded);
        data.publish(null);
        waitFor(() -> result.get() != null);
        assertTrue((Boolean) result.get()[0]);
        // Exactly one image shows that only one copy was removed and the survivor was still sent.
        assertEquals(1, ((BcDataComm.BcPostFullInfo) result.get()[1]).getImageListCount());
    }

    @Test
    public void cancelOnARecycledCellRemovesThePictureItNowShows() throws Exception {
        PublisherActivity activity = Robolectric.buildActivity(PublisherActivity.class).setup().get();
        File c = picture("c");
        pick(media(picture("a"), "image/jpeg", 0), media(picture("b"), "image/jpeg", 0), media(c, "image/jpeg", 0));
        GridView grid = activity.findViewById(R.id.publisher_image_grid);
        MediaGridAdapter adapter = (MediaGridAdapter) grid.getAdapter();
        // Rendered while b is still at position 1, so this cell starts out bound to b.
        View cellOfB = adapter.getView(1, null, grid);
        // Cancelling a at position 0 leaves b and c, moving b to position 0.
        adapter.getView(0, null, grid).findViewById(R.id.publisher_imagegrid_item_cancel).performClick();
        // The grid reuses the cell for position 0, where b now is, and its cancel removes b.
        adapter.getView(0, cellOfB, grid).findViewById(R.id.publisher_imagegrid_item_cancel).performClick();
        assertEquals(2, adapter.getCount());
        // c first proves the second cancel removed b, the picture the reused cell now shows, not
        // the a it showed before.
        assertEquals(c.getPath(), ((MediaItem) adapter.getItem(0)).getPath());
    }

    @Test
    public void closingAnEarlierPublishScreenLeavesTheNextVideoUploadRunning() throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), "video bytes".getBytes());
        // Kept as a controller so the first screen can be destroyed later while the second one's
        // upload is in flight.
        ActivityController<PublisherActivity> first = Robolectric.buildActivity(PublisherActivity.class).setup();
        PublisherActivity second = Robolectric.buildActivity(PublisherActivity.class).setup().get();
        VideoManager.setContext(second.getApplicationContext());
        AtomicReference<Object> firstUpload = new AtomicReference<>();
        // The first upload is allowed to finish before the second starts, so only the second is
        // running when the first screen is destroyed.
        VideoManager.startUpload(first.get(), clip.getPath(), "1", "sign", upload(firstUpload));
        waitFor(() -> firstUpload.get() != null);
        AtomicReference<Object> secondUpload = new AtomicReference<>();
        VideoManager.startUpload(second, clip.getPath(), "1", "sign", upload(secondUpload));
        // Destroyed after the second upload has started, which is the case under test.
        first.destroy();
        waitFor(() -> secondUpload.get() != null);
        // The callback stores an Integer code on error, so a failure shows up as a value that
        // doesn't start with the upload URL.
        assertTrue(String.valueOf(secondUpload.get()), String.valueOf(secondUpload.get()).startsWith(base + "/upload/"));
    }

    @Test
    public void aVideoUploadForAnotherUserIsNamedForThatUser() throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), "video bytes".getBytes());
        // Uses the application context, with no activity given to either upload below.
        VideoManager.setContext(RuntimeEnvironment.getApplication());
        AtomicReference<Object> firstUpload = new AtomicReference<>();
        // Same file uploaded under user "7" and then "8", one after the other.
        VideoManager.startUpload(null, clip.getPath(), "7", "sign", upload(firstUpload));
        waitFor(() -> firstUpload.get() != null);
        AtomicReference<Object> secondUpload = new AtomicReference<>();
        VideoManager.startUpload(null, clip.getPath(), "8", "sign", upload(secondUpload));
        waitFor(() -> secondUpload.get() != null);
        // The second file name ends in _8_ plus the clip's name, so it takes the second user
        // rather than the first one.
        assertTrue(String.valueOf(secondUpload.get()), String.valueOf(secondUpload.get()).endsWith("_8_" + clip.getName()));
    }

    /** Sets a callback on the post that keeps {success, info, errMsg} of its publish result. */
    private static AtomicReference<Object[]> publishResult(PublisherPostData data) {
        // Stays null until onPublishResult fires; tests poll it with waitFor.
        AtomicReference<Object[]> result = new AtomicReference<>();
        data.setCallback(new PublisherPostData.PublishCallback() {
            @Override
            public void onImageResult(PublisherPostData post, String image, boolean success, String errMsg) {
            }

            @Override
            public void onPublishResult(PublisherPostData post, boolean success, String errMsg, BcDataComm.BcPostFullInfo info) {
                // Array order is success, info, errMsg; tests read indexes 0, 1 and 2 in that
                // order.
                result.set(new Object[]{success, info, errMsg});
            }
        });
        return result;
    }

    /**
     * Stores the video URL on success and the Integer error code on error, and ignores progress,
     * so callers can tell the outcomes apart by type.
     */
    private static VideoManager.UploadCallback upload(AtomicReference<Object> result) {
        return new VideoManager.UploadCallback() {
            @Override
            public void onProgress(long current, long total) {
            }

            @Override
            public void onSuccess(String videoUrl, String coverUrl, String fileName) {
                result.set(videoUrl);
            }

            @Override
            public void onError(int code) {
                result.set(code);
            }
        };
    }

    private static File picture(String name) throws Exception {
        // Contents include the name, so each picture differs in bytes as well as in path.
        File file = File.createTempFile("pic-" + name, ".jpg");
        Files.write(file.toPath(), ("jpeg " + name).getBytes());
        return file;
    }

    private static AlbumMedia media(File file, String mime, long duration) {
        // One row with the columns AlbumMedia.fromCursor is given here, describing a single picked
        // file.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "mime_type", "_display_name", "_data", "_size",
                "date_added", "duration", "width", "height"});
        // ID 1 and a size of 640 by 480 for every item; the size is the file's real length and
        // duration is taken from the caller.
        cursor.addRow(new Object[]{1, mime, file.getName(), file.getPath(), file.length(), 0, duration, 640, 480});
        // Moves the cursor onto the one row before fromCursor reads it.
        cursor.moveToFirst();
        return AlbumMedia.fromCursor(cursor);
    }

    /** Answers the picker the publisher opened, as the picker screen does on "done" with the original images. */
    private static void pick(AlbumMedia... items) throws Exception {
        // Idles first so the publisher's pending main-thread work runs before the answer is
        // broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<AlbumMedia> list = new ArrayList<>();
        for (AlbumMedia m : items) list.add(m);
        // Sent within the app's package with code 1, the picked list and selected_origin set to
        // true.
        Intent done = new Intent("ACTION_SHOW_PICKER").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("extra_code", 1).putParcelableArrayListExtra("extra_image_items", list).putExtra("selected_origin", true);
        RuntimeEnvironment.getApplication().sendBroadcast(done);
        // Idles again so the receiver handles the broadcast before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The recommend feed as the square page loads it. */
    private static List<FeedPost> squareFeed() throws Exception {
        // A fresh data source each time, so the first page is loaded from the server, not from a
        // cache.
        SquareFeedDataSource feed = new SquareFeedDataSource();
        AtomicReference<Object> done = new AtomicReference<>();
        // The feed holds its callback weakly, so the test keeps it until the answer comes.
        SquareDataCallback callback = new SquareDataCallback() {
            @Override
            public void onLoadSuccess(boolean forReload, int count, RpcError error) {
                done.set(true);
            }

            @Override
            public void onLoadFailure(boolean forReload, int count, RpcError error) {
                done.set(String.valueOf(error));
            }
        };
        // The callback must be set before loadData, or the answer has nowhere to go.
        feed.setCallback(callback);
        // loadData(false) must return true, meaning a load actually started.
        assertTrue(feed.loadData(false));
        waitFor(() -> done.get() != null);
        // Keeps the callback strongly reachable until the answer has come.
        java.lang.ref.Reference.reachabilityFence(callback);
        // On failure done holds the error text rather than true, so this assertion shows it.
        assertEquals(true, done.get());
        // Reads the same list the load just filled, with the same false flag as the load.
        return feed.getPostItems(false);
    }

    private static List<BcDataComm.BcPostFullInfo> feed() throws Exception {
        // Asks the server directly for up to 30 posts with AllowExposed set, independent of any
        // client-side feed.
        FcgiBcFeed.BcQueryFeedPostListRsp rsp = call("fcgi/bcfeed/queryfeedlist",
                FcgiBcFeed.BcQueryFeedPostListReq.newBuilder().setAllowExposed(true).setCount(30).build(),
                FcgiBcFeed.BcQueryFeedPostListRsp.getDefaultInstance());
        return rsp.getPostsList();
    }


}
