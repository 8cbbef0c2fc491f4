/*
 * Checks the match tab's lantern shelf with a real MainMatchView inside a plain host activity,
 * against a StandInServer that is up for the whole class. An author publishes one wish, then a
 * reader signs in and its login is saved so the tab's requests run as the reader. A lantern tap
 * starts the detail screen carrying that wish, and the shelf title's count drops. Once the screen
 * is closed, a second tap reaches the now empty pool and shows the server's text as a toast.
 */
package com.ralrotia.drifter.wish;

import static org.junit.Assert.assertEquals;
import static com.ralrotia.drifter.AppRunner.call;
import static com.ralrotia.drifter.AppRunner.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.match.MainMatchView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import bellenor.FcgiBcWish;
import bellenor.FcgiOnboard;
import standin.server.StandInServer;

/**
 * The lantern shelf of the match tab: a lantern tap takes a wish from the pool into the detail
 * screen, closing it frees the shelf for the next tap, and an empty pool shows the server's text.
 */
@RunWith(RobolectricTestRunner.class)
public class WishShelfTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        System.setProperty("drifter.server", "http://127.0.0.1:" + server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void lanternTakesWishThenPoolRunsEmpty() throws Exception {
        signIn("shelf-author");
        call("fcgi/pubwish/publish", FcgiBcWish.PublishWishReq.newBuilder().setWishTopic("心愿").setText("一起看星星").build(),
                FcgiBcWish.PublishWishRsp.getDefaultInstance());
        signIn("shelf-reader");

        // A bare Activity is enough as host, since the tab is built directly on it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainMatchView tab = new MainMatchView(host);
        tab.onShow();
        // Waits for onShow's remainder load to put the expected read count into the shelf title
        // before any tap.
        waitFor(() -> text(tab, R.id.wish_shelf_title_text).contains("10"));

        tab.findViewById(R.id.wish_lantern_0).performClick();
        AtomicReference<Intent> detail = new AtomicReference<>();
        // getNextStartedActivity removes the intent as it returns it, so updateAndGet keeps the
        // first non-null one rather than losing it on a later poll.
        waitFor(() -> detail.updateAndGet(i -> i != null ? i : shadowOf(host).getNextStartedActivity()) != null);
        WishItem wish = (WishItem) detail.get().getSerializableExtra("EXTRA_WISH_DATA");
        assertEquals("一起看星星", wish.content);

        // Robolectric does not run started activities, so the detail screen is built by hand from
        // the captured intent.
        Activity shown = Robolectric.buildActivity(WishDetailActivity.class, detail.get()).setup().get();
        assertTrue(text(shown.getWindow().getDecorView(), R.id.wish_detail_text).contains("一起看星星"));
        // Taking one wish lowers the count in the title by one.
        assertTrue(text(tab, R.id.wish_shelf_title_text).contains("9"));
        shown.finish();
        // Runs the work the close posted to the main looper before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The reading flag was released by the close, so the next tap asks the pool again.
        tab.findViewById(R.id.wish_lantern_1).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && toastText().contains("心愿池里暂时没有心愿了"));
    }

    /**
     * A toast with a custom view has its text collected from that view, and a plain toast uses its
     * own text.
     */
    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? String.valueOf(ShadowToast.getTextOfLatestToast()) : String.valueOf(com.ralrotia.drifter.AppRunner.texts(view));
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private static void signIn(String wxCode) throws Exception {
        FcgiOnboard.FcgiAuthorizationRsp rsp = call("fcgi/onboard/authorization",
                FcgiOnboard.FcgiAuthorizationReq.newBuilder().setOAuthPlatType(0).setWXJSCode(wxCode).build(),
                FcgiOnboard.FcgiAuthorizationRsp.getDefaultInstance());
        // The phone number is "1380000" plus the UID modulo 10000, so UID 123456 gives 3456 and
        // the number 13800003456.
        UserInfo2.getInstance().saveLogin("1380000" + (rsp.getUID() % 10000), rsp.getUID(), rsp.getSKey(), rsp.getIMSIG(),
                rsp.getExpireTime());
    }


}
