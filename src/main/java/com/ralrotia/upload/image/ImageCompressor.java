/*
 * Turns an image file into a smaller JPEG in three steps. decodeScaledBitmap samples it down using
 * the smaller of its two side-to-limit ratios, and rotateByExif turns it upright from its EXIF
 * orientation. The result is then JPEG-encoded in memory and written to the target path.
 * compressImage runs these steps in that order, returns null if decoding, rotation or writing
 * fails, and recycles the working bitmaps once the write has been attempted.
 */
package com.ralrotia.upload.image;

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
 * 压缩工具类
 */
public class ImageCompressor {
    /**
     * 压缩图片
     *
     * @param currentPath 原始文件路径
     * @param targetPath  压缩后文件路径
     * @param size        图片最大尺寸，越小压缩后的图片越小
     * @param quality     图片压缩比
     * @return 压缩后文件
     */
    public static File compressImage(String currentPath, String targetPath, int size,
                                     int quality) {
        // Quality outside 1 to 100 falls back to 80.
        quality = quality > 0 && quality <= 100 ? quality : 80;//调节原图压缩比

        //获取原始比例缩放后图片
        Bitmap originBmp = decodeScaledBitmap(currentPath, size);
        if (originBmp == null) {
            return null;
        }
        //调整旋转图片
        Bitmap rotatedBitmap = rotateByExif(currentPath, originBmp);
        if (rotatedBitmap == null) {
            return null;
        }

        //压缩比例输出到byte数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] rotatedPic = baos.toByteArray();

        File file = null;
        try {
            file = writeBytesToFile(rotatedPic, targetPath);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The isRecycled checks avoid recycling the same bitmap twice when rotation returned
            // its input.
            if (!rotatedBitmap.isRecycled()) {
                rotatedBitmap.recycle();
            }
            if (!originBmp.isRecycled()) {
                originBmp.recycle();
            }
        }
        return file;
    }

    /**
     * 读取图片EXIF信息，获取图片的旋转角度，然后根需要旋转角度进行角度调整
     */
    private static Bitmap rotateByExif(String srcPath, Bitmap origin) {
        int exifRotateAngle = readExifRotation(srcPath);
        return rotateBitmap(exifRotateAngle, origin);
    }

    /**
     * 依据比例对图片进行加载
     *
     * @param imagePath 文件路径
     * @param size      目标Size
     * @return 解析完的Bitmap
     */
    public static Bitmap decodeScaledBitmap(String imagePath, int size) {
        // Decoding takes two passes: the first, with inJustDecodeBounds, reads only width and
        // height; the second decodes the pixels with the chosen sample size.
        int scal = 1;
        // 先获取图片的原始大小，然后进行计算出缩放比例的基础值
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        BitmapFactory.decodeFile(imagePath, options);

        // A size under 10 falls back to 400.
        size = size >= 10 ? size : 400;
        if (options.outHeight > size || options.outWidth > size) {
            // Example: height 3000 and width 4000 with size 1000 give scalH 3 and scalW 4, so scal
            // is 3. The decoder rounds this down to 2, giving about 2000x1500.
            int scalH = Math.round((float) options.outHeight / size);
            int scalW = Math.round((float) options.outWidth / size);

            scal = scalH >= scalW ? scalW : scalH;
        }
        Log.i("scale", "scal =" + scal);
        options.inJustDecodeBounds = false;// 指示是否不为需要对象计算一个位图返回null (但仍然返回位图的信息)。
        options.inSampleSize = scal;// 如果设置，请尽量给整个像素采样因子2的幂次，否则下降到最接近2的幂次。

        Bitmap originBitmap = BitmapFactory.decodeFile(imagePath, options);
        if (originBitmap != null) {
            // Converted to an immutable ARGB_8888 copy.
            originBitmap = originBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }

        return originBitmap;
    }

    /**
     * 读取照片exif里的旋转角度
     *
     * @param path 图片文件路径
     * @return 旋转角度
     */
    public static int readExifRotation(String path) {
        int rotateValue = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            //读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    1);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateValue = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateValue = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateValue = 270;
                    break;
                default:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotateValue;
    }

    /**
     * Returns the File on success, or null if opening, writing or closing throws; an existing file
     * at the path is overwritten.
     */
    public static File writeBytesToFile(byte[] bytes, String targetPath) {
        BufferedOutputStream bos = null;
        File file = null;
        try {
            file = new File(targetPath);
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    file = null;
                }
            }
        }
        return file;
    }

    /**
     * 旋转图片
     * @param angle 图片需要旋转的角度
     * @param bitmap 原始图片
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);

        return resizedBitmap;
    }
}
