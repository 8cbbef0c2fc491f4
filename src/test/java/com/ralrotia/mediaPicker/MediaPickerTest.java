/*
 * Drives the picker end to end in Robolectric, over a fake media store that stands in for the
 * "media" authority. setUp fills that store with two real PNG files and registers it, and it
 * clears the static rows and the shared selection so no test sees another's state. Each test
 * builds from the captured intent the activity that the previous screen started, because
 * Robolectric records started activities without launching them. idleUntil then pumps the main
 * looper until the asynchronous load or result has arrived.
 */
package com.ralrotia.mediaPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.mediaPicker.engine.ImageEngine;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.mediaPicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The picker facade opens the album grid over a media store the test fills; two checked images
 * come back to the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPickerTest {

    /** The device's media store: two images in one album. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static so that setUp and the scan in call both reach the same list the registered
         * provider reads. Each row follows the column order declared in query.
         */
        static final ArrayList<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String[] cols = {"_id", "mime_type", "_display_name", "_data", "_size", "date_added", "duration", "width",
                    "height", "bucket_id", "bucket_display_name"};
            MatrixCursor c = new MatrixCursor(cols);
            String id = uri.getLastPathSegment();
            for (Object[] row : rows) {
                // A URI ending in a number selects the one row with that _id, so ".../media/3"
                // returns only row 3. Any other URI, such as one ending in "media", returns every
                // row.
                if (id == null || !id.matches("\\d+") || id.equals(String.valueOf(row[0]))) c.addRow(row);
            }
            return c;
        }

        /** The media scanner's "scan_file": the file becomes a new row. */
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            // The method name is not checked, so any call on this provider adds a row for the file
            // named by arg.
            File f = new File(arg);
            // Ids follow the list size, so the first scan after setUp's two rows gets id 3, and
            // the URI returned below selects exactly that row. It has the same bucket "7"/"Camera"
            // as the setUp rows, and its date_added of 2000 is later than their 1001 and 1002.
            int id = rows.size() + 1;
            rows.add(new Object[]{id, "image/jpeg", f.getName(), f.getPath(), f.length(), 2000, 0, 20, 10, "7", "Camera"});
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + id));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            // getType, insert, delete and update are unused by these tests and do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        // The rows and the selection singleton outlive a test, so both are reset here before the
        // new rows are added.
        FakeMediaStore.rows.clear();
        com.ralrotia.mediaPicker.internal.collection.SelectionManager.getInstance().reset();
        for (int i = 1; i <= 2; i++) {
            File f = new File(app.getCacheDir(), "IMG_" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // The files are real 20x10 images, so the path and the f.length() size stored in
                // each row match what is on disk.
                Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            FakeMediaStore.rows.add(new Object[]{i, "image/png", f.getName(), f.getPath(), f.length(), 1000 + i, 0, 20, 10, "7", "Camera"});
        }
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // Only storage is granted here; the camera test grants CAMERA itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs at most 300 rounds of about 10 ms each, roughly 3 seconds in all. It returns without
     * failing if done never holds, so the assertions that follow report the timeout. The sleep
     * gives work off the main thread time to post its results back.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void picksTwoImagesIntoTheCallback() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<ArrayList<AlbumMedia>> picked = new AtomicReference<>();
        AtomicReference<Integer> code = new AtomicReference<>();
        MediaPickerOptions options = new MediaPickerOptions();
        // A limit of 9 leaves room to check both images.
        options.selectLimit = 9;
        MediaPicker.from(host).setOptions(options).setCallback((resultCode, medias, origin) -> {
            code.set(resultCode);
            picked.set(medias);
        }).start();

        // The intent MediaPicker started. The test asserts its target and extras, then launches
        // the grid from it by hand.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getParcelableExtra("extra_options"));
        assertTrue(started.getSerializableExtra("extra_image_engine") instanceof ImageEngine);

        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, started).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // the camera tile and the two images
        idleUntil(() -> recycler.getAdapter().getItemCount() == 3 && recycler.getChildCount() == 3);
        // Child 0 is the camera tile and children 1 and 2 are the images, which is why the loop
        // starts at 1.
        assertEquals(3, recycler.getChildCount());
        for (int i = 1; i <= 2; i++) {
            recycler.getChildAt(i).findViewById(R.id.checkView).performClick();
            // Idling after each click lets each selection change settle before the next click.
            shadowOf(Looper.getMainLooper()).idle();
        }
        grid.findViewById(R.id.btn_ok).performClick();
        // The callback runs asynchronously after btn_ok, so the test waits for it before
        // asserting.
        idleUntil(() -> picked.get() != null);

        // A result code of 1 means confirmed; backFromTheGridCancels shows that 0 means cancelled.
        assertEquals(Integer.valueOf(1), code.get());
        assertEquals(2, picked.get().size());
        // The first picked item is IMG_1, so the callback keeps the order in which the items were
        // checked.
        assertTrue(picked.get().get(0).path.endsWith("IMG_1.png"));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void cameraTileTakesOnePhotoIntoTheSelection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission and a mounted external storage are both needed before the tile
        // goes on to capture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "test.camera";
        camera.activityInfo.name = "test.camera.Capture";
        // Registers an activity for ACTION_IMAGE_CAPTURE, so the capture intent resolves to a
        // camera app.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);

        // The grid is built directly from the two extras that MediaPicker puts in, so no callback
        // is registered here.
        Intent gridIntent = new Intent(app, ImageGridActivity.class);
        gridIntent.putExtra("extra_options", new MediaPickerOptions());
        gridIntent.putExtra("extra_image_engine", new ImageEngine());
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, gridIntent).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        idleUntil(() -> recycler.getChildCount() == 3);
        recycler.getChildAt(0).performClick();

        Intent take = shadowOf(grid).getNextStartedActivity();
        assertEquals(com.ralrotia.mediaPicker.ui.ImageTakeActivity.class.getName(), take.getComponent().getClassName());
        com.ralrotia.mediaPicker.ui.ImageTakeActivity taker = Robolectric.buildActivity(com.ralrotia.mediaPicker.ui.ImageTakeActivity.class, take).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(taker).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera app writes the photo where EXTRA_OUTPUT points (external storage root + path).
        Uri out = capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        File photo = new File(android.os.Environment.getExternalStorageDirectory(), out.getPath().replaceFirst("^/external/", ""));
        try (FileOutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // Delivers RESULT_OK to the taker, which then scans the photo through FakeMediaStore.call;
        // that adds the third row checked below.
        shadowOf(taker).receiveResult(capture.intent, Activity.RESULT_OK, null);
        com.ralrotia.mediaPicker.internal.collection.SelectionManager selection =
                com.ralrotia.mediaPicker.internal.collection.SelectionManager.getInstance();
        idleUntil(() -> selection.count() == 1);

        // The scanned photo came back to the grid, which keeps it selected (multi-select stays open).
        assertEquals(3, FakeMediaStore.rows.size());
        assertTrue(taker.isFinishing());
        assertEquals(1, selection.count());
        assertEquals(photo.getPath(), selection.asList().get(0).path);
        // The grid stays open after the capture and keeps the new photo selected.
        assertTrue(!grid.isFinishing());
    }

    @Test
    public void backFromTheGridCancels() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Integer> code = new AtomicReference<>();
        // No options are set, so the defaults apply.
        MediaPicker.from(host).setCallback((resultCode, medias, origin) -> code.set(resultCode)).start();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        grid.onBackPressed();
        idleUntil(() -> code.get() != null);
        // Going back from the grid reports 0 through the callback.
        assertEquals(Integer.valueOf(0), code.get());
    }
}
