/*
 * Hears a confirmed single tap on a PhotoView, in view pixels.
 */
package com.ralrotia.imagepreview.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onTap(View view, float x, float y);
}
