/*
 * Draws its drawable through two matrices. base fits and centres the image in the view and is
 * recomputed on every layout and every drawable change. supp holds the user's zoom and pan on top
 * of it. Touches feed a scale detector and a gesture detector: pinches and scrolls edit supp and
 * reapply the result, and taps, drags and scale changes go out to the optional listeners.
 */
package com.ralrotia.imagepreview.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms (pinch, setScale; 1x to 3x about the centre of the fitted image) and pans
 * with one finger, and reports taps, drags and scale changes to its listeners.
 */
public class PhotoView extends ImageView {
    private final Matrix base = new Matrix();
    private final Matrix supp = new Matrix();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private OnViewDragListener dragListener;
    private OnScaleChangeListener scaleListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) viewTapListener.onTap(PhotoView.this, e.getX(), e.getY());
                // The position is a fraction of the view size, not of the image. max(1, …) avoids
                // dividing by zero before layout.
                if (photoTapListener != null) photoTapListener.onPhotoTap(PhotoView.this, e.getX() / Math.max(1, getWidth()), e.getY() / Math.max(1, getHeight()));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The detector reports distance as previous position minus current, so it is
                // negated to move the image with the finger.
                supp.postTranslate(-dx, -dy);
                apply();
                if (dragListener != null) dragListener.onDrag(-dx, -dy);
                return true;
            }
        });
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float factor = d.getScaleFactor(), now = getScale();
                // Keeps the zoom between 1 and 3. At scale 2.5, a pinch factor of 1.5 is cut to 3
                // / 2.5 = 1.2, which ends at 3.
                factor = Math.max(1f / now, Math.min(3f / now, factor));
                supp.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                apply();
                if (scaleListener != null) scaleListener.onScale(factor, d.getFocusX(), d.getFocusY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        dragListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        scaleListener = listener;
    }

    public float getScale() {
        float[] v = new float[9];
        supp.getValues(v);
        // Reads only supp, so 1 means the fitted size, whatever scale base applies.
        return v[Matrix.MSCALE_X];
    }

    public void setScale(float scale) {
        // Replaces supp entirely, dropping any pan, and applies the value as given.
        supp.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaler.onTouchEvent(event);
        gestures.onTouchEvent(event);
        // Always claims the event so the detectors keep receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        apply();
    }

    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        super.setImageDrawable(drawable);
        // supp is checked because ImageView's constructor can call this before this class's field
        // initialisers have run. A new drawable starts unzoomed.
        if (supp != null) supp.reset();
        apply();
    }

    private void apply() {
        if (getDrawable() == null || supp == null) return;
        int dw = getDrawable().getIntrinsicWidth(), dh = getDrawable().getIntrinsicHeight();
        base.reset();
        if (dw > 0 && dh > 0 && getWidth() > 0) {
            // Fit-centre example: a 540×540 image in a 1080×1920 view gives s = min(2, 3.56) = 2
            // and an offset of (0, 420).
            float s = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
            base.postScale(s, s);
            base.postTranslate((getWidth() - dw * s) / 2, (getHeight() - dh * s) / 2);
        }
        Matrix m = new Matrix(base);
        m.postConcat(supp);
        setImageMatrix(m);
    }
}
