/*
 * Draws a pill-shaped button that switches between showing its text and showing a hook icon over a
 * shrunken fill, animating between the two. Each release of a touch on the view flips hooked,
 * starts the hook or unhook AnimatorSet with the view itself as listener, and notifies the
 * HookListener. While a set runs, the animating flag makes the view refuse touches and postpone
 * setHooked and setVisibility by 700 ms. Animator callbacks change shared state (fillWidth, the
 * text paint alpha, and the icon's level and alpha), and onDraw reads it. The sizes the animators
 * use only exist after onMeasure has run.
 */
package com.ralrotia.ui.button;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.ralrotia.drifter.R;
import com.ralrotia.ui.base.DensityUtils;

/**
 * 一个带对号的按钮。打对号后会收缩
 * <p>
 * 按钮左侧可以用对号，也可以右侧用对号，特殊动效会让人感觉到有Q弹的效果。
 * 注意这里的Q弹并不正规，只是用定义的拟合曲线进行差值，但效果已经挺好啦。
 * <p>
 * 通过如下属性进行配置：
 * hook_text：按钮文字
 * hook_textSize：文字大小
 * hook_textColor：文字颜色
 * hook_src：对号资源
 * hook_position：对号位置，1在左侧，其它值在右侧
 * hook_bgColor：背景色
 * auto_disappear: 打对号后是否自动消失
 * isHooked: 是否有对号
 */
public class HookButton extends View implements Animator.AnimatorListener {

    /**
     * Wraps the hook image so it can be rotated through setLevel: levels 0 to 10000 move the
     * rotation from fromDegrees to toDegrees.
     */
    private final RotateDrawable icon;
    /**
     * Rectangle fill whose corner radius becomes half the view height in onMeasure, giving a pill
     * or, at fillWidth equal to the height, a circle.
     */
    private final GradientDrawable background;
    //带回弹效果的插值器
    private static class ElasticInterpolator implements Interpolator {

        private float period;

        ElasticInterpolator(float period) {
            this.period = period;
        }

        @Override
        public float getInterpolation(float input) {
            // A damped sine: at input 0 it gives sin(-π/2) + 1 = 0, and at input 1 about 1. With
            // period 0.4, input 0.2 gives 0.25 · sin(π/2) + 1 = 1.25, a 25% overshoot before it
            // settles.
            return (float) (Math.pow(2, -10 * input)
                    * Math.sin((input - period / 4) * (2 * Math.PI) / period) + 1);
        }
    }

    public interface HookListener {
        void onHookChanged(boolean isHooked);
    }

    private boolean animating = false;
    private int viewWidth;
    private int viewHeight;
    /**
     * Current width of the background fill in pixels. It is the view width when unhooked, the view
     * height when hooked, and values in between during an animation; it is 0 until the first
     * measure.
     */
    private int fillWidth;
    private final String text;
    /**
     * A value of 1 anchors the fill and the icon to the left edge, and any other value anchors
     * them to the right. The value also multiplies the 45-degree icon tilt, so 1 gives 45 degrees
     * and 2 gives 90.
     */
    private final int position;
    private final Paint textPaint;
    private final int bgColor;
    private HookListener listener;
    private final boolean autoDisappear;
    /**
     * Baseline origin for drawText, computed in onMeasure so the text is centred.
     */
    private float textX, textY;

    private boolean hooked;

    public HookButton(Context context) {
        this(context, null);
    }

    public HookButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HookButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.HookButton, defStyleAttr, 0);
        //读取xml配置项
        String text = a.getString(R.styleable.HookButton_hook_text);
        // An empty string stands in for a missing attribute, so measureText and drawText always
        // get a non-null string.
        this.text = text == null ? "" : text;
        float textSize = a.getDimension(R.styleable.HookButton_hook_textSize, DensityUtils.dipToPx(getContext(), 11));
        int textColor = a.getColor(R.styleable.HookButton_hook_textColor, 0xFF000000);
        int iconRes = a.getResourceId(R.styleable.HookButton_hook_src, R.drawable.ic_hook);
        this.position = a.getInteger(R.styleable.HookButton_hook_position, 1);
        this.bgColor = a.getColor(R.styleable.HookButton_hook_bgColor, 0xFFFFFFFF);
        this.autoDisappear = a.getBoolean(R.styleable.HookButton_auto_disappear, false);
        this.hooked = a.getBoolean(R.styleable.HookButton_isHooked, false);
        a.recycle();
        //设置字体
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setAlpha(0xFF);
        //设置对号
        Drawable iconDrawable = getContext().getDrawable(iconRes);
        icon = new RotateDrawable();
        // mutate gives this view its own drawable state, so the alpha changes made here do not
        // reach other drawables loaded from the same resource.
        icon.setDrawable(iconDrawable.mutate());
        icon.setAlpha(0);
        //设置背景
        background = createFillDrawable();
        //根据自身打钩状态设置前景
        setHooked(hooked, false);
        //onClick总是会被触发
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //这个函数执行多次，为什么？
        if (fillWidth == 0 || viewHeight != MeasureSpec.getSize(heightMeasureSpec)
                || viewWidth != MeasureSpec.getSize(widthMeasureSpec)) {
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            //设置背景宽度
            fillWidth = hooked ? viewHeight : viewWidth;
            updateFillBounds();
            //圆角半径设为高度的一半
            background.setCornerRadius(viewHeight / 2.0f);
            //位置一代码左对齐，位置二代码右对齐
            if (position == 1) {
                // Centres the icon in a height-sized square at the left edge. For example, a
                // height of 40 and a 24-pixel icon give bounds from 8 to 32 on both axes.
                icon.setBounds((viewHeight - icon.getIntrinsicWidth()) / 2,
                        (viewHeight - icon.getIntrinsicHeight()) / 2,
                        (viewHeight + icon.getIntrinsicWidth()) / 2,
                        (viewHeight + icon.getIntrinsicHeight()) / 2);
            } else {
                // The same square mirrored to the right edge. With a width of 200, the icon spans
                // 200 - 32 = 168 to 200 - 8 = 192.
                icon.setBounds(viewWidth - (viewHeight + icon.getIntrinsicWidth()) / 2,
                        (viewHeight - icon.getIntrinsicHeight()) / 2,
                        viewWidth - (viewHeight - icon.getIntrinsicWidth()) / 2,
                        (viewHeight + icon.getIntrinsicHeight()) / 2);
            }
            textX = (viewWidth - measureTextWidth(text, textPaint)) / 2;
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // top is negative, so bottom - top is the text height. Halving the view height plus
            // that height and then subtracting bottom centres the text box vertically. For
            // example, height 40, top -10 and bottom 3 give (40 + 13) / 2 - 3 = 23.5.
            textY = (viewHeight + fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        }
    }

    /**
     * 点击以后播动画
     * @param event 点击
     * @return 动画进行中返回假，其它情况下返回真
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a set is running, the touch is refused and false is returned, so this view does
        // not consume the event.
        if (animating) {
            return false;
        }
        // Only the release acts. The animators are built from the current fillWidth before hooked
        // is flipped, and the listener then receives the new value.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            if (!hooked) {
                AnimatorSet set = getHookAnimator();
                set.addListener(this);
                set.start();
                hooked = true;
            } else {
                AnimatorSet set = getUnHookAnimator();
                set.addListener(this);
                set.start();
                hooked = false;
            }
            if (listener != null) {
                listener.onHookChanged(hooked);
            }
        }
        return true;
    }

    /**
     * 点击触发的动态效果
     * @return 动态效果项列表
     */
    private AnimatorSet getHookAnimator() {
        //0.1秒内文字渐隐
        ValueAnimator hookAnimator1 = ValueAnimator.ofInt(0xFF, 0).setDuration(100);
        // Text fades out in 100 ms, while the fill shrinks over 400 ms in parallel.
        hookAnimator1.addUpdateListener(this::onHookTextAlphaUpdate);
        //背景宽度收缩到高度
        ValueAnimator hookAnimator2 = ValueAnimator.ofInt(fillWidth, viewHeight)
                .setDuration(400);
        // At 80 ms the interpolated fraction reaches about 1.25, so the fill briefly becomes
        // narrower than the view height before it springs back to a circle.
        hookAnimator2.setInterpolator(new ElasticInterpolator(0.4f));
        hookAnimator2.addUpdateListener(this::onHookWidthUpdate);
        //对号从倾斜转到正位
        icon.setFromDegrees(position * 45f);
        icon.setToDegrees(0f);
        ValueAnimator hookAnimator3 = ValueAnimator.ofInt(0, 10000).setDuration(200);
        hookAnimator3.addUpdateListener(this::onHookLevelUpdate);
        ValueAnimator hookAnimator4 = ValueAnimator.ofInt(0, 0xFF).setDuration(200);
        hookAnimator4.addUpdateListener(this::onHookIconAlphaUpdate);
        //在0.2秒内通过level让icon转到目标角度，同时渐现
        AnimatorSet set = new AnimatorSet();
        set.playTogether(hookAnimator1, hookAnimator2, hookAnimator3, hookAnimator4);
        // With auto-disappear, the whole view fades out after the 400 ms set, 600 ms in total. The
        // caller adds its listener to this outer set, so onAnimationEnd fires once, after the
        // fade.
        if (autoDisappear) {
            //挂上后消失
            ValueAnimator disappearAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(200);
            disappearAnimator.addUpdateListener(this::onFadeUpdate);
            AnimatorSet whole = new AnimatorSet();
            whole.playSequentially(set, disappearAnimator);
            return whole;
        } else {
            return set;
        }
    }

    private void onHookTextAlphaUpdate(ValueAnimator a) {
        textPaint.setAlpha((Integer) a.getAnimatedValue());
        invalidate();
    }

    private void onHookWidthUpdate(ValueAnimator a) {
        fillWidth = (Integer) a.getAnimatedValue();
        updateFillBounds();
        invalidate();
    }

    private void onHookLevelUpdate(ValueAnimator a) {
        icon.setLevel((Integer) a.getAnimatedValue());
        invalidate();
    }

    private void onHookIconAlphaUpdate(ValueAnimator a) {
        icon.setAlpha((Integer) a.getAnimatedValue());
        invalidate();
    }

    private void onFadeUpdate(ValueAnimator a) {
        // View-level alpha fades the background, text and icon together.
        setAlpha((Float) a.getAnimatedValue());
    }

    private AnimatorSet getUnHookAnimator() {
        //执行一次延迟动画的技巧
        ValueAnimator ticker = ValueAnimator.ofInt(0,0).setDuration(300);
        //字渐现
        ValueAnimator textFadeInAnimator = ValueAnimator.ofInt(0, 0xFF).setDuration(200);
        textFadeInAnimator.addUpdateListener(this::onUnhookTextAlphaUpdate);
        //延时字再出现
        AnimatorSet textSet = new AnimatorSet();
        textSet.playSequentially(ticker, textFadeInAnimator);
        //背景宽度恢复到控件宽度
        ValueAnimator widthAnimator = ValueAnimator.ofInt(fillWidth, viewWidth).setDuration(500);
        widthAnimator.addUpdateListener(this::onUnhookWidthUpdate);
        //icon转到倾斜角度
        icon.setFromDegrees(0f);
        icon.setToDegrees(position * 45f);
        //通过level旋转icon
        ValueAnimator levelAnimator = ValueAnimator.ofInt(0, 10000).setDuration(500);
        levelAnimator.addUpdateListener(this::onUnhookLevelUpdate);
        //icon渐隐
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(0xFF, 0).setDuration(500);
        alphaAnimator.addUpdateListener(this::onUnhookIconAlphaUpdate);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(textSet, widthAnimator, levelAnimator, alphaAnimator);
        return set;
    }

    //同步给字颜色
    private void onUnhookTextAlphaUpdate(ValueAnimator a) {
        textPaint.setAlpha((Integer) a.getAnimatedValue());
        invalidate();
    }

    private void onUnhookWidthUpdate(ValueAnimator a) {
        fillWidth = (Integer) a.getAnimatedValue();
        updateFillBounds();
        invalidate();
    }

    private void onUnhookLevelUpdate(ValueAnimator a) {
        icon.setLevel((Integer) a.getAnimatedValue());
        invalidate();
    }

    private void onUnhookIconAlphaUpdate(ValueAnimator a) {
        icon.setAlpha((Integer) a.getAnimatedValue());
        invalidate();
    }

    //更新背景边界
    private void updateFillBounds() {
        // Keeps the fill anchored on the icon's side. For example, position 2, width 200 and
        // fillWidth 40 give bounds from 160 to 200, so the circle stays under the right-hand icon.
        if (position == 1) {
            background.setBounds(0, 0, fillWidth, viewHeight);
        } else {
            background.setBounds(viewWidth - fillWidth, 0, viewWidth, viewHeight);
        }
    }

    //创建背景
    private GradientDrawable createFillDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setShape(GradientDrawable.RECTANGLE);
        return drawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //依次绘制背景、文字和对号
        background.draw(canvas);
        canvas.drawText(text, textX, textY, textPaint);
        icon.draw(canvas);
    }

    public void setHooked(boolean hooked, boolean animate) {
        if (animating) {
            // While animating, the call is retried after 700 ms, which is longer than the longest
            // set (600 ms); if an animation is still running then, it is postponed again.
            postDelayed(() -> setHookedDelayed(hooked, animate), 700);
            return;
        }
        this.hooked = hooked;
        if (hooked) {
            // Animates only from the fully wide fill; otherwise the hooked look is applied at
            // once.
            if (animate && fillWidth == viewWidth) {
                getHookAnimator().start();
            } else {
                textPaint.setAlpha(0);
                icon.setAlpha(0xFF);
                fillWidth = viewHeight;
                updateFillBounds();
            }
        } else {
            if (autoDisappear) {
                // Undoes the view alpha that an auto-disappear fade may have left at 0.
                setAlpha(1.0f);
            }
            // Animates only if the fill is not already full width; otherwise the unhooked look is
            // applied at once.
            if (animate && fillWidth != viewWidth) {
                getUnHookAnimator().start();
            } else {
                textPaint.setAlpha(0xFF);
                icon.setAlpha(0);
                fillWidth = viewWidth;
                updateFillBounds();
            }
        }
    }

    private void setHookedDelayed(boolean hooked, boolean animate) {
        setHooked(hooked, animate);
    }

    @Override
    public void setVisibility(int visibility) {
        if (animating) {
            // Visibility changes wait until the running animation should be over.
            postDelayed(() -> setVisibilityInternal(visibility), 700);
        } else {
            super.setVisibility(visibility);
        }
    }

    private void setVisibilityInternal(int v) {
        // Calls the superclass directly, so the animating check in setVisibility is skipped.
        super.setVisibility(v);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // animating is cleared first, so the setVisibility call below is applied at once instead
        // of being postponed.
        animating = false;
        if (autoDisappear) {
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    public void setListener(HookListener listener) {
        this.listener = listener;
    }

    private float measureTextWidth(String text, Paint paint) {
        return paint.measureText(text);
    }
}
