/*
 * Photo entry for the preview library, holding an image url, on-screen bounds, a label and a video
 * url, and parcelable so it can be passed between components. writeToParcel and the Parcel
 * constructor must keep the same field order, or fields are read into the wrong slots.
 */
package com.ralrotia.ui.photobrowser;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

public class PhotoItem implements IThumbViewInfo {
    protected PhotoItem(Parcel in) {
        url = in.readString();
        // Uses Rect's class loader to read the bounds written by writeParcelable; null bounds come
        // back as null.
        bounds = in.readParcelable(Rect.class.getClassLoader());
        label = in.readString();
        sourceUrl = in.readString();
    }

    public static final Parcelable.Creator<PhotoItem> CREATOR = new Parcelable.Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            return new PhotoItem(in);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public String getVideoUrl() {
        return this.sourceUrl;
    }

    private Rect bounds;
    private String url;
    /**
     * Default label, replaced only when an item is rebuilt from a parcel.
     */
    private String label = "用户字段";
    /**
     * Returned by getVideoUrl, but set only from a parcel, so items built from a url report null.
     */
    private String sourceUrl;
    public PhotoItem(String url) {
        this.url = url;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(bounds, flags);
        dest.writeString(label);
        dest.writeString(sourceUrl);
    }
}
