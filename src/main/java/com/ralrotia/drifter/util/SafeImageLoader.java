/*
 * Wraps Glide loads into ImageViews from a URL, a resource id, a Drawable or a byte array, plus a
 * disk-cache preload of a URL. Each loader returns silently when a required argument is null or
 * the resource id is 0. Each also catches any Throwable and logs its message under "SafeUtil"
 * instead of letting it reach the caller.
 */
package com.ralrotia.drifter.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralrotia.commonutils.log.AppLogger;

public class SafeImageLoader {
    public static void loadImage(Context ctx, String url, ImageView imgView) {
        if (ctx == null || url == null || imgView == null) {
            return;
        }
        try {
            // Glide.with throws for a destroyed activity context, and the catch below turns that
            // into a log line.
            Glide.with(ctx).load(url).into(imgView);
        } catch (Throwable ex) {
            AppLogger.logError("SafeUtil", ex.getMessage());
        }
    }

    public static void loadImageWithOptions(Context ctx, String url, ImageView imgView,RequestOptions options) {
        if (ctx == null || url == null || imgView == null || options == null) {
            return;
        }
        try {
            // The options are applied before into, so the placeholders, transforms and caching
            // they set take effect for this load.
            Glide.with(ctx).load(url).apply(options).into(imgView);

        } catch (Throwable ex) {
            AppLogger.logError("SafeUtil", ex.getMessage());
        }
    }

    public static void loadResourceImage(Context ctx, int id, ImageView imgView) {
        // 0 is not a valid Android resource id, so it is treated like a missing source.
        if (ctx == null || imgView == null || id == 0) {
            return;
        }
        try {
            // Boxing to Integer selects Glide's resource-id load path.
            Glide.with(ctx).load(Integer.valueOf(id)).into(imgView);
        } catch (Throwable ex) {
            AppLogger.logError("SafeUtil", ex.getMessage());
        }
    }

    public static void loadDrawableImage(Context ctx, Drawable drawable, ImageView imgView) {
        if (ctx == null || drawable == null || imgView == null) {
            return;
        }
        try {
            Glide.with(ctx).load(drawable).into(imgView);
        } catch (Throwable ex) {
            AppLogger.logError("SafeUtil", ex.getMessage());
        }
    }

    public static void loadBytesImage(Context ctx, byte[] rawData, ImageView imgView) {
        if (ctx == null || rawData == null || imgView == null) {
            return;
        }
        try {
            Glide.with(ctx).load(rawData).into(imgView);
        } catch (Throwable ex) {
            AppLogger.logError("SafeUtil", ex.getMessage());
        }
    }

    public static void preloadImage(Context ctx, String url) {
        // This method has no null checks, so a null ctx or url is left to Glide and any resulting
        // exception is caught and logged. DiskCacheStrategy.ALL keeps both source and decoded
        // data, so a later load of the same URL can be served from disk.
        try {
            ((RequestBuilder) Glide.with(ctx).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)).preload();
        } catch (Throwable ex) {
            AppLogger.logError("SafeUtil", ex.getMessage());
        }
    }
}
