/*
 * A Button that, when it has a left compound drawable, shifts the canvas right before normal
 * drawing so that a 24 dp wide region lands in the horizontal centre.
 */
package com.ralrotia.drifter.uibase.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.ralrotia.drifter.DMApplicationLike;

public class DrawableCenterButton extends Button
{

    public DrawableCenterButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DrawableCenterButton(Context context)
    {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {

        // Shift the canvas so that a 24dp left drawable is centred horizontally
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null)
        {
            // Only the fixed 24 dp width is used, not the text width: with a 300 px button at
            // density 2 it is 48.5 px, so the shift is 125.75 px.
            float textWidth = 24 * DMApplicationLike.getApplicationInstance().getResources().getDisplayMetrics().density + 0.5f;
            float bodyWidth = textWidth;
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }

        super.onDraw(canvas);
    }
}
