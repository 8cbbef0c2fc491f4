/*
 * A custom tab item view that picks its icon drawable and text colour by an integer state (0
 * normal, 1 focus, 2 disabled), and can show a red badge near the icon's top-right corner. Images,
 * colours and the starting state come from XML attributes read once in the constructor, while
 * sizes are fixed dp values. The label gets a fixed 10dp band below the icon. onMeasure and onDraw
 * use the same stack of icon, gap and text band, centred in the view. A release inside the view
 * moves state 0 to 1 and fires performClick. Once in state 1 or 2, touches are consumed without
 * effect until setState is called from outside.
 */
package com.ralrotia.ui.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.ralrotia.drifter.R;
import com.ralrotia.ui.UIView;
import com.ralrotia.ui.base.DensityUtils;

public class UITabBarItem extends UIView {

    private Drawable normalImage;
    private Drawable focusImage;
    private Drawable disabledImage;
    private int iconWidth;
    private int iconHeight;
    private int iconGap;

    private String text;
    private int textColor;
    private int focusTextColor;
    private int disabledTextColor;
    private float textSize;
    private int textHeight;

    /**
     * The side length in pixels of the plain dot, and also the offset that gravity applies when
     * placing either badge.
     */
    private int redDotRadius = 20;
    private int redDotColor = Color.RED;
    /**
     * drawRedDot checks only the LEFT/RIGHT and TOP/BOTTOM bits.
     */
    private int gravity = Gravity.RIGHT;
    private boolean showRedDot = false;
    /**
     * Positive values replace the plain dot with a numbered pill, shown in states 0 and 1.
     */
    private int redDotNum = 0;

    private int state;	// state

    public UITabBarItem(Context context,AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UITabBarItem(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);

        loadAttributes(attrs,defStyleAttr);
    }

    public UITabBarItem(Context context) {
        this(context,null);
    }

    private void loadAttributes(AttributeSet attrs, int defStyleAttr){
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.UITabBarItem, defStyleAttr, 0);

        text = a.getString(R.styleable.UITabBarItem_ui_text);
        textColor = a.getColor(R.styleable.UITabBarItem_ui_textColor,Color.LTGRAY);
        focusTextColor = a.getColor(R.styleable.UITabBarItem_ui_focusTextColor,Color.BLACK);
        disabledTextColor = a.getColor(R.styleable.UITabBarItem_ui_disabledTextColor,Color.DKGRAY);
        state = a.getInt(R.styleable.UITabBarItem_ui_item_state,0);

        int imageResId = a.getResourceId(R.styleable.UITabBarItem_ui_image,-1);
        // The -1 default and the >0 test leave the drawable null when the attribute is absent, and
        // onDraw then skips the icon for that state.
        if(imageResId>0)
            normalImage=getResources().getDrawable(imageResId);

        int focusImageResId = a.getResourceId(R.styleable.UITabBarItem_ui_focusImage, -1);
        if(focusImageResId>0)
            focusImage=getResources().getDrawable(focusImageResId);

        int disabledImageResId = a.getResourceId(R.styleable.UITabBarItem_ui_disabledImage, -1);
        if(disabledImageResId>0)
            disabledImage=getResources().getDrawable(disabledImageResId);

        a.recycle();

        textSize= DensityUtils.dpToPxInt(getContext(),10);

        iconHeight = iconWidth = DensityUtils.dpToPxInt(getContext(), 28);
        iconGap = DensityUtils.dpToPxInt(getContext(),2);
        // Height reserved for the label whatever the text or textSize.
        textHeight = DensityUtils.dpToPxInt(getContext(),10);

        // Renders this view into a software layer instead of a hardware one.
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    }

    /**
     * setRadius, setRedDotColor and setGravity do not invalidate, so their effect appears at the
     * next redraw.
     */
    public void setRadius(int radius){
        this.redDotRadius = radius;
    }


    public void setRedDotColor(int color){
        this.redDotColor = color;
    }

    public void setGravity(int gravity){
        this.gravity = gravity;
    }

    public void setShowRedDot(boolean show){
        this.showRedDot = show;
        // Clears any count, so calling this after setRedDotNum drops the number. Call setRedDotNum
        // afterwards to keep one.
        redDotNum = 0;
        invalidate();
    }

    public void setRedDotNum(int num){
        redDotNum = num;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        int pWidth = iconWidth;
        int pHeight = iconHeight + iconGap + textHeight;
        // The spec mode is ignored, and each side takes the larger of the spec size and the
        // preferred size. For example, at density 3 the preferred height is 84 + 6 + 30 = 120px.
        int width = wSize<pWidth?pWidth:wSize;
        int height = hSize<pHeight?pHeight:hSize;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = (canvas.getWidth() - iconWidth) / 2.0f;
        float top = (canvas.getHeight() - iconHeight - iconGap - textHeight) / 2.0f;

        Rect iconRect = new Rect((int) left, (int) top, (int) (iconWidth + left), (int) (iconHeight + top));
        // The right edge is pulled in by redDotRadius, so that with RIGHT gravity drawRedDot adds
        // it back and the badge starts exactly at the icon's right edge.
        RectF redDotArea = new RectF(left, top, iconWidth + left - redDotRadius, iconHeight + top);
        // The text band spans the full view width, directly below the icon plus the gap.
        Rect textRect = new Rect(0, (int) (iconHeight + top + iconGap), canvas.getWidth(), (int) (top + iconHeight + iconGap + textHeight));

        switch (state){
            case 0:
                if(normalImage!=null) {
                    normalImage.setBounds(iconRect);
                    normalImage.draw(canvas);
                }
                if(text!=null)
                    drawText(canvas, text, textColor, textSize, false, textRect);
                // In state 0 either the flag or a count shows a badge. In state 1 only a count
                // does, and state 2 never draws one.
                if(showRedDot || redDotNum>0)
                    drawRedDot(canvas, redDotArea);
                break;
            case 1:
                if(focusImage!=null) {
                    focusImage.setBounds(iconRect);
                    focusImage.draw(canvas);
                }
                if(text!=null)
                    drawText(canvas, text, focusTextColor, textSize, true, textRect);
                if(redDotNum>0)
                    drawRedDot(canvas, redDotArea);
                break;
            case 2:
                if(disabledImage!=null) {
                    disabledImage.setBounds(iconRect);
                    disabledImage.draw(canvas);
                }
                if(text!=null)
                    drawText(canvas, text, disabledTextColor, textSize, false, textRect);
                break;
            default:
                break;
        }
    }

    /**
     * draws the red dot, with the number when redDotNum is positive
     */
    private void drawRedDot(Canvas canvas, RectF area){
        if(redDotNum<=0 && !showRedDot)
            return;

        float x = area.right;
        float y = area.top;

        // With the default RIGHT gravity and no vertical bit, the badge's top-left corner sits at
        // the icon's top-right corner.
        if((gravity & Gravity.LEFT) == Gravity.LEFT)
            x -= redDotRadius;
        else if((gravity & Gravity.RIGHT) == Gravity.RIGHT)
            x += redDotRadius;

        if((gravity & Gravity.TOP) == Gravity.TOP)
            y -= redDotRadius;
        else if((gravity & Gravity.BOTTOM) == Gravity.BOTTOM)
            y += redDotRadius;

        if(redDotNum>0){
            int numTextSize = DensityUtils.dpToPxInt(getContext(), 10);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize(numTextSize);
            paint.setAntiAlias(true);

            String numText = String.valueOf(redDotNum);
            // Counts above 99 show as "99+", which keeps the pill from growing with more digits.
            if(redDotNum>99)
                numText = String.valueOf(99) + "+";

            float numWidth = paint.measureText(numText);
            // The pill adds 24px of padding to the text width, and its height is the text size
            // plus 12.
            float dotWidth = 24 + numWidth;
            int dotHeight = numTextSize + 12;
            // Single digits get a square box with corner radius half its side. For example, at
            // density 2 the text is 20px, so the badge is 32x32 with radius 16.
            if(redDotNum<10)
                dotWidth = dotHeight;

            RectF dotRect = new RectF();
            dotRect.left = x;
            dotRect.top = y;
            dotRect.right = x + dotWidth;
            dotRect.bottom = dotHeight + y;
            UIView.fillGradientRoundRect(canvas, dotRect, redDotColor, redDotColor, dotHeight / 2);

            // Centres the number horizontally. The baseline is y plus half of height plus text
            // size, less 2dp: 32 and 20 at density 2 give y + 26 - 4 = y + 22.
            canvas.drawText(numText, x + (dotWidth - numWidth) / 2.0f,
                    y + (dotHeight + numTextSize) / 2 - DensityUtils.dpToPxInt(getContext(), 2), paint);
        } else {
            RectF dotRect = new RectF();
            dotRect.left = x;
            dotRect.top = y;
            dotRect.right = x + redDotRadius;
            dotRect.bottom = y + redDotRadius;
            // The plain dot is a redDotRadius square, with the same value passed as its corner
            // radius.
            UIView.fillGradientRoundRect(canvas, dotRect, redDotColor, redDotColor, redDotRadius);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!isInteractive())
            return true;

        switch (event.getAction()) {
            // Only states other than 1 and 2 reach this switch, so DOWN and CANCEL just return the
            // item to 0.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_CANCEL:
                setState(0);
                break;
            case MotionEvent.ACTION_UP:
                // Raw screen coordinates are compared with the on-screen rectangle. A release
                // inside focuses the item and clicks, while a release outside leaves it at 0.
                if (isPointInView(this, (int) event.getRawX(), (int) event.getRawY())) {
                    setState(1);
                    performClick();
                } else {
                    setState(0);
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
        return rawY >= top && rawY <= bottom && rawX >= left
                && rawX <= right;
    }

    private boolean isInteractive() {
        // Focused and disabled items consume touches without reacting, so the focus stays until
        // setState changes it.
        return state != 2 && state != 1;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }
}
