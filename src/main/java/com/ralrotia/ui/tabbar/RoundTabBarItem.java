/*
 * A custom view that draws one tab item: a square icon drawable centred horizontally, one centred
 * line of text below it, and a tint overlay chosen by an integer state. Attributes are read once
 * during construction, where the icon bitmap is decoded and turned into a drawable by the
 * overridable createImageDrawable. onMeasure fills textBounds, which both draw methods read, so a
 * measure pass must run before the first draw. onDraw runs drawBackground before drawContent
 * because the overlay copies the background's shape and bounds. Touches move the state between 0
 * and 1, and a release inside the view fires performClick.
 */
package com.ralrotia.ui.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralrotia.drifter.R;
import com.ralrotia.ui.base.ColorPalette;
import com.ralrotia.ui.base.DensityUtils;

public class RoundTabBarItem extends View {

    protected ShapeDrawable shapeDrawable;		// background shape
    private Paint textPaint;			// font style
    /**
     * 0 draws no overlay, and 1, 2 and 3 draw an overlay in the focus, pressed or disabled palette
     * colour. In states 2 and 3, touches are also ignored.
     */
    private int state;					// state
    private int iconHeight;				// icon height
    private int itemWidth;
    private int textGap;				// height between icon & text
    /**
     * measureTextBounds sets this during onMeasure, so it stays null until the first measure pass.
     */
    private Rect textBounds;

    //displayed properties
    private Bitmap image;				// image bitmap
    private Drawable imageDrawable;
    private String text;				// text
    private int textColor;		// text color
    private float	textSize;			// text size, in pixels

    public RoundTabBarItem(Context context) {
        this(context,null);
    }

    public RoundTabBarItem(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public RoundTabBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(attrs, defStyleAttr);
    }

    private void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.RoundTabBarItem, defStyleAttr, 0);
        text = a.getString(R.styleable.RoundTabBarItem_ui_text);

        // Falls back to R.drawable.icon_loading when the attribute is absent, so some resource is
        // always decoded.
        int imageResId = a.getResourceId(R.styleable.RoundTabBarItem_ui_image, R.drawable.icon_loading);
        image = BitmapFactory.decodeResource(getResources(), imageResId);
        // This may run a subclass override while the object is still being constructed, before any
        // subclass fields are initialised.
        imageDrawable = createImageDrawable(image);

        a.recycle();

        textColor = ColorPalette.tabItemTextColor;
        textSize = DensityUtils.dpToPx(getContext(), 9);

        setPadding(20, 20, 20, 20);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // The icon is square, because itemWidth copies iconHeight: 64dp, for example 128px at
        // density 2.
        iconHeight = DensityUtils.dpToPxInt(getContext(), 64);
        itemWidth = iconHeight;

        textGap = DensityUtils.dpToPxInt(getContext(), 10);
    }

    private void measureTextBounds() {
        // A fresh Rect is made each time, so null text leaves a height of 0, and the item shrinks
        // to the icon plus textGap.
        textBounds = new Rect();
        if(text != null) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
        }
    }

    protected Drawable createImageDrawable(Bitmap image) {
        //create round bitmap drawable
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), image);
        // Rounds the corners by 12dp, converted to whole pixels.
        roundedDrawable.setCornerRadius(DensityUtils.dpToPxInt(getContext(), 12.0f));

        roundedDrawable.setAntiAlias(true);
        return roundedDrawable;
    }

    /*覆写onDraw*/
    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawContent(canvas);
    }

    /**
     * 覆写onMeasure
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        int wSize=MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        measureTextBounds();

        int pWidth = itemWidth;
        int pHeight = iconHeight + textGap + textBounds.height();
        // The spec modes are ignored, and each side is the larger of the spec size and the
        // preferred size. For example, at density 2 with a 14px label, pHeight is 128 + 20 + 14 =
        // 162, so a 100px height spec still yields 162.
        int width = wSize<pWidth?pWidth:wSize;
        int height = hSize<pHeight?pHeight:hSize;

        setMeasuredDimension(width, height);

    }

    /**
     * 覆写onTouchEvent
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In states 2 and 3 the event is consumed without changing the state or clicking.
        if(!isInteractive())
            return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                setState(1);

                break;
            case MotionEvent.ACTION_CANCEL:
                setState(0);
                break;
            case MotionEvent.ACTION_UP:
                setState(0);
                // The raw screen point is compared with the view's on-screen rectangle, so sliding
                // off before release drops the click but still clears the state.
                if (isPointInView(this, (int) event.getRawX(), (int) event.getRawY())) {
                    performClick();
                }
                break;
        }

        return true;
    }

    private boolean isPointInView(View view, int rawX, int rawY) {
        if(view == null)
            return false;

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // The edges are inclusive, so a point exactly at left plus the measured width still counts
        // as inside.
        return rawY >= top && rawY <= bottom && rawX >= left
                && rawX <= right;
    }

    private boolean isInteractive() {
        return state != 3 && state != 2;
    }

    /**
     * 获取控件状态
     * @return 控件当前状态
     */
    public int getState() {
        return state;
    }

    /**
     * 修改控件状态
     */
    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    /**
     * 获取文本
     * @return 文本
     */
    public String getText() {
        return text;
    }

    /**
     * 修改文本
     */
    public void setText(String text) {
        this.text = text;
        // requestLayout reruns onMeasure, which recomputes textBounds for the new text before it
        // is drawn.
        requestLayout();
        invalidate();
    }

    /**
     * 获取文本颜色
     * @return 文本颜色
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * 修改文本颜色
     * @param textColor 文本颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    /**
     * 获取文本大小
     * @return 文本大小
     */
    public float getTextSize() {
        return textSize;
    }

    /**
     * 设置文本大小
     * @param textSize 文本大小
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    protected void initShape(Canvas canvas) {
        RectShape rectShape = new RectShape();
        shapeDrawable = new ShapeDrawable(rectShape);
    }

    protected void drawBackground(Canvas canvas) {
        if(shapeDrawable == null) {
            initShape(canvas);
        }

        // The colour is reset on every draw. The fill is transparent, so this shape only supplies
        // the geometry and bounds that the state overlay copies.
        shapeDrawable.getPaint().setColor(Color.TRANSPARENT);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

        int left = (getWidth() - itemWidth) / 2;
        // Centres the block of icon, gap and label vertically, using the textBounds from the last
        // measure.
        int top = (getHeight() - iconHeight - textGap - textBounds.height()) / 2;
        int width = itemWidth;
        int height = iconHeight + textGap + textBounds.height();
        shapeDrawable.setBounds(left, top, left + width, top + height);
        shapeDrawable.draw(canvas);
    }

    protected void drawContent(Canvas canvas) {
        int left = (getWidth() - itemWidth) / 2;
        int top = (getHeight() - iconHeight - textGap - textBounds.height()) / 2;

        if(imageDrawable!=null) {
            imageDrawable.setBounds(left, top, left + itemWidth, top + iconHeight);
            imageDrawable.draw(canvas);
        }

        //draw label
        if(text!=null){
            // Shifts the baseline so the glyphs' vertical midpoint sits on the target line. For
            // example, with bounds top -12 and bottom 2, the offset is 5, and the midpoint (-5
            // from the baseline) lands exactly on the centre.
            int textOffset = -(textBounds.top + textBounds.bottom) / 2;

            // Because the paint is CENTER aligned, x is the view's horizontal middle. The label is
            // centred in the band below the icon plus the gap.
            canvas.drawText(text, getWidth() / 2, top + iconHeight + textGap + textBounds.height()/2 + textOffset, textPaint);
        }

        ShapeDrawable stateDrawable = null;
        switch(state){
            case 0://normal state
                break;
            case 1:
                // A new drawable is made on each draw, sharing the background's shape and bounds.
                // It is drawn after the icon and text, so the tint covers both.
                stateDrawable = new ShapeDrawable(shapeDrawable.getShape());
                stateDrawable.setBounds(shapeDrawable.getBounds());
                stateDrawable.getPaint().setColor(ColorPalette.tabItemFocusColor);
                break;
            case 2:
                stateDrawable = new ShapeDrawable(shapeDrawable.getShape());
                stateDrawable.setBounds(shapeDrawable.getBounds());
                stateDrawable.getPaint().setColor(ColorPalette.tabItemPressedColor);
                break;
            case 3:
                stateDrawable = new ShapeDrawable(shapeDrawable.getShape());
                stateDrawable.setBounds(shapeDrawable.getBounds());
                stateDrawable.getPaint().setColor(ColorPalette.tabItemDisabledColor);
                break;
            default:
                break;
        }

        if(stateDrawable!=null)
            stateDrawable.draw(canvas);
    }

    public void setImage(Bitmap image) {
        this.image = image;
        // The new drawable appears only at the next redraw that something else triggers.
        this.imageDrawable = createImageDrawable(this.image);
    }

    public Bitmap getImage() {
        return image;
    }
}
