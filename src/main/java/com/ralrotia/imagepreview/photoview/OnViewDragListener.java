/*
 * Hears each one-finger pan step of a PhotoView, in pixels.
 */
package com.ralrotia.imagepreview.photoview;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
