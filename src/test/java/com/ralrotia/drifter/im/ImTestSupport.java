/*
 * Shared helpers for the IM tests. They start the app's test server through AppRunner, sign users
 * in over HTTP with protobuf authorization requests, and log the app's user in to IM. They also
 * play the peer through the server's /im/send and /im/poll endpoints with JSON bodies. Every
 * request goes to the base URL in the drifter.server system property. waitFor is the common
 * polling loop, and logout, run after each test, waits for ImSessionApi's in-flight flag to drop
 * before logging out of IM.
 */
package com.ralrotia.drifter.im;

import android.util.Base64;

import com.ralrotia.drifter.AppRunner;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.imsession.ImSessionApi;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.imsdk.TIMManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import bellenor.FcgiOnboard;

import static org.junit.Assert.assertTrue;

/** Starts the stand-in server once, signs users in on it and acts as the peer through its IM relay. */
class ImTestSupport {
    /**
     * A signed-in user: uid, IM signature and session key from the authorization reply.
     */
    static class User {
        long uid;
        String sig, skey;
    }

    /**
     * synchronized, so concurrent callers start the server one at a time. The app context is set
     * first, ready for app code that reads it.
     */
    static synchronized void startServer() throws Exception {
        com.ralrotia.commonutils.AppContextHolder.setAppContext(org.robolectric.RuntimeEnvironment.getApplication());
        AppRunner.startServer();
    }

    static User signIn(String openId) throws Exception {
        byte[] body = FcgiOnboard.FcgiAuthorizationReq.newBuilder().setBizID("BC").setOAuthPlatType(1)
                .setQQOpenID(openId).setQQToken("t").build().toByteArray();
        HttpURLConnection c = open("/fcgi/onboard/authorization", "POST");
        c.setRequestProperty("Content-Type", "application/x-protobuf");
        // The openId is also the device header, so each distinct openId signs in as its own user.
        c.setRequestProperty("device_id2", openId);
        write(c, body);
        FcgiOnboard.FcgiAuthorizationRsp rsp = FcgiOnboard.FcgiAuthorizationRsp.parseFrom(c.getInputStream());
        User u = new User();
        u.uid = rsp.getUID();
        // When the reply has an empty IM signature, the session key stands in as the signature for
        // the IM login.
        u.sig = rsp.getIMSIG().isEmpty() ? rsp.getSKey() : rsp.getIMSIG();
        u.skey = rsp.getSKey();
        return u;
    }

    /** The app's user signs in (as the sign-in screen saves it) and logs in to the IM. */
    static void loginIm(User u) {
        // The saved phone is "1390000" followed by uid % 10000, unpadded: uid 123456 gives
        // "13900003456", and uid 12 gives "139000012".
        UserInfo2.getInstance().saveLogin("1390000" + (u.uid % 10000), u.uid, u.skey, u.sig, 0);
        boolean[] done = new boolean[1];
        TUIKit.login("" + u.uid, u.sig, new IUIKitCallBack() {
            @Override
            public void onError(String module, int code, String desc) {
                // A login error throws with the SDK's description; onSuccess sets the flag that
                // waitFor polls.
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess(Object data) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** The peer's side: a text message sent through the relay in the IM stand-in's payload form. */
    static void peerSends(User from, User to, String type, String text) throws Exception {
        JSONObject elem = new JSONObject().put("type", type);
        // Text elements carry the text directly. Every other type carries it as UTF-8 in unwrapped
        // Base64 under "data" with an empty "desc", for example the follow card's JSON.
        if (type.equals("Text")) {
            elem.put("text", text);
        } else {
            elem.put("data", Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).put("desc", "");
        }
        // The elements are serialized to a string, so the request holds "payload" as a JSON string
        // rather than a nested object.
        String payload = new JSONObject().put("elems", new JSONArray().put(elem)).toString();
        HttpURLConnection c = open("/im/send", "POST");
        write(c, new JSONObject().put("from", from.uid).put("to", to.uid).put("payload", payload).toString().getBytes(StandardCharsets.UTF_8));
        // Only the status code is checked; the response body is never read.
        assertTrue(c.getResponseCode() == 200);
    }

    /** The peer's side: the elements of every message waiting for it. */
    static JSONArray peerReceives(User u) throws Exception {
        HttpURLConnection c = open("/im/poll?user=" + u.uid, "GET");
        JSONArray msgs = new JSONArray(read(c.getInputStream()));
        JSONArray elems = new JSONArray();
        for (int i = 0; i < msgs.length(); i++) {
            // Each message's payload is a JSON string that is parsed again, and the elements of
            // all messages are flattened into one array in the order received.
            JSONArray e = new JSONObject(msgs.getJSONObject(i).getString("payload")).getJSONArray("elems");
            for (int j = 0; j < e.length(); j++) {
                elems.put(e.getJSONObject(j));
            }
        }
        return elems;
    }

    /** Ends a test: waits for the talk list's session fetch to come back (its answer would be lost with the looper), then logs out. */
    static void logout() {
        waitFor(() -> !inFlight());
        // A null callback, so the test does not wait for the logout to finish.
        TIMManager.getInstance().logout(null);
    }

    /**
     * Reads ImSessionApi's private static boolean "inFlight" by reflection; if that field is
     * missing or not static, the call fails with an AssertionError.
     */
    static boolean inFlight() {
        try {
            java.lang.reflect.Field f = ImSessionApi.class.getDeclaredField("inFlight");
            f.setAccessible(true);
            return f.getBoolean(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Up to 200 rounds of 25 ms, about 5 seconds, idling the main looper each round so posted
     * callbacks can change the condition.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs callbacks posted during the final sleep; then the condition is
        // asserted, and a timeout fails with "timed out".
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static HttpURLConnection open(String path, String method) throws Exception {
        // path is appended as is, so it must begin with "/".
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("drifter.server") + path).openConnection();
        c.setRequestMethod(method);
        return c;
    }

    private static void write(HttpURLConnection c, byte[] body) throws Exception {
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, which ends the loop. Decoding as UTF-8 only at the end
        // keeps multi-byte characters whole even when they are split across reads.
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        return b.toString("UTF-8");
    }
}
