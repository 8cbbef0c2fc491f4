/*
 * A tab item that reuses RoundTabBarItem's measuring, touch handling and state overlay, and
 * changes only how the icon bitmap becomes a drawable. The bitmap goes through
 * DensityUtils.toCircleBitmap and is wrapped in a BitmapDrawable with the context's resources.
 */
package com.ralrotia.ui.tabbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ralrotia.ui.base.DensityUtils;

public class CircleTabBarItem extends RoundTabBarItem {

    public CircleTabBarItem(Context context) {
        super(context);
    }

    public CircleTabBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleTabBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The base constructor calls this, and so does setImage, so it runs before this class's
     * constructor body.
     */
    @Override
    protected Drawable createImageDrawable(Bitmap image) {
        //create circle bitmap
        Bitmap circleBitmap = DensityUtils.toCircleBitmap(image);
        Drawable circleDrawable = new BitmapDrawable(getContext().getResources(), circleBitmap);
        return circleDrawable;
    }
}
