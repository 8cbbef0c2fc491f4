/*
 * A LinearLayout that paints its own rounded background, with a two-color gradient fill and a
 * gradient border, behind its children using static UIView helpers. Colors, radius and border
 * geometry are read from XML in the constructor, and most setters change them later and request a
 * redraw. For measuring, LinearLayout first sizes the children, then each measured side is passed
 * through UIView.measureSize with the border width and offset.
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
import android.widget.LinearLayout;

import com.ralrotia.drifter.R;
import com.ralrotia.ui.UIView;

/**
 * LinearLayout
 */
public class UILinearLayout extends LinearLayout {

    private float radius;
    private float borderWidth;
    private float borderOffset;
    private int borderColor;
    /**
     * Second border color; it defaults to borderColor, so a border without this attribute has a
     * single color.
     */
    private int gradientBorderColor;
    private int backgroundColor;
    private int gradientBackgroundColor;

    protected int contentMode;

    public UILinearLayout(Context context) {
        this(context, null);
    }

    public UILinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UILinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.UILinearLayout,
                defStyleAttr, 0);
        radius = ta.getDimension(R.styleable.UILinearLayout_ui_radius, getResources().getDimension(R.dimen.ui_theme_round));
        borderWidth = ta.getDimension(R.styleable.UILinearLayout_ui_borderWidth, 0);
        borderOffset = ta.getDimension(R.styleable.UILinearLayout_ui_borderOffset, 0);
        borderColor = ta.getColor(R.styleable.UILinearLayout_ui_borderColor, 0);
        gradientBorderColor = ta.getColor(R.styleable.UILinearLayout_ui_gradient_borderColor, borderColor);
        backgroundColor = ta.getColor(R.styleable.UILinearLayout_ui_backgroundColor, 0);
        gradientBackgroundColor = ta.getColor(R.styleable.UILinearLayout_ui_gradient_backgroundColor, backgroundColor);
        contentMode = ta.getInt(R.styleable.UILinearLayout_ui_contentMode, 1);
        ta.recycle();
        // ViewGroups skip onDraw by default, so this is needed for the fill and border to be
        // painted.
        setWillNotDraw(false);
    }

    // 测量控件大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs after super.onMeasure, so the adjusted sizes replace the ones LinearLayout
        // computed, while the children keep the sizes from that first pass.
        setMeasuredDimension(UIView.measureSize(getMeasuredWidth(), borderWidth, borderOffset),
                UIView.measureSize(getMeasuredHeight(), borderWidth, borderOffset));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = UIView.getBorderRect(canvas, borderWidth, borderOffset);
        UIView.fillGradientRoundRect(canvas, rect, backgroundColor, gradientBackgroundColor, radius);
        UIView.drawGradientBorder(canvas, radius, borderWidth, borderOffset, borderColor, gradientBorderColor);
        // super.onDraw runs last, and the children are drawn after onDraw returns, so both sit on
        // top of the fill and border.
        super.onDraw(canvas);
    }

    @Override
    public void setBackground(Drawable background) {
        // Drawables other than ColorDrawable are ignored, no redraw is requested, and View's own
        // background is not set.
        if (background instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) background).getColor();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Sets both gradient ends, which makes the fill solid; call setGradient_backgroundColor
        // afterwards to get a gradient again.
        backgroundColor = gradientBackgroundColor = color;
        invalidate();
    }
    
    public void setGradient_backgroundColor(int gradient_backgroundColor) {
        this.gradientBackgroundColor = gradient_backgroundColor;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        // Both border ends become the given color, so setBorderGradientColor must be called after
        // this one to get a two-color border.
        gradientBorderColor = this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderGradientColor(int borderGradientColor) {
        this.gradientBorderColor = borderGradientColor;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }
}
