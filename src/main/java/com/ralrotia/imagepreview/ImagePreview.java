package com.ralrotia.imagepreview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import com.ralrotia.imagepreview.previewlibrary.GPreviewActivity;

/**
 * Opens GPreviewActivity on images. The bounds (the thumbnails on screen) are accepted for the
 * callers' form; the preview opens full screen without a zoom-from-thumbnail animation.
 */
public class ImagePreview {

    public static void show(Activity activity, String[] urls, int index) {
        show(activity, urls, null, index, null);
    }

    public static void show(Activity activity, String[] urls, Rect[] bounds, int index, GPreviewActivity.PreviewListener listener) {
        if (activity == null || urls == null || urls.length == 0) {
            return;
        }
        GPreviewActivity.listener = listener;
        Intent intent = new Intent(activity, GPreviewActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("index", Math.max(0, Math.min(index, urls.length - 1)));
        activity.startActivity(intent);
    }
}
