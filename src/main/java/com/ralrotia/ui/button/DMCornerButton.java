/*
 * Draws a button whose background is a solid rounded-corner fill that changes colour with the
 * enabled and pressed states. The constructor reads a radius and three colours. updateDrawables
 * turns them into three CornerFillDrawable instances and sets them as the background through a
 * StateListDrawable. Each drawable keeps its own fill rectangle, so onLayout resizes all three
 * after every layout pass; the sizes set in updateDrawables come from getWidth and getHeight,
 * which are zero before the first layout. The one-argument constructor reads no attributes and
 * builds no drawables, which is why onLayout checks each one for null.
 */
package com.ralrotia.ui.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.ralrotia.drifter.R;

/**
 * 允许定制圆角度的DemeterButton
 * <p>
 * 可配置项：
 * android:text: 按钮文字
 * android:textColor: 按钮文字颜色
 * android:textSize: 按钮文字大小
 * <p>
 * rcb_cornerRadius：圆角度
 * rcb_backgroundColor：背景色
 * rcb_backgroundColorPress：按下状态背景色
 * rcb_backgroundColorDisabled：禁用状态背景色
 */
public class DMCornerButton extends AppCompatButton {

    /**
     * 常规状态背景
     */
    private CornerFillDrawable normalDrawable = null;
    /**
     * 按下状态背景
     */
    private CornerFillDrawable pressedDrawable = null;
    /**
     * 禁用状态背景
     */
    private CornerFillDrawable disabledDrawable = null;

    /**
     * 圆角度
     */
    private float cornerRadius;
    /**
     * Fill colour for the enabled, unpressed state. It defaults to 0, a fully transparent colour,
     * and is also the fallback for the pressed and disabled colours.
     */
    private int backgroundColor;
    private int pressedBackgroundColor;
    private int disabledBackgroundColor;

    public DMCornerButton(Context context) {
        super(context);
    }

    public DMCornerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DMCornerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {

        // defStyleAttr lets a theme attribute supply defaults. The array is recycled only after
        // every value has been copied into a field.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DMCornerButton, defStyleAttr, 0);
        cornerRadius = typedArray.getDimension(R.styleable.DMCornerButton_rcb_cornerRadius, 0);
        backgroundColor = typedArray.getColor(R.styleable.DMCornerButton_rcb_backgroundColor, 0);
        // The disabled and pressed colours fall back to backgroundColor, so if neither attribute
        // is set the fill never changes with state.
        disabledBackgroundColor = typedArray.getColor(R.styleable.DMCornerButton_rcb_backgroundColorDisabled, backgroundColor);
        pressedBackgroundColor = typedArray.getColor(R.styleable.DMCornerButton_rcb_backgroundColorPress, backgroundColor);

        updateDrawables();

        typedArray.recycle();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // right - left and bottom - top are the new width and height. For example, a layout from
        // 10 to 130 gives a fill rectangle from 0 to 120, because the rectangle always starts at
        // the drawable's own origin.
        if (normalDrawable != null) normalDrawable.setSize(right - left, bottom - top);
        if (pressedDrawable != null) pressedDrawable.setSize(right - left, bottom - top);
        if (disabledDrawable != null) disabledDrawable.setSize(right - left, bottom - top);
    }

    /**
     * Builds three new drawables from the current radius and colour fields and replaces the whole
     * background with a fresh StateListDrawable.
     */
    public void updateDrawables() {

        normalDrawable = new CornerFillDrawable(backgroundColor, cornerRadius);
        normalDrawable.setSize(getWidth(), getHeight());

        pressedDrawable = new CornerFillDrawable(pressedBackgroundColor, cornerRadius);
        pressedDrawable.setSize(getWidth(), getHeight());

        disabledDrawable = new CornerFillDrawable(disabledBackgroundColor, cornerRadius);
        disabledDrawable.setSize(getWidth(), getHeight());

        //create stateListDrawable
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose state set matches, and a minus sign means
        // that state must be absent. Every enabled view matches exactly one of the first two
        // entries, and every disabled view, pressed or not, falls to the third.
        drawable.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, normalDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressedDrawable);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);

        setBackgroundDrawable(drawable);

    }


    /**
     * 绘制圆角背景
     */
    private static class CornerFillDrawable extends Drawable {

        /**
         * A radius of exactly 0 makes draw use a plain rectangle instead of a rounded one.
         */
        final float radius;
        final int color;
        final Paint paint;
        /**
         * The fill area. It is separate from the Drawable bounds and changed only by setSize, and
         * it starts empty, so nothing shows until setSize is given a non-zero size.
         */
        private RectF rect;

        CornerFillDrawable(int color, float radius) {
            this.color = color;
            this.radius = radius;
            this.paint = new Paint();
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setAntiAlias(true);
            this.paint.setColor(color);
            this.rect = new RectF();
        }

        @Override
        public void draw(@Nullable Canvas canvas) {
            if (radius == 0) {
                canvas.drawRect(rect, paint);
            } else {
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
            // Alpha and the colour filter go straight onto this drawable's paint, and
            // invalidateSelf then asks the host view to redraw.
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        /**
         * The origin is fixed at 0,0, so the rectangle always runs from the top-left corner to
         * width by height, whatever bounds were set.
         */
        public void setSize(int width, int height) {
            rect.left = 0;
            rect.top = 0;
            rect.right = width;
            rect.bottom = height;
        }

        @Override
        public int getOpacity() {
            // Translucent, because the colour may carry alpha and a non-zero radius leaves the
            // corners uncovered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
