/*
 * Uploads images through ImageUploader and PostImageTask, and a video with its cover through
 * VideoUploader, to a local server on a free port. It then downloads the returned URLs and
 * compares the bytes. setUp points the account server property at that server and installs a proxy
 * account whose String methods return "test". tearDown clears the property and stops the server.
 * Callbacks land in AtomicReferences, and await runs the main looper until one of them is set.
 */
package com.ralrotia.drifter.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nb.videolib.videoupload.UploadModels;
import com.nb.videolib.videoupload.VideoUploader;
import com.ralrotia.appctx.AccountManager;
import com.ralrotia.commonutils.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.StandInServer;

/**
 * Uploads through gw/uploadpic of the stand-in server and reads the bytes back from the URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageUploaderTest {
    private final StandInServer server = new StandInServer();
    private String base;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        // Every String method of the proxy account returns "test", and every other method returns
        // null.
        com.ralrotia.account.AccountManager.getInstance().setAccountInfo((com.ralrotia.account.AccountInfo) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{com.ralrotia.account.AccountInfo.class},
                (p, m, a) -> m.getReturnType() == String.class ? "test" : null));
        // start(0) picks a free port and returns it, and that port forms the base that uploaded
        // URLs must start with.
        base = "http://127.0.0.1:" + server.start(0);
        System.setProperty(AccountManager.SERVER_PROPERTY, base);
    }

    @After
    public void tearDown() {
        System.clearProperty(AccountManager.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Gives up after 500 rounds of 10 ms, about 5 seconds, without failing itself; the caller's
     * next assertion then fails on the unset value.
     */
    private static void await(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static byte[] get(String url) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    @Test
    public void uploadsFileAndReadsItBack() throws Exception {
        File file = File.createTempFile("pic", ".jpg");
        byte[] bytes = "jpeg bytes 1234".getBytes();
        Files.write(file.toPath(), bytes);
        AtomicReference<String> url = new AtomicReference<>();
        AtomicReference<Boolean> ok = new AtomicReference<>();
        new ImageUploader().loadImage(file.getPath(), false, (path, success, u) -> {
            url.set(String.valueOf(u));
            ok.set(success);
        });
        await(ok);
        assertTrue(ok.get());
        // The URL is the assertion message, so a failure shows what came back.
        assertTrue(url.get(), url.get().startsWith(base + "/upload/"));
        assertArrayEquals(bytes, get(url.get()));
    }

    @Test
    public void fileWithoutExtensionInDottedFolderIsNamedPng() throws Exception {
        // The folder name contains a dot but the file has no extension, and the uploaded name is
        // expected to end in .png.
        File dir = new File(Files.createTempDirectory("up").toFile(), "album.v2");
        dir.mkdirs();
        File file = new File(dir, "photo");
        Files.write(file.toPath(), "png bytes".getBytes());
        AtomicReference<String> url = new AtomicReference<>();
        AtomicReference<Boolean> ok = new AtomicReference<>();
        new ImageUploader().loadImage(file.getPath(), false, (path, success, u) -> {
            url.set(String.valueOf(u));
            ok.set(success);
        });
        await(ok);
        assertTrue(ok.get());
        assertTrue(url.get(), url.get().startsWith(base + "/upload/") && url.get().endsWith(".png"));
    }

    @Test
    public void failedPutIsReportedAsFailure() throws Exception {
        // A Sign URL the server does not serve: the PUT gets an HTTP error, not a success.
        PostImageTask task = new PostImageTask(new byte[]{1, 2, 3}, null, false);
        AtomicReference<Boolean> ok = new AtomicReference<>();
        PostImageTask.TaskCallback cb = (t, success, u) -> ok.set(success);
        task.setListener(cb);
        // uploadData is private, so it is reached by reflection with a URL the server does not
        // serve; the listener must then get false.
        java.lang.reflect.Method upload = PostImageTask.class.getDeclaredMethod("uploadData", String.class, byte[].class);
        upload.setAccessible(true);
        upload.invoke(task, base + "/nothing-here", new byte[]{1});
        await(ok);
        assertFalse(ok.get());
    }

    @Test
    public void videoUploaderPutsVideoAndCover() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), "video".getBytes());
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), "cover".getBytes());
        AtomicReference<UploadModels.UploadResult> result = new AtomicReference<>();
        VideoUploader uploader = new VideoUploader(RuntimeEnvironment.getApplication(), "42");
        uploader.setListener(new UploadModels.UploadProgressListener() {
            @Override
            public void onProgress(long current, long total) {
            }

            @Override
            public void onComplete(UploadModels.UploadResult r) {
                result.set(r);
            }
        });
        UploadModels.UploadRequest request = new UploadModels.UploadRequest();
        request.signature = "sig";
        request.videoPath = video.getPath();
        request.coverPath = cover.getPath();
        // publish returns 0 when the upload starts, and the outcome code is checked separately
        // once onComplete fires.
        assertEquals(0, uploader.publish(request));
        await(result);
        assertEquals(0, result.get().code);
        // The video and the cover are each read back from the URLs in the result and must match
        // the bytes written to the files.
        assertArrayEquals("video".getBytes(), get(result.get().videoUrl));
        assertArrayEquals("cover".getBytes(), get(result.get().coverUrl));
    }
}
