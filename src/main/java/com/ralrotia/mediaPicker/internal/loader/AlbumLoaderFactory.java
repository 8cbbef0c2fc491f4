/*
 * Builds the album list from the same filtered media query the grid uses, so album counts match
 * what each album shows. loadInBackground walks the rows, newest first, and groups them by
 * bucket_id. It emits a MatrixCursor with Album's columns: a leading all row, then one row per
 * bucket, in the order each bucket's newest item appears.
 */
package com.ralrotia.mediaPicker.internal.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.ralrotia.mediaPicker.internal.entity.Album;
import com.ralrotia.mediaPicker.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Loader of the album list: first the "all" row, then one row per bucket (bucket_id,
 * bucket_display_name, _data of the newest item as cover, count), grouped here from the media rows.
 */
public class AlbumLoaderFactory {
    static final String[] COLUMNS = {"_id", "bucket_id", "bucket_display_name", "_data", "count"};

    public static Loader<Cursor> newInstance(Context context, SelectionSpec spec) {
        ArrayList<String> args = new ArrayList<>();
        String selection = AlbumMediaLoaderFactory.where(spec, args);
        return new CursorLoader(context, AlbumMediaLoaderFactory.QUERY_URI, AlbumMediaLoaderFactory.PROJECTION,
                selection, args.toArray(new String[0]), "date_added DESC") {
            @Override
            public Cursor loadInBackground() {
                Cursor media = super.loadInBackground();
                MatrixCursor albums = new MatrixCursor(COLUMNS);
                if (media == null) return albums;
                LinkedHashMap<String, Object[]> buckets = new LinkedHashMap<>();
                String cover = null;
                while (media.moveToNext()) {
                    String path = media.getString(media.getColumnIndex("_data"));
                    String bucket = media.getString(media.getColumnIndex("bucket_id"));
                    // Rows come sorted by date_added DESC, so the first path seen is the newest
                    // overall and becomes the all row's cover; in the same way, each bucket's
                    // first row supplies that bucket's cover.
                    if (cover == null) cover = path;
                    Object[] row = buckets.get(bucket);
                    if (row == null) {
                        // The _id column numbers buckets 1, 2, ... in first-seen order, and 0 is
                        // used by the all row. For example, rows A, B, A give all(3), A(2), B(1).
                        row = new Object[]{buckets.size() + 1, bucket, media.getString(media.getColumnIndex("bucket_display_name")), path, 0L};
                        buckets.put(bucket, row);
                    }
                    row[4] = (Long) row[4] + 1;
                }
                int total = media.getCount();
                media.close();
                // An empty query yields an empty cursor with no all row.
                if (total > 0) {
                    albums.addRow(new Object[]{0, Album.ALL, "all", cover, (long) total});
                    for (Object[] row : buckets.values()) albums.addRow(row);
                }
                return albums;
            }
        };
    }
}
