/*
 * One row of the album list. fromCursor builds it from the columns AlbumLoaderFactory emits, and
 * it is passed between components as a Parcelable. The sentinel id ALL marks the synthetic row
 * that spans every bucket: isAll tests for it, getDisplayName swaps in a fixed label for it, and
 * AlbumMediaLoaderFactory drops its bucket filter for it.
 */
package com.ralrotia.mediaPicker.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One album row of AlbumLoaderFactory's cursor: bucket id, name, cover path and item count. The
 * row with id ALL is every item of every album.
 */
public class Album implements Parcelable {
    /**
     * Matches the id AlbumLoaderFactory writes into the all row, so the two must change together.
     */
    public static final String ALL = "-1";

    public final String id;
    public final String coverPath;
    public final String displayName;
    public final long count;

    public Album(String id, String coverPath, String displayName, long count) {
        this.id = id;
        this.coverPath = coverPath;
        this.displayName = displayName;
        this.count = count;
    }

    public static Album fromCursor(Cursor cursor) {
        return new Album(cursor.getString(cursor.getColumnIndex("bucket_id")),
                cursor.getString(cursor.getColumnIndex("_data")),
                cursor.getString(cursor.getColumnIndex("bucket_display_name")),
                cursor.getLong(cursor.getColumnIndex("count")));
    }

    public boolean isAll() {
        return ALL.equals(id);
    }

    public String getDisplayName(Context context) {
        // The context is not used; albums other than the all row show the bucket name from the
        // media store.
        return isAll() ? "所有图片" : displayName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getCount() {
        return count;
    }

    private Album(Parcel source) {
        // Fields are read in the order writeToParcel writes them, and the two must stay in step.
        id = source.readString();
        coverPath = source.readString();
        displayName = source.readString();
        count = source.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(coverPath);
        dest.writeString(displayName);
        dest.writeLong(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
