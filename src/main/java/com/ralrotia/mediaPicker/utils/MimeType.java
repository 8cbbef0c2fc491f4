package com.ralrotia.mediaPicker.utils;

/**
 * MIME types the picker reports; JPEG.name() is the type given to cropped and captured photos.
 */
public enum MimeType {
    JPEG, PNG, GIF, MP4;

    public static boolean isImage(String mimeType) {
        return mimeType != null && (mimeType.startsWith("image") || mimeType.equals(JPEG.name()) || mimeType.equals(PNG.name()) || mimeType.equals(GIF.name()));
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && (mimeType.startsWith("video") || mimeType.equals(MP4.name()));
    }
}
