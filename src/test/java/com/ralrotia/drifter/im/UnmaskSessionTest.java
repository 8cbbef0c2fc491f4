/*
 * Drives ImSessionApi against the test server for one wish session between users a and b, checking
 * TalkInfoCache after each step. initSession creates the session, and each
 * updateSessionType(false, ...) removes one side's mask. After a refresh, b's entry first reads
 * anonymous and not allowed, then disappears once both sides have called. A final
 * updateSessionType(true, ...) leaves it gone. No IM login is needed; only signIn is used.
 */
package com.ralrotia.drifter.im;


import com.ralrotia.drifter.imsession.ImSessionApi;
import com.ralrotia.drifter.talk.TalkInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An anonymous wish chat: each side takes off its mask on the stand-in server, then the chat turns normal. */
@RunWith(RobolectricTestRunner.class)
public class UnmaskSessionTest {
    /**
     * One flag shared by both callbacks and by await; each result is copied into it.
     */
    private final boolean[] done = new boolean[1];

    /**
     * onResult stores the result itself, so a false result leaves waitFor polling until it times
     * out.
     */
    private final ImSessionApi.SessionCallback callback = new ImSessionApi.SessionCallback() {
        @Override
        public void onResult(boolean result) {
            done[0] = result;
        }

        @Override
        public void onError(int code, String msg) {
            throw new AssertionError(code + " " + msg);
        }
    };

    /**
     * done is reset before the call, so a result from an earlier call cannot satisfy this wait.
     */
    private void await(Runnable call) {
        done[0] = false;
        call.run();
        ImTestSupport.waitFor(() -> done[0]);
    }

    /**
     * The cache is emptied first, so findInfo sees only what this fetch adds. The wait also ends
     * when the fetch is no longer in flight, which covers a fetch that adds nothing for b.
     */
    private void refresh(long me, long peer) {
        TalkInfoCache.getInstance().setInfos(new java.util.ArrayList<>());
        ImSessionApi.fetchSessions(me, new long[]{peer}, null);
        ImTestSupport.waitFor(() -> TalkInfoCache.getInstance().findInfo(peer) != null || !ImTestSupport.inFlight());
    }


    @Test
    public void wishSessionUnmasks() throws Exception {
        ImTestSupport.startServer();
        long a = ImTestSupport.signIn("mask-a").uid, b = ImTestSupport.signIn("mask-b").uid;

        // No reset is needed here because done starts false in each new test instance.
        ImSessionApi.initSession(a, b, "wish-1", new ImSessionApi.InitCallback() {
            @Override
            public void onResult(boolean result) {
                done[0] = result;
            }

            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        ImTestSupport.waitFor(() -> done[0]);
        // Read straight after initSession with no refresh, so the entry for b must already be in
        // the cache.
        assertFalse(TalkInfoCache.getInstance().findInfo(b).anonymous);

        await(() -> ImSessionApi.updateSessionType(false, a, b, "wish-1", callback)); // removemask
        refresh(a, b);
        assertTrue(TalkInfoCache.getInstance().findInfo(b).anonymous);
        assertFalse(TalkInfoCache.getInstance().findInfo(b).allowed);

        await(() -> ImSessionApi.updateSessionType(false, b, a, "wish-1", callback));
        refresh(a, b);
        assertNull(TalkInfoCache.getInstance().findInfo(b)); // both unmasked: no longer a masked chat

        await(() -> ImSessionApi.updateSessionType(true, a, b, "wish-1", callback)); // changeimsessiontype
        refresh(a, b);
        assertNull(TalkInfoCache.getInstance().findInfo(b));
    }
}
