/*
 * Parcelable set of picker options: single or multiple choice, counting, a selection limit,
 * included and excluded MIME types, a grid size hint and a capture flag. The loaders put it in a
 * Bundle under "args_spec", and writeToParcel and the Parcel constructor must keep the same field
 * order for it to survive that trip.
 */
package com.ralrotia.mediaPicker.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;

public class SelectionSpec implements Parcelable {
    public boolean singleChoice = false;

    public boolean countable = true;

    /**
     * Left at 0 unless the caller sets it.
     */
    public int maxSelectable;
    public HashSet<String> mimeTypes = new HashSet<>();
    public HashSet<String> excludedMimeTypes = new HashSet<>();

    public int gridExpectedSize;

    public boolean capture = false;

    public SelectionSpec() {

    }

    /**
     * This order differs from the field declarations, but it matches writeToParcel, and any new
     * field must be added at the same place in both.
     */
    private SelectionSpec(Parcel source) {
        singleChoice = source.readInt() == 1;
        countable = source.readInt() == 1;
        capture = source.readInt() == 1;
        // The sets travel as Serializable and are cast back to HashSet, the type they were written
        // as.
        mimeTypes = (HashSet<String>) source.readSerializable();
        excludedMimeTypes = (HashSet<String>) source.readSerializable();
        maxSelectable = source.readInt();
        gridExpectedSize = source.readInt();
    }

    public static final Parcelable.Creator<SelectionSpec> CREATOR = new Parcelable.Creator<SelectionSpec>() {

        @Override
        public SelectionSpec createFromParcel(Parcel source) {
            return new SelectionSpec(source);
        }

        @Override
        public SelectionSpec[] newArray(int size) {
            return new SelectionSpec[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(singleChoice ? 1 : 0);
        dest.writeInt(countable ? 1 : 0);
        dest.writeInt(capture ? 1 : 0);
        dest.writeSerializable(mimeTypes);
        dest.writeSerializable(excludedMimeTypes);
        dest.writeInt(maxSelectable);
        dest.writeInt(gridExpectedSize);
    }
}
