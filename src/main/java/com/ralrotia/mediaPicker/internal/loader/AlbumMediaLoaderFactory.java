/*
 * Queries the external files table for one album's media, newest first by date_added. where builds
 * the shared selection and its arguments from the spec. newInstance adds a bucket filter unless
 * the album is the all row, and AlbumLoaderFactory reuses QUERY_URI, PROJECTION and where for the
 * album list.
 */
package com.ralrotia.mediaPicker.internal.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.ralrotia.mediaPicker.internal.entity.Album;
import com.ralrotia.mediaPicker.internal.entity.SelectionSpec;

import java.util.ArrayList;

/**
 * Loader of one album's media, newest first, filtered by the spec's MIME types.
 */
public class AlbumMediaLoaderFactory {
    static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    static final String[] PROJECTION = {"_id", "mime_type", "_display_name", "_data", "_size", "date_added",
            "duration", "width", "height", "bucket_id", "bucket_display_name"};

    public static Loader<Cursor> newInstance(Context context, Album album, SelectionSpec spec) {
        ArrayList<String> args = new ArrayList<>();
        String selection = where(spec, args);
        // The bucket argument is appended after where's arguments, which matches its placeholder's
        // place at the end of the selection.
        if (!album.isAll()) {
            selection += " AND bucket_id=?";
            args.add(album.id);
        }
        return new CursorLoader(context, QUERY_URI, PROJECTION, selection, args.toArray(new String[0]), "date_added DESC");
    }

    /**
     * Images, plus videos when a MIME type of the spec is a video one; concrete types ("image/png",
     * not "image/*") keep only those, excludedMimeTypes drops those.
     */
    static String where(SelectionSpec spec, ArrayList<String> args) {
        boolean video = false;
        StringBuilder in = new StringBuilder();
        for (String m : spec.mimeTypes) {
            video |= m.startsWith("video");
            if (!m.endsWith("/*")) {
                in.append(in.length() == 0 ? "?" : ",?");
                args.add(m);
            }
        }
        StringBuilder sb = new StringBuilder("(media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + (video ? " OR media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : "") + ") AND _size>0");
        if (in.length() > 0) sb.append(" AND mime_type IN (").append(in).append(")");
        for (String m : spec.excludedMimeTypes) {
            sb.append(" AND mime_type!=?");
            args.add(m);
        }
        return sb.toString();
    }
}
