/*
 * Refresh button built in code: a background image with a centered row holding a refresh icon and
 * a label image. A press applies a colour filter to the background through setPressed, and
 * onTouchEvent spins the icon half a turn when a tracked touch is lifted. Every event is still
 * passed to FrameLayout for normal pressed and click handling.
 */
package com.ralrotia.drifter.wish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.drifter.R;

public class WishRefreshButton extends FrameLayout {

    /**
     * Set on a down event and cleared on up, cancel or outside, so only an up that follows a down
     * in the same gesture starts the spin.
     */
    private boolean tracking;
    private ImageView buttonImage;
    private ImageView iconImage;

    public WishRefreshButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public WishRefreshButton(Context context) {
        super(context);
        this.initViews();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Only the background image takes the filter; the icon and label keep their colours.
        if (pressed)
            this.buttonImage.setColorFilter(ResourceUtils.getColor(R.color.A4_BLACK24));
        else
            this.buttonImage.setColorFilter(null);
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下
                this.tracking = true;
                break;
            case MotionEvent.ACTION_UP:
                // 抬起
                if (this.tracking) {
                    // Sliding off the view does not clear tracking, so lifting anywhere after a
                    // down still spins the icon.
                    this.rotateIcon();
                    this.tracking = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // 取消操作
                this.tracking = false;
                break;
            default:
                break;
        }
        // Returning the superclass result keeps pressed state and click listeners working as for
        // any frame.
        return super.onTouchEvent(event);
    }

    // 按钮图标
    private void initViews() {

        // 按钮背景
        this.buttonImage = new ImageView(this.getContext());
        this.buttonImage.setImageResource(R.drawable.wish_change_btn);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.addView(this.buttonImage, params);

        LinearLayout layout = new LinearLayout(this.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centers the icon-and-label row over the background, nudged 1 dp down.
        params.gravity = Gravity.CENTER;
        params.topMargin = ScreenUtils.dpToPx(1);
        this.addView(layout, params);

        // 刷新图标
        this.iconImage = new ImageView(this.getContext());
        this.iconImage.setImageResource(R.drawable.wish_change_icon);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.addView(this.iconImage, lParams);

        // 刷新文字
        ImageView textImage = new ImageView(this.getContext());
        textImage.setImageResource(R.drawable.wish_change_text);
        lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.leftMargin = ScreenUtils.dpToPx(4);
        layout.addView(textImage, lParams);
    }

    private void rotateIcon() {
        // Pivots on the icon's own center from 0 to 180 degrees over 200 ms; with no fill-after
        // set, the icon returns to its resting angle when the animation ends.
        RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        this.iconImage.startAnimation(animation);
    }
}
