package com.ralrotia.ui.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralrotia.commonutils.AppContextHolder;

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
        // The shift applies only when a left compound drawable is set; without one the text draws
        // where TextView puts it.
        if (drawables != null && drawables[0] != null) {
            float textWidth = 24f;
            float density = AppContextHolder.getAppContext().getResources().getDisplayMetrics().density;
            float drawablePadding = textWidth * density + 0.5f;
            // The 24 is taken in dp. At density 2 the padding is 48.5px, so a 200px-wide button
            // shifts right by 75.75px.
            canvas.translate((getWidth() - drawablePadding) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
