// Stand-in for com.previewlibrary.enitity.IThumbViewInfo of the ZoomPreviewPicture library (not available):
// the item a preview screen shows, with the members its implementers override.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
