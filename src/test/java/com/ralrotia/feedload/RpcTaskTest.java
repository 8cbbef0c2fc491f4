/*
 * Checks RpcTask's retry and error rules through RpcDispatcher against a fresh MockWebServer for
 * each test. setUp points AccountManager.SERVER_PROPERTY at that server and builds the dispatcher
 * on an OkHttpClient with its own connection retry turned off. Each test queues canned responses
 * and sends one echo request, then waits on the Outcome latch. It then compares the result and the
 * server's cumulative request count with what the rules allow.
 */
package com.ralrotia.feedload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.protobuf.StringValue;
import com.ralrotia.appctx.AccountManager;
import com.ralrotia.commonutils.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * RpcTask's rules against a local HTTP server, reached through the drifter.server property.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RpcTaskTest {
    /**
     * JUnit makes a new test instance per test, so each test starts with its own server and a
     * request count of zero.
     */
    private final MockWebServer server = new MockWebServer();
    private RpcDispatcher dispatcher;

    /** What reached the request's callback. */
    private static class Outcome implements RpcCallback {
        final CountDownLatch done = new CountDownLatch(1);
        RpcResponse response;
        RpcError error;

        @Override
        public void onResponse(RpcRequest request, RpcResponse response) {
            this.response = response;
            done.countDown();
        }

        @Override
        public void onError(RpcRequest request, RpcError error) {
            this.error = error;
            done.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        server.start();
        System.setProperty(AccountManager.SERVER_PROPERTY, server.url("").toString().replaceAll("/$", ""));
        // okhttp's own silent retry is off, so each attempt seen by the server is one of RpcTask's.
        dispatcher = new RpcDispatcher(AccountManager.getInstance(),
                new OkHttpClient.Builder().retryOnConnectionFailure(false).build());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(AccountManager.SERVER_PROPERTY);
        server.shutdown();
    }

    private static MockResponse ok(String text) {
        // A 200 answer whose body is the serialized StringValue, with no result headers.
        return new MockResponse().setBody(new Buffer().write(StringValue.of(text).toByteArray()));
    }

    private RpcRequest request(Outcome outcome) {
        RpcRequest request = new RpcRequest("fcgi/test/echo");
        request.setMessage(StringValue.of("hi"));
        request.setCallback(outcome);
        return request;
    }

    private Outcome send() throws Exception {
        Outcome outcome = new Outcome();
        dispatcher.send(request(outcome));
        // Waits at most ten seconds and fails if neither callback has run by then.
        assertTrue("no result", outcome.done.await(10, TimeUnit.SECONDS));
        return outcome;
    }

    @Test
    public void transportFailureIsRetriedOnce() throws Exception {
        // The first attempt loses its connection and the retry gets "pong", so the server sees
        // exactly two requests.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        server.enqueue(ok("pong"));
        Outcome outcome = send();
        assertNull(outcome.error);
        assertEquals("pong", outcome.response.parseBody(StringValue.getDefaultInstance()).getValue());
        assertEquals(2, server.getRequestCount());
        // The first request is skipped so the path check applies to the retried attempt.
        server.takeRequest();
        assertEquals("/fcgi/test/echo", server.takeRequest().getPath());

        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        assertEquals(9002, send().error.type);
        // The count is cumulative: two from the first exchange plus two failed attempts gives 4,
        // so the failure was retried only once.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void non200IsRetriedOnceThenReported() throws Exception {
        // Two 503s: the first is retried, the second is reported with the HTTP status as the code.
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setResponseCode(503));
        RpcError error = send().error;
        assertEquals(9003, error.type);
        assertEquals(503, error.code);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void onlyNegativeCodesAreRetried() throws Exception {
        // A negative Trpc-Ret triggers one retry, and a retry that answers 0 is delivered as a
        // success.
        server.enqueue(ok("first").addHeader("Trpc-Ret", "-1"));
        server.enqueue(ok("second").addHeader("Trpc-Ret", "0"));
        assertEquals("second", send().response.parseBody(StringValue.getDefaultInstance()).getValue());
        assertEquals(2, server.getRequestCount());

        // A positive code is not retried: one more request, 2 + 1 = 3, and the error keeps the
        // code and the Trpc-Error-Msg text.
        server.enqueue(ok("x").addHeader("Trpc-Ret", "5").addHeader("Trpc-Error-Msg", "busy"));
        RpcError error = send().error;
        assertEquals(5, error.code);
        assertEquals("busy", error.message);
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void trpcRetComesBeforeFcgiRet() throws Exception {
        // With both headers present, the error takes the Trpc-Ret code 7 and ignores Fcgi-Ret.
        server.enqueue(ok("x").addHeader("Trpc-Ret", "7").addHeader("Fcgi-Ret", "9"));
        RpcError error = send().error;
        assertEquals(9004, error.type);
        assertEquals(7, error.code);

        // With only Fcgi-Ret present, the error uses its code, and the message comes from
        // Fcgi-Error.
        server.enqueue(ok("x").addHeader("Fcgi-Ret", "9").addHeader("Fcgi-Error", "bad"));
        error = send().error;
        assertEquals(9005, error.type);
        assertEquals(9, error.code);
        assertEquals("bad", error.message);
    }

    @Test
    public void aTimeHeaderThatIsNoNumberStillDeliversTheAnswer() throws Exception {
        // The time header holds a fraction; a value that does not parse must not stop the body
        // from being delivered.
        server.enqueue(ok("pong").addHeader("Fcgi-Srtime", "1690000000.5"));
        assertEquals("pong", send().response.parseBody(StringValue.getDefaultInstance()).getValue());
    }

    @Test
    public void cancelledRequestReportsNothingAndLaterOnesGoOn() throws Exception {
        // The one-second header delay keeps the request in flight while it is cancelled.
        server.enqueue(ok("late").setHeadersDelay(1, TimeUnit.SECONDS));
        Outcome outcome = new Outcome();
        RpcRequest request = request(outcome);
        dispatcher.send(request);
        dispatcher.cancel(request.getRequestId());
        // A cancelled request must not reach either callback, even after its delayed answer has
        // had time to arrive.
        assertTrue(!outcome.done.await(2, TimeUnit.SECONDS));
        // Later requests still reach the same server.
        assertEquals("late", send().response.parseBody(StringValue.getDefaultInstance()).getValue());
    }
}
