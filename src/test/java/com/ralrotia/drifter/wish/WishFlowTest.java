/*
 * Exercises wish publishing, pool reads, detail reloads and the talk-to-author chat against a
 * StandInServer that stays up for the whole class, so wishes published by one test can still be in
 * the pool for another. A test switches users through signIn, which calls the authorization
 * endpoint with a chosen code. WishPostData, WishManager and the IM login all answer through
 * callbacks. Each test therefore stores the answer in an AtomicReference and blocks in
 * AppRunner.waitFor until it is set. The refresh and listener helpers load both remainder counts
 * and turn any error callback into an AssertionError.
 */
package com.ralrotia.drifter.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.ralrotia.drifter.AppRunner.call;
import static com.ralrotia.drifter.AppRunner.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.os.Looper;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.drifter.AppRunner;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.datasource.WishPostData;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import bellenor.FcgiBcWish;
import bellenor.FcgiImsession;
import bellenor.FcgiOnboard;
import okhttp3.mockwebserver.MockResponse;
import standin.server.StandInServer;

/**
 * Wishes against the stand-in server through WishPostData and WishManager: one user publishes a wish
 * with an image, another takes it from the pool and reads it, and an empty pool answers 7010.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WishFlowTest {
    /**
     * Shared by every test in the class; it is created once in startServer and stopped once in
     * stopServer.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        // Passing 0 lets the server choose a free port, and the port it returns is put into
        // drifter.server so the app's requests reach this server.
        System.setProperty("drifter.server", "http://127.0.0.1:" + server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Runs before each test, so every test gets the current Robolectric application as the app
        // context.
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        // As the app does at start.
        com.ralrotia.commonutils.MainHandler.setMainHandler(new android.os.Handler(Looper.getMainLooper()));
        // The account info is a dynamic proxy: each method that returns String answers "test", and
        // every other method returns null.
        com.ralrotia.account.AccountManager.getInstance().setAccountInfo((com.ralrotia.account.AccountInfo) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{com.ralrotia.account.AccountInfo.class},
                (p, m, a) -> m.getReturnType() == String.class ? "test" : null));
    }

    @Test
    public void publishedWishIsTakenAndReadByAnother() throws Exception {
        signIn("wish-author");
        File picture = File.createTempFile("wish", ".jpg");
        // Writes a few bytes so the upload has a non-empty file to send.
        Files.write(picture.toPath(), "jpeg".getBytes());
        WishPostData post = new WishPostData();
        // Both holders stay null until their callback fires, and the waits below test for that.
        AtomicReference<WishItem> published = new AtomicReference<>();
        AtomicReference<Boolean> uploaded = new AtomicReference<>();
        post.setCallback(new WishPostData.WishPublishCallback() {
            @Override
            public void onImageResult(WishPostData p, String localPath, boolean success, String retUrl) {
                uploaded.set(success);
            }

            @Override
            public void onPublishResult(WishPostData p, int errCode, String errMsg, WishItem wish) {
                published.set(wish);
            }
        });
        post.setTitle("心愿");
        post.setContent("想去看海");
        // Adding the image starts its upload by itself, which is why the test waits for
        // onImageResult before it submits.
        post.addImage(picture.getPath(), picture.getPath(), 64, 48, false);
        waitFor(() -> uploaded.get() != null);
        assertTrue(post.allImagesUploaded());
        // The wish is submitted only once allImagesUploaded holds, so it goes out with the
        // uploaded image.
        post.submit();
        waitFor(() -> published.get() != null);
        assertEquals("想去看海", published.get().content);
        assertEquals(1, published.get().images.size());
        WishManager author = new WishManager();
        refresh(author);
        // The server's count of publishes left is read fresh through refresh, not kept from before
        // the publish.
        assertEquals(2, author.getRemainderPublish());

        signIn("wish-reader");
        WishManager reader = new WishManager();
        refresh(reader);
        // Kept as a baseline so the later checks compare against it rather than against a fixed
        // number.
        int reads = reader.getRemainderRead();
        AtomicReference<WishItem> taken = new AtomicReference<>();
        reader.queryFeedWish(new WishManager.WishDataCallback() {
            @Override
            public void onSuccess(WishItem item) {
                taken.set(item);
            }

            @Override
            public void onError(int code, String errorInfo) {
            }
        });
        waitFor(() -> taken.get() != null);
        assertEquals(published.get().wishId, taken.get().wishId);
        // queryFeedWish lowers the local read count by one on success; the refresh after it checks
        // that the server counted the same single read.
        assertEquals(reads - 1, reader.getRemainderRead());
        refresh(reader);
        assertEquals(reads - 1, reader.getRemainderRead());

        // The detail screen's manager reads the wish again by id.
        WishItem shown = new WishItem();
        shown.wishId = taken.get().wishId;
        // This constructor keeps the given item, and refresh fills that same object, which is why
        // the asserts below read shown rather than a callback argument.
        WishManager detail = new WishManager(shown);
        AtomicReference<Boolean> read = new AtomicReference<>();
        detail.setListener(new WishManager.WishLoadListener() {
            @Override
            public void onSuccess() {
                read.set(true);
            }

            @Override
            public void onError(int code, String errorInfo) {
                read.set(false);
            }
        });
        detail.refresh();
        waitFor(() -> read.get() != null);
        assertTrue(read.get());
        assertEquals("想去看海", shown.content);
        // The server returns the stored image with a URL, even though the wish was published from
        // a local path.
        assertNotNull(shown.images.get(0).url);
    }

    @Test
    public void aWishNotYetPublishedKeepsOneCopyOfItsImageWhenReadAgain() throws Exception {
        // No wish is published here, because the read endpoint is answered by the hand-built
        // response below.
        WishItem pending = new WishItem();
        pending.wishId = "w-pending";
        WishManager detail = new WishManager(pending);
        AtomicReference<Integer> answers = new AtomicReference<>(0);
        detail.setListener(listener(answers));
        // The response holds one wish with exactly one image, so any growth past one image after
        // two reads comes from the client appending.
        FcgiBcWish.ReadWishRsp unpublished = FcgiBcWish.ReadWishRsp.newBuilder().addWishList(FcgiBcWish.WishInfo.newBuilder()
                .setWishID("w-pending").setText("想去看海").addImageInfo(FcgiBcWish.WishImageInfo.newBuilder().setUrl("http://img/sea.jpg"))).build();
        // While this response is served for fcgi/wish/read, two refreshes run on the same item,
        // and the wait ends once both listener calls have counted.
        AppRunner.answeredWith("fcgi/wish/read", new MockResponse().setHeader("Content-Type", "application/x-protobuf")
                .setBody(new okio.Buffer().write(unpublished.toByteArray())), () -> {
            detail.refresh();
            detail.refresh();
        }, () -> answers.get() == 2);
        // Two reads of the same wish must leave the image list the same size, so a reread replaces
        // the images instead of adding to them.
        assertEquals(1, pending.images.size());
    }

    @Test
    public void removingOneOfTwoCopiesOfAnImageStillSubmits() throws Exception {
        // The reader of the other cases never takes its own wish, so their pool stays as they expect.
        signIn("wish-reader");
        File picture = File.createTempFile("wish", ".jpg");
        Files.write(picture.toPath(), "jpeg".getBytes());
        WishPostData post = new WishPostData();
        AtomicReference<Object> published = new AtomicReference<>();
        post.setCallback(new WishPostData.WishPublishCallback() {
            @Override
            public void onImageResult(WishPostData p, String localPath, boolean success, String retUrl) {
            }

            @Override
            public void onPublishResult(WishPostData p, int errCode, String errMsg, WishItem wish) {
                // An error is stored as "code message" text, so a failed publish shows up in the
                // assertion message at the check below.
                published.set(wish != null ? wish : errCode + " " + errMsg);
            }
        });
        post.setTitle("心愿");
        post.setContent("想去爬山");
        post.addImage(picture.getPath(), picture.getPath(), 64, 48, false);
        post.addImage(picture.getPath(), picture.getPath(), 64, 48, false);
        // Index 0 is the first of two entries that share the same path; the entry left must still
        // upload and be submitted on its own.
        post.removeImage(0);
        waitFor(post::allImagesUploaded);
        post.submit();
        waitFor(() -> published.get() != null);
        assertTrue(String.valueOf(published.get()), published.get() instanceof WishItem);
        assertEquals(1, ((WishItem) published.get()).images.size());
    }

    @Test
    public void emptyPoolAnswers7010() throws Exception {
        signIn("wish-lonely");
        WishManager manager = new WishManager();
        refresh(manager);
        // Take whatever the pool holds for this user until the server says it is empty.
        AtomicReference<Object[]> error = new AtomicReference<>();
        // A taken wish only starts another round, so the loop ends only when onError fires.
        while (error.get() == null) {
            // Each round gets a fresh holder so the wait below tracks only this round's answer.
            AtomicReference<Object> result = new AtomicReference<>();
            manager.queryFeedWish(new WishManager.WishDataCallback() {
                @Override
                public void onSuccess(WishItem item) {
                    result.set(item);
                }

                @Override
                public void onError(int code, String errorInfo) {
                    error.set(new Object[]{code, errorInfo});
                    // The error case also fills result, or the wait for this round would never
                    // end.
                    result.set(code);
                }
            });
            waitFor(() -> result.get() != null);
        }
        // The code is stored boxed in an Object array, so this compares by equals against a boxed
        // 7010.
        assertEquals(7010, error.get()[0]);
        assertEquals("心愿池里暂时没有心愿了", error.get()[1]);
    }

    @Test
    public void talkToAuthorOpensWishSessionAndSendsCard() throws Exception {
        // The delegate holds the main-thread handler the chat dialog posts to.
        new com.ralrotia.drifter.DMApplicationLike(RuntimeEnvironment.getApplication(), 0, false, 0, 0, null);
        // The author's UID is kept for the session lookup and the message poll at the end.
        long author = signIn("wish-talk-author").getUID();
        // The author publishes directly through the endpoint, with no WishPostData and no image.
        call("fcgi/pubwish/publish", FcgiBcWish.PublishWishReq.newBuilder().setWishTopic("心愿").setText("想找人聊天").build(),
                FcgiBcWish.PublishWishRsp.getDefaultInstance());
        // The reader is signed in as the sign-in screen saves it and logged in to the IM.
        FcgiOnboard.FcgiAuthorizationRsp me = signIn("wish-reader");
        UserInfo2.getInstance().saveLogin("13900001234", me.getUID(), me.getSKey(), me.getIMSIG(), 0);
        AtomicReference<Boolean> im = new AtomicReference<>();
        // The IM user id is the UID as text, and the password is the IM signature, or the session
        // key when the signature is empty.
        TUIKit.login("" + me.getUID(), me.getIMSIG().isEmpty() ? me.getSKey() : me.getIMSIG(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                im.set(true);
            }

            @Override
            public void onError(String module, int code, String desc) {
                im.set(false);
            }
        });
        waitFor(() -> im.get() != null);
        assertTrue(im.get());
        WishManager reader = new WishManager();
        refresh(reader);
        AtomicReference<WishItem> taken = new AtomicReference<>();
        reader.queryFeedWish(new WishManager.WishDataCallback() {
            @Override
            public void onSuccess(WishItem item) {
                taken.set(item);
            }

            @Override
            public void onError(int code, String errorInfo) {
                // The pool must hold the wish just published, so any error here fails the test.
                throw new AssertionError(code + " " + errorInfo);
            }
        });
        waitFor(() -> taken.get() != null);
        assertEquals("想找人聊天", taken.get().content);

        // The detail screen gets the taken wish through the EXTRA_WISH_DATA extra, the same key
        // the shelf test reads from the intent it starts.
        Activity detail = Robolectric.buildActivity(WishDetailActivity.class, new Intent()
                .putExtra("EXTRA_WISH_DATA", taken.get())).setup().get();
        // Lets work the screen posted to the main looper run before the talk button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        detail.findViewById(R.id.wish_detail_talk).performClick();
        // The chat is taken as the most recently shown dialog, which is the one the click opened.
        Dialog chat = ShadowDialog.getLatestDialog();
        ((EditText) chat.findViewById(R.id.chat_edit)).setText("你好呀");
        chat.findViewById(R.id.chat_send).performClick();
        // Sending the message closes the detail screen, and the server checks below run only after
        // that.
        waitFor(detail::isFinishing);

        // The server holds a wish session between the two, and the author got the wish card.
        FcgiImsession.FcgiGetSessionRsp sessions = call("fcgi/imsession/getsession",
                FcgiImsession.FcgiGetSessionReq.newBuilder().setFromUID(me.getUID()).addToUIDList(author).build(),
                FcgiImsession.FcgiGetSessionRsp.getDefaultInstance());
        assertEquals(FcgiImsession.IMSessionType.WISHSession, sessions.getImsession(0).getSessionType());
        // Reads the author's pending IM messages over a plain HTTP GET on the server's /im/poll
        // path.
        java.net.HttpURLConnection poll = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty("drifter.server") + "/im/poll?user=" + author).openConnection();
        String received;
        // The \A delimiter makes the whole stream a single token, and an empty body gives "".
        try (java.util.Scanner in = new java.util.Scanner(poll.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            received = in.hasNext() ? in.next() : "";
        }
        // The payload of the first message is itself JSON text, and the card is its first element.
        JSONObject elem = new JSONObject(new JSONArray(received).getJSONObject(0).getString("payload"))
                .getJSONArray("elems").getJSONObject(0);
        assertEquals("Custom", elem.getString("type"));
        // The custom element's data is Base64 with no line wrapping and is decoded as UTF-8; the
        // card must carry both the wish id and the greeting.
        String card = new String(android.util.Base64.decode(elem.getString("data"), android.util.Base64.NO_WRAP), "UTF-8");
        assertTrue(card, card.contains(taken.get().wishId) && card.contains("你好呀"));
    }

    /**
     * Loads the read and publish counts together and returns once both success callbacks have run;
     * any error fails the test through listener.
     */
    private static void refresh(WishManager manager) throws Exception {
        AtomicReference<Integer> answers = new AtomicReference<>(0);
        manager.enqueueReadRemainder(listener(answers), true);
        manager.enqueuePublishRemainder(listener(answers), true);
        waitFor(() -> answers.get() >= 2);
    }

    /**
     * Counts success callbacks in the given holder with updateAndGet, which keeps the count right
     * even when callbacks arrive on other threads.
     */
    private static WishManager.WishLoadListener listener(AtomicReference<Integer> answers) {
        return new WishManager.WishLoadListener() {
            @Override
            public void onSuccess() {
                answers.updateAndGet(n -> n + 1);
            }

            @Override
            public void onError(int code, String errorInfo) {
                throw new AssertionError(code + " " + errorInfo);
            }
        };
    }

    /**
     * Each test passes its own code for every user it needs, and the whole answer is returned so
     * callers can read the UID, session key and IM signature.
     */
    private static FcgiOnboard.FcgiAuthorizationRsp signIn(String wxCode) throws Exception {
        return call("fcgi/onboard/authorization",
                FcgiOnboard.FcgiAuthorizationReq.newBuilder().setOAuthPlatType(0).setWXJSCode(wxCode).build(),
                FcgiOnboard.FcgiAuthorizationRsp.getDefaultInstance());
    }


}
