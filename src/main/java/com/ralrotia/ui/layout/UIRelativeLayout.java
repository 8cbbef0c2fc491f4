/*
 * A RelativeLayout that paints a rounded background, filled with a gradient between two colors and
 * edged with a single-color border, behind its children using static UIView helpers. Attributes
 * read in the constructor set the first look. For measuring, RelativeLayout sizes the children and
 * each measured side is then passed through UIView.measureSize with the border width and offset.
 * Only setRadius asks for a redraw; the other setters store their value, which shows at the next
 * draw or layout.
 */
package com.ralrotia.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralrotia.drifter.R;
import com.ralrotia.ui.UIView;

/**
 * RelativeLayout
 */
public class UIRelativeLayout extends RelativeLayout {

    private float radius;
    private float borderWidth;
    private float borderOffset;
    private int borderColor;
    private int backgroundColor;
    /**
     * End color of the fill; it defaults to backgroundColor, which gives a solid fill.
     */
    private int gradientBackgroundColor;

    protected int contentMode;

    public UIRelativeLayout(Context context) {
        this(context, null);
    }

    public UIRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.UIRelativeLayout,
                defStyleAttr, 0);
        radius = ta.getDimension(R.styleable.UIRelativeLayout_ui_radius, getResources().getDimension(R.dimen.ui_theme_round));
        borderWidth = ta.getDimension(R.styleable.UIRelativeLayout_ui_borderWidth, 0);
        borderOffset = ta.getDimension(R.styleable.UIRelativeLayout_ui_borderOffset, 0);
        borderColor = ta.getColor(R.styleable.UIRelativeLayout_ui_borderColor, 0);
        backgroundColor = ta.getColor(R.styleable.UIRelativeLayout_ui_backgroundColor, 0);
        gradientBackgroundColor = ta.getColor(R.styleable.UIRelativeLayout_ui_gradient_backgroundColor, backgroundColor);
        contentMode = ta.getInt(R.styleable.UIRelativeLayout_ui_contentMode, 1);
        ta.recycle();
        // Without this the ViewGroup would skip onDraw, and no fill or border would appear.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured sides are replaced after RelativeLayout's own pass; the children are not
        // measured again.
        setMeasuredDimension(UIView.measureSize(getMeasuredWidth(), borderWidth, borderOffset),
                UIView.measureSize(getMeasuredHeight(), borderWidth, borderOffset));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = UIView.getBorderRect(canvas, borderWidth, borderOffset);
        UIView.fillGradientRoundRect(canvas, rect, backgroundColor, gradientBackgroundColor, radius);
        // The border goes over the fill, and super.onDraw and then the children draw on top of
        // both.
        UIView.drawBorder(canvas, radius, borderWidth, borderOffset, borderColor);
        super.onDraw(canvas);
    }

    @Override
    public void setBackground(Drawable background) {
        // Each setter that takes a Drawable reads only a ColorDrawable's color and ignores any
        // other drawable, null included.
        if (background instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) background).getColor();
        }
    }

    public void setGradientBackground(Drawable gradientBackground) {
        if (gradientBackground instanceof ColorDrawable) {
            gradientBackgroundColor = ((ColorDrawable) gradientBackground).getColor();
        }
    }

    public void setBorderColor(Drawable borderColor) {
        if (borderColor instanceof ColorDrawable) {
            this.borderColor = ((ColorDrawable) borderColor).getColor();
        }
    }

    /**
     * The int is stored in the same float field as the attribute value and is only used at the
     * next measure and draw.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }


}
