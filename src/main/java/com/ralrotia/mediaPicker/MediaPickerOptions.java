package com.ralrotia.mediaPicker;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrotia.mediaPicker.croper.CropImage;

import java.util.HashSet;

/**
 * What a MediaPicker session lets the user pick; travels to the picker screens as "extra_options".
 */
public class MediaPickerOptions implements Parcelable {
    public boolean multiSelect = true;
    /** At most this many items may be selected. */
    public int selectLimit = 9;
    /** Single-select taps open the cropper. */
    public boolean crop = false;
    /** The preview shows an edit (crop) button. */
    public boolean editable = false;
    /** A single-select pick with a crop size opens the zoomable preview picker (avatar style). */
    public int cropWidth;
    public int cropHeight;
    public CropImage.CropConfig cropConfig;
    public boolean showOriginal = true;
    public boolean showCheckBox = true;
    public boolean countable = true;
    public boolean capture = false;
    public boolean captureDisabled = false;
    public boolean showCamera = true;
    /** Videos are listed besides images. */
    public boolean includeVideo = false;
    /** Tapping a video picks it alone, within maxVideoDuration (ms) and maxVideoSize (bytes); 0 = no limit. */
    public boolean videoMode = false;
    public long maxVideoDuration;
    public long maxVideoSize;
    public HashSet<String> mimeTypes = new HashSet<>();
    public HashSet<String> excludedMimeTypes = new HashSet<>();
    public int maxSelectable = 9;
    public int gridExpectedSize;
    /** Drawable id for the OK button, -1 = none. */
    public int okButtonBackground = -1;
    /** Grid tile height as a share of the screen width; negative gives 1.5 screen widths. */
    public float itemHeightScale = 1f / 3;

    public MediaPickerOptions() {
    }

    @SuppressWarnings("unchecked")
    private MediaPickerOptions(Parcel in) {
        boolean[] b = new boolean[11];
        in.readBooleanArray(b);
        multiSelect = b[0]; crop = b[1]; editable = b[2]; showOriginal = b[3]; showCheckBox = b[4]; countable = b[5];
        capture = b[6]; captureDisabled = b[7]; showCamera = b[8]; includeVideo = b[9]; videoMode = b[10];
        selectLimit = in.readInt();
        cropWidth = in.readInt();
        cropHeight = in.readInt();
        cropConfig = (CropImage.CropConfig) in.readSerializable();
        maxVideoDuration = in.readLong();
        maxVideoSize = in.readLong();
        mimeTypes = (HashSet<String>) in.readSerializable();
        excludedMimeTypes = (HashSet<String>) in.readSerializable();
        maxSelectable = in.readInt();
        gridExpectedSize = in.readInt();
        okButtonBackground = in.readInt();
        itemHeightScale = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[]{multiSelect, crop, editable, showOriginal, showCheckBox, countable,
                capture, captureDisabled, showCamera, includeVideo, videoMode});
        dest.writeInt(selectLimit);
        dest.writeInt(cropWidth);
        dest.writeInt(cropHeight);
        dest.writeSerializable(cropConfig);
        dest.writeLong(maxVideoDuration);
        dest.writeLong(maxVideoSize);
        dest.writeSerializable(mimeTypes);
        dest.writeSerializable(excludedMimeTypes);
        dest.writeInt(maxSelectable);
        dest.writeInt(gridExpectedSize);
        dest.writeInt(okButtonBackground);
        dest.writeFloat(itemHeightScale);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaPickerOptions> CREATOR = new Creator<MediaPickerOptions>() {
        @Override
        public MediaPickerOptions createFromParcel(Parcel in) {
            return new MediaPickerOptions(in);
        }

        @Override
        public MediaPickerOptions[] newArray(int size) {
            return new MediaPickerOptions[size];
        }
    };
}
