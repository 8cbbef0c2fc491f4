/*
 * Immutable description of one media item read from a MediaStore cursor or built from a file Uri,
 * plus two mutable fields: a selected flag and attached bytes. The factories all funnel into one
 * constructor, which fills in missing image dimensions from the file. The item is Parcelable, with
 * field order kept identical between writeToParcel and the Parcel constructor, and equality and
 * hashing depend only on path, so copies of the same file compare equal.
 */
package com.ralrotia.mediaPicker.internal.entity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.Size;

import com.ralrotia.commonutils.FileUtil;
import com.ralrotia.mediaPicker.utils.ImageUtils;
import com.ralrotia.mediaPicker.utils.MimeType;

/**
 * 保存从MediaStore查询出来的相册资源信息
 */
public class AlbumMedia implements Parcelable {
    public final long id;
    public final String mimeType;
    public final String path;
    public final String displayName;
    public final long size;
    public final long dateAdded;
    public final long duration;
    public final int width;
    public final int height;
    /**
     * These two fields are mutable and are not part of equals or hashCode.
     */
    private boolean selected;
    private byte[] extraData;

    private AlbumMedia(long id, String mimeType, String displayName, String path, long size, long dateAdded,
                       long duration, int width, int height) {
        this.id = id;
        this.mimeType = mimeType;
        this.displayName = displayName;
        this.path = path;
        this.size = size;
        this.dateAdded = dateAdded;
        this.duration = duration;
        // When the cursor reports zero width or height for an image, the size is read from the
        // file itself; videos keep the zeros.
        if ((width == 0 || height == 0) && isImage()) {
            Size realSize = ImageUtils.getSize(path);
            width = realSize.getWidth();
            height = realSize.getHeight();
        }

        this.width = width;
        this.height = height;
    }

    /**
     * Reads must follow exactly the order used in writeToParcel.
     */
    private AlbumMedia(Parcel source) {
        id = source.readLong();
        mimeType = source.readString();
        displayName = source.readString();
        path = source.readString();
        size = source.readLong();
        dateAdded = source.readLong();
        duration = source.readLong();
        width = source.readInt();
        height = source.readInt();
        selected = source.readInt() == 1;
        extraData = source.createByteArray();
    }

    /**
     * Expects a cursor that includes the duration column; for queries that lack it, use
     * fromCursorWithoutDuration.
     */
    public static AlbumMedia fromCursor(Cursor cursor) {
        return new AlbumMedia(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getString(cursor.getColumnIndex("mime_type")),
                cursor.getString(cursor.getColumnIndex("_display_name")),
                cursor.getString(cursor.getColumnIndex("_data")),
                cursor.getLong(cursor.getColumnIndex("_size")),
                cursor.getLong(cursor.getColumnIndex("date_added")),
                cursor.getLong(cursor.getColumnIndex("duration")),
                cursor.getInt(cursor.getColumnIndex("width")),
                cursor.getInt(cursor.getColumnIndex("height"))
        );
    }

    /**
     * 用于不含duration列的查询结果，duration记为0
     */
    public static AlbumMedia fromCursorWithoutDuration(Cursor cursor) {
        return new AlbumMedia(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getString(cursor.getColumnIndex("mime_type")),
                cursor.getString(cursor.getColumnIndex("_display_name")),
                cursor.getString(cursor.getColumnIndex("_data")),
                cursor.getLong(cursor.getColumnIndex("_size")),
                cursor.getLong(cursor.getColumnIndex("date_added")),
                0,
                cursor.getInt(cursor.getColumnIndex("width")),
                cursor.getInt(cursor.getColumnIndex("height"))
        );
    }

    /**
     * Builds an item for a file Uri with id 0 and the current time in milliseconds as dateAdded.
     * Width and height are passed as 0, so for an image the constructor measures the file.
     */
    public static AlbumMedia fromUri(Uri uri, String mimeType) {
        return new AlbumMedia(
                0,
                mimeType,
                uri.getLastPathSegment(),
                uri.getPath(),
                FileUtil.getFileSize(uri.getPath()),
                System.currentTimeMillis(),
                0,
                0,
                0
        );
    }

    public static final Creator<AlbumMedia> CREATOR = new Creator<AlbumMedia>() {
        @Nullable
        @Override
        public AlbumMedia createFromParcel(Parcel source) {
            return new AlbumMedia(source);
        }

        @Override
        public AlbumMedia[] newArray(int size) {
            return new AlbumMedia[size];
        }
    };

    // duration is in milliseconds
    public static String formatDuration(long duration) {
        // The cast applies to the whole seconds before the modulo. For 3725000 ms: 3725 s gives 5
        // seconds, 62 % 60 = 2 minutes and 1 hour.
        int seconds = (int) (duration / 1000) % 60;
        int minutes = (int) (duration / 1000) / 60 % 60;
        int hours = (int) (duration / 1000) / 3600;
        String time = "";
        // Hours appear only when nonzero and minutes are not padded, so 3725000 gives "1:2:05" and
        // 65000 gives "1:05".
        if (hours > 0) {
            time += hours + ":";
        }

        time += minutes + ":";
        // Seconds are always shown with two digits, for example 5 becomes "05".
        if (seconds > 9) {
            time += seconds;
        } else {
            time += "0" + seconds;
        }

        return time;
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setExtraData(byte[] data) {
        this.extraData = data;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * this only depends on the path of the item
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AlbumMedia)) {
            return false;
        }

        AlbumMedia am = (AlbumMedia) obj;
        // Two items with the same path are equal even if their ids differ, which lets
        // SelectionManager treat the same file from different queries as one selection.
        return path.equals(am.path);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing only the path.
        return path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeString(displayName);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeLong(dateAdded);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(selected ? 1 : 0);
        // writeByteArray also accepts null, and createByteArray then reads back null.
        dest.writeByteArray(extraData);
    }
}
