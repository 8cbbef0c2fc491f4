package com.ralrotia.mediaPicker.utils;

import android.graphics.BitmapFactory;
import android.util.Size;

public class ImageUtils {
    /**
     * The image's pixel size read from the file header; 0x0 when it can't be read.
     */
    public static Size getSize(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, o);
        }
        return new Size(Math.max(o.outWidth, 0), Math.max(o.outHeight, 0));
    }
}
