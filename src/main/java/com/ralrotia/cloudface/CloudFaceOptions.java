/*
 * Carries face-verification settings across Intents as a Parcelable: user, app and licence strings
 * plus a switch for verifying directly. The parcel constructor reads the fields in exactly the
 * order writeToParcel writes them.
 */
package com.ralrotia.cloudface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 刷脸认证参数：用户、应用、SDK 授权，以及是否跳过证件信息直接刷脸
 */
public class CloudFaceOptions implements Parcelable {
    public String userId;
    public String appId;
    public String licence;
    public boolean directVerify;

    public CloudFaceOptions() {
    }

    /**
     * Field order must match writeToParcel; reordering either side silently swaps the string
     * values.
     */
    protected CloudFaceOptions(Parcel in) {
        userId = in.readString();
        appId = in.readString();
        licence = in.readString();
        // The boolean travels as one byte, 1 or 0, and any non-zero byte reads back as true.
        directVerify = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(appId);
        dest.writeString(licence);
        dest.writeByte((byte) (directVerify ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CloudFaceOptions> CREATOR = new Creator<CloudFaceOptions>() {
        @Override
        public CloudFaceOptions createFromParcel(Parcel in) {
            return new CloudFaceOptions(in);
        }

        @Override
        public CloudFaceOptions[] newArray(int size) {
            return new CloudFaceOptions[size];
        }
    };
}
