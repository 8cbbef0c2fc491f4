/*
 * Draws an image or a gradient color fill inside a rounded, optionally bordered rectangle, handing
 * all geometry and painting to static UIView helpers. Styling comes from XML attributes read in
 * the constructor. The image is kept as a Bitmap field that the image setters replace without
 * calling ImageView, and onDraw never calls super, so ImageView's drawable is not drawn. onDraw
 * computes the border rectangle, draws the bitmap using the content mode (or the fill when there
 * is no bitmap), then the border, and records where the bitmap landed for getBitmapRect.
 */
package com.ralrotia.ui.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralrotia.drifter.R;
import com.ralrotia.ui.UIView;
import com.ralrotia.ui.base.DensityUtils;

/**
 * ImageView
 */
public class UIImageView extends ImageView {

    private float radius;
    private float borderWidth;
    private float borderOffset;
    private int borderColor;
    private int backgroundColor;
    /**
     * End color for the fill drawn when there is no bitmap; it defaults to backgroundColor, which
     * makes the fill solid.
     */
    private int gradientBackgroundColor;
    private Bitmap bitmap;
    /**
     * Area the bitmap took up in the last onDraw, or null when that draw had no bitmap.
     */
    private RectF bitmapRect;

    /**
     * Passed to UIView.drawScaledBitmap; it is 5 when the attribute is missing.
     */
    protected int contentMode;

    public UIImageView(Context context) {
        this(context, null);
    }

    public UIImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.UIImageView,
                defStyleAttr, 0);
        // The radius falls back to the theme's ui_theme_round dimension rather than zero, so the
        // view is rounded unless an attribute says otherwise.
        radius = ta.getDimension(R.styleable.UIImageView_ui_radius, getResources().getDimension(R.dimen.ui_theme_round));
        borderWidth = ta.getDimension(R.styleable.UIImageView_ui_borderWidth, 0);
        borderOffset = ta.getDimension(R.styleable.UIImageView_ui_borderOffset, 0);
        borderColor = ta.getColor(R.styleable.UIImageView_ui_borderColor, 0);
        backgroundColor = ta.getColor(R.styleable.UIImageView_ui_backgroundColor, 0);
        gradientBackgroundColor = ta.getColor(R.styleable.UIImageView_ui_gradient_backgroundColor, backgroundColor);
        contentMode = ta.getInt(R.styleable.UIImageView_ui_contentMode, 5);
        int resourceId = ta.getResourceId(R.styleable.UIImageView_ui_image, -1);
        // The image attribute is decoded once here; later changes go through the image setters
        // below.
        bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        ta.recycle();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    // 测量控件大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);


        int width, height;
        // UNSPECIFIED and EXACTLY both pass the given size through UIView.measureSize with the
        // border width and offset, while AT_MOST ignores its limit and uses a fixed 200dp.
        // Example: a wrap_content width inside a 300dp parent measures 200dp, whatever the
        // bitmap's size.
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED: {
                width = UIView.measureSize(widthSize, borderWidth, borderOffset);
                break;
            }
            case MeasureSpec.AT_MOST: {
                width = DensityUtils.dp2px(getContext(), 200.0F);
                break;
            }
            case MeasureSpec.EXACTLY: {
                width = UIView.measureSize(widthSize, borderWidth, borderOffset);
                break;
            }
            default: {
                width = 0;
                break;
            }
        }

        // Height follows the same rules on its own, so an AT_MOST height is 200dp even when the
        // width is exact.
        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED: {
                height = UIView.measureSize(heightSize, borderWidth, borderOffset);
                break;
            }
            case MeasureSpec.AT_MOST: {
                height = DensityUtils.dp2px(getContext(), 200.0F);
                break;
            }
            case MeasureSpec.EXACTLY: {
                height = UIView.measureSize(heightSize, borderWidth, borderOffset);
                break;
            }
            default: {
                height = 0;
                break;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = UIView.getBorderRect(canvas, borderWidth, borderOffset);
        if (bitmap != null) {
            bitmapRect = UIView.drawScaledBitmap(canvas, bitmap, backgroundColor, contentMode, rect, radius);
        } else {
            bitmapRect = null;
            // Without a bitmap the rectangle is filled with a gradient between the two background
            // colors; equal colors give a solid fill.
            UIView.fillGradientRoundRect(canvas, rect, backgroundColor, gradientBackgroundColor, radius);
        }
        // The border is drawn last so it lies over the image or the fill.
        UIView.drawBorder(canvas, radius, borderWidth, borderOffset, borderColor);
    }

    /**
     * Null before the first draw and whenever the last draw had no bitmap.
     */
    public RectF getBitmapRect() {
        return bitmapRect;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setImageBitmap(Bitmap b) {
        bitmap = b;
        invalidate();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // Only a BitmapDrawable is taken; any other drawable, null included, leaves the current
        // bitmap and the drawing unchanged.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            invalidate();
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // Only a ColorDrawable changes the fill color; other backgrounds are ignored and nothing
        // is passed on to View.
        if (background instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) background).getColor();
            invalidate();
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the start color changes; gradientBackgroundColor keeps its value, so a fill that
        // was a gradient stays one.
        backgroundColor = color;
        invalidate();
    }

    @Override
    public void setImageResource(int resid) {
        // The resource is decoded on every call; when decoding yields null, onDraw draws the color
        // fill instead.
        bitmap = BitmapFactory.decodeResource(getResources(), resid);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }
}
