/*
 * Scales bitmaps through an Android Matrix fitted from the source bounds to the target bounds, and
 * makes translucent copies by masking alpha on a canvas. scaleBitmap is a thin entry that forwards
 * to scaleBitmapEven with even rounding turned off. The static decode options are set up once when
 * the class loads.
 */
package com.ralrotia.commonutils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RectF;

public class BitmapUtils {

    /**
     * Shared, mutable decode options configured once in the static block: 16-bit RGB_565 pixels,
     * dithering on, and no subsampling.
     */
    public static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    static {
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inDither = true;
        decodeOptions.inSampleSize = 1;
    }
    public static int sharedCounter = 0;
    private static int defaultMode = 0;

    @Deprecated
    public static int maxSize = 4096;

    /**
     * Scale bitmap. recycle {@code source} bitmap if select recycle.
     *
     * @param source       The source bitmap
     * @param targetWidth  The scaled bitmap's width
     * @param targetHeight The scaled bitmap's height
     * @param scaleMode    The scale mode: 0 keeps the aspect ratio, 1 fills the target size
     */
    public static Bitmap scaleBitmap(Bitmap source, int targetWidth, int targetHeight, int scaleMode, boolean recycle) {
        return scaleBitmapEven(source, targetWidth, targetHeight, scaleMode, recycle, false);
    }

    /**
     * @param even   是否要将图片修改为偶数高宽.
     */
    public static Bitmap scaleBitmapEven(Bitmap source, int targetWidth, int targetHeight, int scaleMode, boolean recycle, boolean even) {
        int w = source.getWidth();
        int h = source.getHeight();

        Matrix matrix = new Matrix();
        RectF fromRect = new RectF(0, 0, w, h);
        RectF toRect = new RectF(0, 0, targetWidth, targetHeight);
        // Any scaleMode other than 0 or 1 leaves the identity matrix, so the output keeps the
        // source size.
        if (scaleMode == 0) {
            // 以比例模式缩放图片（不失真）
            matrix.setRectToRect(fromRect, toRect, Matrix.ScaleToFit.START);
        } else if (scaleMode == 1) {
            // 以填充模式缩放图片（有失真）
            matrix.setRectToRect(fromRect, toRect, Matrix.ScaleToFit.FILL);
        }

        Bitmap scaled = null;
        // Only the scale entries are read: values[0] is the X scale and values[4] is the Y scale.
        // With START and a 200x100 source into a 100x100 target, both are 0.5, so the result is
        // 100x50.
        float[] values = new float[9];
        matrix.getValues(values);
        try {
            int width;
            int height;
            if (even) {
                // Integer halving drops an odd pixel. For example, 201x101 at scale 0.5 gives
                // 100.5 and 50.5, which truncate to 100 and 50; 51 would become 50.
                width = ((int)(w * values[0])) / 2 * 2;
                height = ((int)(h * values[4])) / 2 * 2;
            } else {
                width = (int)(w * values[0]);
                height = (int)(h * values[4]);
            }
            // A computed width or height of 0 makes createScaledBitmap throw, which is caught
            // here, so the method returns null.
            scaled = Bitmap.createScaledBitmap(source, width, height, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The source is recycled only when a distinct bitmap came back, so a failed scale never
        // loses the caller's only copy.
        if (recycle && scaled != null && scaled != source) {
            source.recycle();
        }
        return scaled;

    }

    /**
     * 设置Bitmap的透明度.
     */
    public static Bitmap withAlpha(Bitmap bitmap, float alpha) {
        Bitmap destinationBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(destinationBitmap);
        // The alpha fraction becomes the top byte of a black color, and only its low eight bits
        // are kept. For example, 0.5 gives (int)127.5 = 127, which is 0x7F000000; DST_IN then
        // multiplies every pixel's alpha by 127/255.
        int src = (((int) (alpha * 255.0f)) & 0xFF) << 24;
        PorterDuff.Mode mode = PorterDuff.Mode.DST_IN;
        canvas.drawColor(src, mode);
        return destinationBitmap;
    }
}
