/*
 * Builds a picker request, starts one picker screen and turns that screen's reply broadcast into a
 * callback. start first fills in derived options, then picks the screen from where it was called.
 * It registers a receiver for the matching action on the application context before launching, so
 * the reply cannot arrive unheard. The receiver unregisters itself on the first broadcast, so each
 * start yields at most one onResult.
 */
package com.ralrotia.mediaPicker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ralrotia.mediaPicker.croper.CropImage;
import com.ralrotia.mediaPicker.engine.ImageEngine;
import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.mediaPicker.ui.ImageGridActivity;
import com.ralrotia.mediaPicker.ui.ImageTakeActivity;
import com.ralrotia.mediaPicker.ui.PickerPreviewActivity;

import java.util.ArrayList;

/**
 * Entry of the media picker: from(context).setOptions(o).setCallback(cb).start(). It opens the
 * album grid, or for a single pick with a crop size the zoomable preview picker, or, when a picker
 * screen itself asks, the camera; their broadcast ("ACTION_SHOW_PICKER" / "ACTION_TAKE_PICTURE")
 * comes back as one onResult call: code 0 cancelled, 1 picked, 2 camera denied, 3 failed.
 */
public class MediaPicker {
    static final String ACTION_SHOW_PICKER = "ACTION_SHOW_PICKER";
    static final String ACTION_TAKE_PICTURE = "ACTION_TAKE_PICTURE";

    private final Context context;
    /**
     * Defaults, kept when setOptions receives null. start edits this object in place.
     */
    private MediaPickerOptions options = new MediaPickerOptions();
    private MediaPickerCallback callback;

    private MediaPicker(Context context) {
        this.context = context;
    }

    public static MediaPicker from(Context context) {
        return new MediaPicker(context);
    }

    public MediaPicker setOptions(MediaPickerOptions options) {
        if (options != null) {
            this.options = options;
        }
        return this;
    }

    public MediaPicker setCallback(MediaPickerCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        if (context == null) {
            return;
        }
        if (options.includeVideo) {
            options.mimeTypes.add("image/*");
            options.mimeTypes.add("video/*");
        }
        // A crop is derived only when none was given and both sizes are positive. For example,
        // 300×400 gives aspect 300:400 and output 300×400.
        if (options.cropConfig == null && options.cropWidth > 0 && options.cropHeight > 0) {
            options.cropConfig = new CropImage.CropConfig();
            options.cropConfig.aspectX = options.cropConfig.outputWidth = options.cropWidth;
            options.cropConfig.aspectY = options.cropConfig.outputHeight = options.cropHeight;
        }
        // When called from inside a picker screen, start opens the camera and waits for that
        // action.
        boolean camera = context instanceof ImageGridActivity || context instanceof PickerPreviewActivity;
        Class<?> screen = camera ? ImageTakeActivity.class
                : (!options.multiSelect && options.cropWidth > 0 ? PickerPreviewActivity.class : ImageGridActivity.class);
        final String action = camera ? ACTION_TAKE_PICTURE : ACTION_SHOW_PICKER;
        // The application context outlives the starting activity, so the receiver stays registered
        // while the picker is open.
        final Context app = context.getApplicationContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                app.unregisterReceiver(this);
                // A missing item list becomes an empty one, and a missing code reads as 0.
                ArrayList<AlbumMedia> items = intent.getParcelableArrayListExtra("extra_image_items");
                if (callback != null) {
                    callback.onResult(intent.getIntExtra("extra_code", 0), items == null ? new ArrayList<AlbumMedia>() : items,
                            intent.getBooleanExtra("selected_origin", false));
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            // Both branches keep the receiver private. From API 33 it is not exported, and before
            // that senders must hold the app-specific permission.
            app.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, new IntentFilter(action), app.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        Intent intent = new Intent(context, screen);
        intent.putExtra("extra_options", options);
        intent.putExtra("extra_image_engine", new ImageEngine());
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a non-activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface MediaPickerCallback {
        void onResult(int resultCode, ArrayList<AlbumMedia> medias, boolean origin);
    }
}
