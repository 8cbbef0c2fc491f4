package com.ralrotia.mediaPicker.internal.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralrotia.mediaPicker.internal.entity.AlbumMedia;
import com.ralrotia.mediaPicker.utils.MimeType;

import java.io.File;

/**
 * Makes an AlbumMedia for a content URI (its media store row) or a file URI (the store row of that
 * path, else the file itself). Returns null when nothing is there.
 */
public class AlbumMediaFactory {
    public static AlbumMedia create(Context context, Uri uri, boolean withDuration) {
        if (uri == null) return null;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                cursor = resolver.query(MediaStore.Files.getContentUri("external"), null, "_data=?", new String[]{uri.getPath()}, null);
            } else {
                cursor = resolver.query(uri, null, null, null, null);
            }
            if (cursor != null && cursor.moveToFirst()) {
                return withDuration && cursor.getColumnIndex("duration") >= 0
                        ? AlbumMedia.fromCursor(cursor) : AlbumMedia.fromCursorWithoutDuration(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && new File(uri.getPath()).isFile()) {
            return AlbumMedia.fromUri(uri, MimeType.JPEG.name());
        }
        return null;
    }
}
