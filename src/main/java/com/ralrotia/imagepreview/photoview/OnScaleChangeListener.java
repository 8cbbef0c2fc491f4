/*
 * Hears each pinch step of a PhotoView: the clamped factor and the focus point.
 */
package com.ralrotia.imagepreview.photoview;

public interface OnScaleChangeListener {
    void onScale(float scaleFactor, float focusX, float focusY);
}
