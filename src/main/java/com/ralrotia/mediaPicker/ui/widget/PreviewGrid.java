/*
 * Draws two vertical and two horizontal white lines, one pixel wide, that cut the view into equal
 * thirds; each draw recomputes their positions from the current size.
 */
package com.ralrotia.mediaPicker.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rule-of-thirds lines drawn over the preview photo while it is moved or zoomed.
 */
public class PreviewGrid extends View {
    private final Paint paint = new Paint();

    public PreviewGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Only i = 1 and 2 run, giving the two inner lines; on a 300-pixel-wide view they fall at
        // x = 100 and 200.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(w * i / 3f, 0, w * i / 3f, h, paint);
            canvas.drawLine(0, h * i / 3f, w, h * i / 3f, paint);
        }
    }
}
