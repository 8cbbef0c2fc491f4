/*
 * Hosts the crop view for a single image. onCreate decodes the source uri through the content
 * resolver into one bitmap, applies the guidelines and aspect from the Intent, and builds the
 * layout in code with a Cancel/OK bar at the bottom end. OK calls crop, which cuts out the frame,
 * scales it to the configured output size, writes a JPEG at quality 90 into the cache directory
 * and returns its file uri. Both the failure and the success path set a result before finishing.
 */
package com.ralrotia.mediaPicker.croper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The crop screen: the image with its crop frame, 取消 and 确定. OK writes the cropped JPEG to the
 * cache directory and returns its file uri; a failure returns 204.
 */
public class CropImageActivity extends Activity {
    private CropImageView cropView;
    private CropImage.CropConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
        config = (CropImage.CropConfig) intent.getSerializableExtra(CropImage.EXTRA_CONFIG);
        CropImageView.GuidelinesMode mode = (CropImageView.GuidelinesMode) intent.getSerializableExtra(CropImage.EXTRA_GUIDELINES);

        cropView = new CropImageView(this);
        cropView.setBackgroundColor(Color.BLACK);
        if (mode != null) cropView.setGuidelines(mode);
        // Only the aspect is taken here; outputWidth and outputHeight are read later, in crop.
        if (config != null) cropView.setAspectRatio(config.aspectX, config.aspectY);
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bm = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; throwing sends that case down
            // the same error path as an unreadable uri.
            if (bm == null) throw new IllegalArgumentException("not an image: " + source);
            cropView.setImageBitmap(bm);
        } catch (Exception e) {
            e.printStackTrace();
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
            finish();
            // Returning skips building the layout, since the activity is already finishing with
            // code 204.
            return;
        }

        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> crop());
        bar.addView(cancel);
        bar.addView(ok);
        FrameLayout root = new FrameLayout(this);
        root.addView(cropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
    }

    void crop() {
        try {
            // With no config both sizes are 0, which getCroppedImage takes to mean the cropped
            // size is kept.
            Bitmap out = cropView.getCroppedImage(config == null ? 0 : config.outputWidth, config == null ? 0 : config.outputHeight);
            // The millisecond timestamp gives crops made at different moments distinct file names,
            // so earlier results are not overwritten.
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        }
        // finish runs after both the success and the error branch, so the caller gets either
        // RESULT_OK with the uri or 204.
        finish();
    }
}
