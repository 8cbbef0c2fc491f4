package com.ralrotia.drifter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.protobuf.GeneratedMessageV3;
import com.ralrotia.feedload.RpcCallback;
import com.ralrotia.feedload.RpcClient;
import com.ralrotia.feedload.RpcError;
import com.ralrotia.feedload.RpcRequest;
import com.ralrotia.feedload.RpcResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import standin.server.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server and the app as the start command does, and reads the screen it reaches. */
public class AppRunner {
    private static StandInServer server;

    /** Starts the stand-in server once and points the app at it (other tests may have pointed it elsewhere). */
    public static void startServer() throws IOException {
        if (server == null) {
            server = new StandInServer();
            server.start(0);
        }
        System.setProperty("drifter.server", "http://127.0.0.1:" + server.getPort());
    }

    /** Launches the manifest's launcher activity and follows each activity it starts. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        return follow(main);
    }

    /** Starts the activity of an intent, then each activity that one starts, and returns the last one. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        while (intent != null) {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            ShadowLooper.idleMainLooper();
            activity = controller.get();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Clicks the activity's view of this id and runs the main looper. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + id, view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Touches a view down and up (QueryDialog's buttons answer touches, not clicks) and runs the main looper. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    public static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Sends a request through the app's RpcClient and waits for its answer, parsed as the given type. */
    @SuppressWarnings("unchecked")
    public static <T extends GeneratedMessageV3> T call(String name, GeneratedMessageV3 msg, T type) throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        RpcRequest request = new RpcRequest(name);
        request.setMessage(msg);
        request.setCallback(new RpcCallback() {
            @Override
            public void onResponse(RpcRequest req, RpcResponse rsp) {
                out.set(rsp.parseBody(type));
            }

            @Override
            public void onError(RpcRequest req, RpcError error) {
                out.set(error);
            }
        });
        RpcClient.send(request);
        waitFor(() -> out.get() != null);
        assertTrue(String.valueOf(out.get()), type.getClass().isInstance(out.get()));
        return (T) out.get();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Sends a request while the server is a Wi-Fi sign-in page that answers 200 with HTML, waits for
     * the result, then points the app back at the server it had.
     */
    public static void answeredByAPortal(Runnable send, BooleanSupplier answered) throws Exception {
        answeredWith("", new MockResponse().setBody("<html>sign in to this Wi-Fi</html>"), send, answered);
    }

    /**
     * Sends requests while each one whose path holds {@code call} gets {@code answer} and every other
     * one goes on to the server the app had; waits for the result, then points the app back at it.
     */
    public static void answeredWith(String call, MockResponse answer, Runnable send, BooleanSupplier answered) throws Exception {
        String server = System.getProperty("drifter.server");
        OkHttpClient http = new OkHttpClient();
        MockWebServer front = new MockWebServer();
        front.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains(call)) return answer;
                byte[] body = request.getBody().readByteArray();
                Request out = new Request.Builder().url(server + request.getPath()).headers(request.getHeaders().newBuilder().removeAll("Host").build())
                        .method(request.getMethod(), HttpMethod.permitsRequestBody(request.getMethod()) ? RequestBody.create(body) : null).build();
                try (Response in = http.newCall(out).execute()) {
                    return new MockResponse().setResponseCode(in.code()).setHeaders(in.headers()).setBody(new Buffer().write(in.body().bytes()));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        front.start();
        System.setProperty("drifter.server", "http://127.0.0.1:" + front.getPort());
        try {
            send.run();
            waitFor(answered);
        } finally {
            System.setProperty("drifter.server", server);
            front.shutdown();
        }
    }
}
