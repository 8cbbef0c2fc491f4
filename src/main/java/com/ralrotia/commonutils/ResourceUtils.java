/*
 * Reads strings, colors, drawables and bitmaps through the holder's application context, and
 * renders a laid-out View into PNG bytes. The resource getters fall back to an empty string, 0 or
 * null when no context is held. Both capture methods share drawViewToBitmap, which paints the view
 * onto a fresh transparent bitmap.
 */
package com.ralrotia.commonutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class ResourceUtils {
    public static String getString(int resId) {
        if(AppContextHolder.getAppContext() != null)
            return AppContextHolder.getAppContext().getString(resId);
        else
            return "";
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        if(AppContextHolder.getAppContext() != null)
            return AppContextHolder.getAppContext().getString(resId, formatArgs);
        else
            return "";
    }

    public static int getColor(int resId) {
        if(AppContextHolder.getAppContext() != null)
            return AppContextHolder.getAppContext().getResources().getColor(resId);
        else
            return 0;
    }

    public static Drawable getDrawable(int resId) {
        if(AppContextHolder.getAppContext() != null)
            return AppContextHolder.getAppContext().getResources().getDrawable(resId);
        else
            return null;
    }

    /**
     * Requires the application context to be set.
     */
    public static Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(AppContextHolder.getAppContext().getResources(), resId);
    }

    /**
     * Returns null for a null view or one with zero width or height; otherwise returns PNG bytes
     * compressed with quality 90, drawn over transparency.
     */
    public static byte[] captureViewAsPng(View v, int background) {
        if(v == null) {
            return null;
        }
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        v.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        Bitmap bmp = drawViewToBitmap(v, Color.TRANSPARENT);
        if(bmp == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 90, baos);
        return baos.toByteArray();
    }

    /**
     * Same capture as captureViewAsPng, but passes the caller's quality value to Bitmap.compress.
     */
    public static byte[] captureViewAsPngWithQuality(View v, int quality) {
        if(v == null) {
            return null;
        }
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        v.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        Bitmap bmp = drawViewToBitmap(v, Color.TRANSPARENT);
        if(bmp == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, quality, baos);
        return baos.toByteArray();
    }

    /**
     * The bitmap is ARGB_8888 at four bytes per pixel, so a 200x50 view takes 40,000 bytes.
     */
    private static Bitmap drawViewToBitmap(View view, int backgroundColor) {

        int width = view.getWidth();
        int height = view.getHeight();
        // A zero size, as before the first layout, yields null because Bitmap.createBitmap rejects
        // zero dimensions.
        if(width == 0 || height == 0) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        int left = view.getLeft();
        int top = view.getTop();
        // Moving the view to 0,0 makes it draw at the canvas origin, and the next layout restores
        // its bounds. For example, a 200x50 view at left 40, top 100 goes to 0,0,200,50, then back
        // to 40,100,240,150.
        view.layout(0, 0, width, height);
        view.draw(canvas);
        view.layout(left, top, left + width, top + height);
        return bitmap;
    }
}
