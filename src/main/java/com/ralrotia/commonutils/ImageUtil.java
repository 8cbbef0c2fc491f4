/*
 * Turns an image file into a downscaled, EXIF-upright JPEG on disk. compressImage drives the
 * steps. decodeSampledBitmap reads the bounds and then decodes with an integer sample factor.
 * rotateBitmapFromFile takes the EXIF orientation from getExifRotation and applies it through
 * rotateBitmap. The result is JPEG-encoded in memory and written by saveBytesToFile, and both
 * bitmaps are recycled after the save attempt.
 */
package com.ralrotia.commonutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @describe 图片帮助类
 */

public class ImageUtil {
    /**
     * 压缩图片,旋转图片到 资源文件的角度
     *
     * @param inFilePath    输入文件路径
     * @param outFilePath   输出文件路径
     * @param size          最大边的大小，如果小于10 代表压缩的最大边的大小为400像素的大小。
     * @param quality       意思就是质量
     */
    public static File compressImage(String inFilePath, String outFilePath, int size, int quality) {
        // An out-of-range quality, for example 0 or 150, falls back to 80.
        if (quality <= 0 || quality > 100) {
            quality = 80;
        }

        Bitmap inBitmap = decodeSampledBitmap(inFilePath, size);
        if (inBitmap == null) {
            return null;
        }

        //旋转图片
        Bitmap outBitmap = rotateBitmapFromFile(inFilePath, inBitmap);
        if (outBitmap == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        outBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();

        File file = null;

        // saveBytesToFile returns null on its own write failures, so file is null whenever saving
        // fails.
        try {
            file = saveBytesToFile(bytes, outFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The isRecycled checks matter because at angle 0 createBitmap may return the same
            // immutable bitmap, which makes outBitmap and inBitmap one object.
            if (!outBitmap.isRecycled()) {
                outBitmap.recycle();
            }

            if (!inBitmap.isRecycled()) {
                inBitmap.recycle();
            }
        }

        return file;
    }

    /**
     * 旋转图片
     * @param sourcePath 源文件绝对路径 目的是获取旋转角度
     * @param oldBitmap 源解码文件 目的是目标文件
     */
    private static Bitmap rotateBitmapFromFile(String sourcePath, Bitmap oldBitmap) {
        int angle = getExifRotation(sourcePath);
        Bitmap returnBitmap = rotateBitmap(angle ,oldBitmap);
        return returnBitmap;
    }

    /**
     * 旋转Bitmap
     *
     * @param angle 角度
     */
    public static Bitmap rotateBitmap(int angle ,Bitmap bitmap) {
        // createBitmap shifts the rotated bounds back into place, so a 90-degree turn of a 400x300
        // bitmap gives a 300x400 result.
        Matrix matrix = new Matrix();

        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     *  判断图片需要旋转的角度
     */
    public static int getExifRotation(String sourcePath) {
        // Only the 90, 180 and 270 orientations are mapped. Mirrored or transposed orientations, a
        // missing tag and an unreadable file all give 0.
        int angle = 0;

        try {
            ExifInterface exifInterface = new ExifInterface(sourcePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return angle;
    }

    public static File saveBytesToFile(byte []bytes, String filePath) {
        File file = null;
        BufferedOutputStream buffer = null;
        try {
            // Overwrites any existing file. A failure to open, write, or flush on close nulls the
            // result.
            file = new File(filePath);
            FileOutputStream output = new FileOutputStream(file);
            buffer = new BufferedOutputStream(output);
            buffer.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            }
        }
        return file;
    }

    /**
     *
     * @param size 这和size并不是压缩图片的大小，而是指是原始图像最大边的大小
     */
    public static Bitmap decodeSampledBitmap(String src, int size) {
        // The first pass, with inJustDecodeBounds set, fills only outWidth and outHeight without
        // allocating pixels. The second pass decodes for real with the computed sample factor.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inDither = false; // 如果为true,解码器会尝试抖动解码
        opts.inPurgeable = true; // 是否使用unreachable memory, 建议拉长的图像不要使用
        opts.inInputShareable = true;

        BitmapFactory.decodeFile(src, opts);
        // Any size under 10 is treated as 400.
        if (size < 10) {
            size = 400;
        }

        int scale = 1;
        if (opts.outHeight > size || opts.outWidth > size) { //如果原始图像的大小大于我们想要的大小
            //计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) opts.outHeight / (float) size);
            final int widthRatio = Math.round((float) opts.outWidth / (float) size);
            //选择宽和高中是最小比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            //一定都会大于等于目标的宽和高。
            scale = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        Log.i("scale", "scal =" + scale);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        //获得缩放后的Bitmap对象
        Bitmap bm = BitmapFactory.decodeFile(src, opts);
        if (bm != null) {
            // Re-copies into an immutable ARGB_8888 bitmap, so the caller gets that pixel format
            // whenever the copy succeeds.
            bm = bm.copy(Bitmap.Config.ARGB_8888, false);
        }

        return bm;
    }
}
