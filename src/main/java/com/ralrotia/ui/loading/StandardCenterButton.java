/*
 * A TextView that centres its left compound drawable together with its text by shifting the canvas
 * before the normal drawing.
 */
package com.ralrotia.ui.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;


public class StandardCenterButton extends TextView {
    public StandardCenterButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public StandardCenterButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public StandardCenterButton(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = this.getCompoundDrawables();
        // Only the left drawable counts; without one the text is drawn with no shift. Example:
        // width 300, text 60, drawable 72 and padding 8 give a shift of (300 - 140) / 2 = 80
        // pixels.
        if (drawables != null && drawables[0] != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float drawableWidth = drawables[0].getBounds().width();
            float drawablePadding = getCompoundDrawablePadding();
            // The drawable, its padding and the measured text are centred together as one block
            // within the view's width.
            canvas.translate((getWidth() - (textWidth + drawableWidth + drawablePadding)) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
