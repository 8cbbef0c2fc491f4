/*
 * Holds the bitmap handed to setImageBitmap and derives the crop frame from it with cropRect.
 * Drawing and cutting both use cropRect, so the outline shown matches the pixels returned. onDraw
 * maps that frame from bitmap pixels to view pixels with the same FIT_CENTER scale the ImageView
 * applies, then strokes it, adding the thirds grid in ON mode only.
 */
package com.ralrotia.mediaPicker.croper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * Shows the image with the crop frame (the largest centred rectangle of the configured aspect) and
 * its guidelines; getCroppedImage cuts that frame out of the bitmap.
 */
public class CropImageView extends ImageView {

    public enum GuidelinesMode {OFF, ON_TOUCH, ON}

    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private GuidelinesMode guidelines = GuidelinesMode.ON;
    private int aspectX, aspectY;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setGuidelines(GuidelinesMode mode) {
        guidelines = mode;
        invalidate();
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        invalidate();
    }

    /** The crop frame in bitmap pixels. */
    Rect cropRect(int w, int h) {
        // A missing or non-positive aspect means the whole bitmap. Otherwise the frame takes the
        // full width, or the full height if the matching height overflows. For example, 400x300 at
        // 1:1 gives ch=400>300, so the frame is 300x300 at (50,0)-(350,300). Integer division
        // rounds down.
        if (aspectX <= 0 || aspectY <= 0) return new Rect(0, 0, w, h);
        int cw = w, ch = w * aspectY / aspectX;
        if (ch > h) {
            ch = h;
            cw = h * aspectX / aspectY;
        }
        return new Rect((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
    }

    public Bitmap getCroppedImage(int outWidth, int outHeight) {
        if (bitmap == null) return null;
        Rect r = cropRect(bitmap.getWidth(), bitmap.getHeight());
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        // Scaling happens only when both output sizes are positive; if either is zero, the cropped
        // size is kept.
        return outWidth > 0 && outHeight > 0 ? Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true) : cropped;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0) return;
        // s is the FIT_CENTER scale and dx, dy are the margins around the fitted image. For
        // example, a 400x300 bitmap in an 800x800 view gives s=2, dx=0 and dy=100.
        float s = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float dx = (getWidth() - bitmap.getWidth() * s) / 2, dy = (getHeight() - bitmap.getHeight() * s) / 2;
        Rect r = cropRect(bitmap.getWidth(), bitmap.getHeight());
        float l = dx + r.left * s, t = dy + r.top * s, rr = dx + r.right * s, b = dy + r.bottom * s;
        canvas.drawRect(l, t, rr, b, paint);
        if (guidelines == GuidelinesMode.ON) {
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(l + (rr - l) * i / 3, t, l + (rr - l) * i / 3, b, paint);
                canvas.drawLine(l, t + (b - t) * i / 3, rr, t + (b - t) * i / 3, paint);
            }
        }
    }
}
