/*
 * Custom button built on UIView that draws a background, a border, and either its text or a
 * spinning loading icon according to an integer state: 0 normal, 1 pressed, 2 loading, 3 disabled.
 * The constructor reads text, colours, and optional pressed and disabled bitmaps; onMeasure sizes
 * the view from the text when a dimension is not exact. Touches move the state between 0 and 1 and
 * call performClick when released over the view, while states 2 and 3 ignore touches. The loading
 * state runs a repeating rotation animator that drawing starts when first needed; drawing another
 * state or detaching stops it.
 */
package com.ralrotia.ui.button;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.StringRes;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ralrotia.commonutils.bitmap.BitmapUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.ui.UIView;
import com.ralrotia.ui.base.DensityUtils;

/**
 * UIButton 自定义按钮。继承自UIView
 * 通过如下属性进行配置：
 * ui_text 按钮文字
 * ui_textSize 文字大小
 * ui_textColor 文字颜色
 * ui_imageWidth 当背景为图片时的图片宽度
 * ui_imageHeight 当背景为图片时的图片高度
 * ui_pressedBackgroundColor 按下时的背景颜色
 * ui_disabledBackgroundColor 禁用时的背景颜色
 * ui_pressedBackground 按下时的背景图片
 * ui_disabledBackground 禁用时的背景图片
 */
public class UIButton extends UIView {

    protected int reservedValue;

    /*
    * 0 Normal： 默认状态
    * 1 Pressed： 被按下状态
    * 2 Loading：加载状态
    * 3 Disabled: 不可交互状态
     */
    protected int state;

    protected String text;
    protected int textColor;
    protected float textSize;

    protected int imageWidth;
    protected int imageHeight;

    protected int pressedBackgroundColor;
    /**
     * Second colour handed to fillGradientRoundRect with pressedBackgroundColor; it defaults to
     * pressedBackgroundColor when the attribute is absent.
     */
    protected int gradientPressedBackgroundColor;
    protected int disabledBackground;
    protected int disabledTextColor;
    protected int disabledBackgroundColor;
    protected int gradientDisabledBackgroundColor;

    /**
     * When a state's bitmap is null, onDraw falls back to fillGradientRoundRect with that state's
     * colour pair.
     */
    protected Bitmap pressedBitmap;
    protected Bitmap disabledBitmap;

    public UIButton(Context context) {
        this(context, null);
    }

    public UIButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs, defStyleAttr);
    }

    public void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.UIButton, defStyleAttr, 0);
        // The initial state can be set in XML; it defaults to 0, normal.
        this.state = typedArray.getInt(R.styleable.UIButton_ui_state, 0);
        this.text = typedArray.getString(R.styleable.UIButton_ui_text);
        this.textSize = typedArray.getDimension(R.styleable.UIButton_ui_textSize, DensityUtils.spToPx(getContext(), 12));
        this.textColor = typedArray.getColor(R.styleable.UIButton_ui_textColor, 0xFFFFFFFF);
        // The disabled text colour defaults to the normal text colour, so state 3 only changes the
        // text colour if this attribute is given.
        this.disabledTextColor =typedArray.getColor(R.styleable.UIButton_ui_disabledTextColor, textColor);
        this.imageWidth = (int) typedArray.getDimension(R.styleable.UIButton_ui_imageWidth, 0);
        this.imageHeight = (int) typedArray.getDimension(R.styleable.UIButton_ui_imageHeight, 0);
        this.pressedBackgroundColor = typedArray.getColor(R.styleable.UIButton_ui_pressedBackgroundColor, 0xFF888888);
        this.gradientPressedBackgroundColor = typedArray.getColor(R.styleable.UIButton_ui_gradient_pressedBackgroundColor, pressedBackgroundColor);
        this.disabledBackgroundColor = typedArray.getColor(R.styleable.UIButton_ui_disabledBackgroundColor, 0xFF888888);
        this.gradientDisabledBackgroundColor = typedArray.getColor(R.styleable.UIButton_ui_gradient_disabledBackgroundColor, disabledBackgroundColor);
        int pressedBackgroundReservedId = typedArray.getResourceId(R.styleable.UIButton_ui_pressedBackground, -1);
        this.pressedBitmap = BitmapFactory.decodeResource(getResources(), pressedBackgroundReservedId);
        int disabledBackgroundResourceId = typedArray.getResourceId(R.styleable.UIButton_ui_disabledBackground, -1);
        this.disabledBitmap = BitmapFactory.decodeResource(getResources(), disabledBackgroundResourceId);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // An exact width is used as is; otherwise the text is laid out within widthSpecSize and
        // the horizontal padding is added.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else if (text != null) {
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            StaticLayout staticLayout = new StaticLayout(text, textPaint, widthSpecSize, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
            width = staticLayout.getWidth() + getPaddingLeft() + getPaddingRight();
        } else {
            width = widthSpecSize;
        }
        width = measureSize(width, borderWidth, borderOffset);

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            // An exact height is enlarged by borderWidth plus twice borderOffset before
            // measureSize. For example, 40 with a border of 2 and an offset of 1 gives 44.
            height = (int) (heightSpecSize + borderWidth + 2 * borderOffset);
        } else if (text != null) {
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            StaticLayout staticLayout = new StaticLayout(text, textPaint, widthSpecSize, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
            // The height of the wrapped text, however many lines it takes within widthSpecSize,
            // plus the vertical padding.
            height = staticLayout.getHeight() + getPaddingTop() + getPaddingBottom();
        } else {
            // With no text and no exact height, the spec size is used as it comes.
            height = heightSpecSize;
        }
        height = measureSize(height, borderWidth, borderOffset);
        setMeasuredDimension(width, height);
    }

    /**
     * 加载的控制操作
     */
    //加载的图片
    private Bitmap loadingBitmap;
    //加载的图片缩放、旋转动画使用
    private Matrix matrix;
    //旋转角度
    private float rotationAngle;
    //动画
    private ValueAnimator rotateAnimator;

    /**
     * 绘制按钮
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The content rectangle is recomputed on every draw from the canvas and the border
        // settings.
        contentRect = getBorderRect(canvas, borderWidth, borderOffset);
        // Pressed and disabled use their own bitmap or colours, and normal and loading share the
        // base background. A bitmap always wins over colours, and a positive imageWidth and
        // imageHeight choose drawCenteredBitmap over drawScaledBitmap. States outside 0 to 3 draw
        // no background.
        switch (state) {
            case 1:
                if (pressedBitmap != null) {
                    if (imageWidth > 0 && imageHeight > 0) {
                        drawCenteredBitmap(canvas, pressedBitmap, imageWidth, imageHeight, pressedBackgroundColor, contentRect, radius);
                    }else {
                        drawScaledBitmap(canvas,pressedBitmap,pressedBackgroundColor,contentMode,contentRect,radius);
                    }
                }else{
                    fillGradientRoundRect(canvas, contentRect, pressedBackgroundColor, gradientPressedBackgroundColor, radius);
                }
                break;
            case 3:
                if(disabledBitmap != null){
                    if (imageWidth > 0 && imageHeight > 0) {
                        drawCenteredBitmap(canvas, disabledBitmap, imageWidth, imageHeight, disabledBackgroundColor, contentRect, radius);
                    }else {
                        drawScaledBitmap(canvas,disabledBitmap,disabledBackgroundColor,contentMode,contentRect,radius);
                    }
                }else{
                    fillGradientRoundRect(canvas, contentRect, disabledBackgroundColor, gradientDisabledBackgroundColor, radius);
                }
                break;
            case 0:
            case 2:
                if (backgroundBitmap != null){
                    if (imageWidth > 0 && imageHeight > 0) {
                        drawCenteredBitmap(canvas, backgroundBitmap, imageWidth, imageHeight, backgroundColor, contentRect, radius);
                    }else {
                        drawScaledBitmap(canvas, backgroundBitmap, backgroundColor, contentMode, contentRect, radius);
                    }
                }else {
                    fillGradientRoundRect(canvas, contentRect, backgroundColor, gradientBackgroundColor, radius);
                }
                break;
        }
        // The border is drawn over the background and under the content.
        drawBorder(canvas, radius, borderWidth, borderOffset, borderColor);
        drawContent(canvas);
    }

    /**
     * 绘制内容字体
     */
    protected void drawContent(Canvas canvas){
        // Every state except loading stops the spinner, so leaving state 2 through setState
        // cancels the animator on the next draw.
        switch (state){
            case 0:
            case 1:
            case 3:
                stopRotation();
                if (text != null)
                    drawText(canvas, text, state == 3 ? disabledTextColor : textColor, textSize, true);
                break;
            case 2:
                // The first loading draw starts the animator. Later draws only paint the icon at
                // the current rotationAngle, which the animator's invalidate calls keep
                // refreshing.
                if (rotateAnimator == null) {
                    drawLoading(canvas);
                    startRotation();
                    break;
                }
                drawLoading(canvas);
                break;
        }
    }

    /**
     * 绘制加载
     */
    private void drawLoading(Canvas canvas) {
        // The matrix and bitmap are created once and reused by every later loading draw.
        if (matrix == null) matrix = new Matrix();
        if (loadingBitmap == null) loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_loading);
        int w = loadingBitmap.getWidth(), h = loadingBitmap.getHeight(),
                ox = w / 2, oy = h / 2, xx = (canvas.getWidth() - w) / 2, yy = (canvas.getHeight() - h) / 2;
        // Moves the bitmap centre to the origin, rotates it about that point, then moves it to the
        // canvas centre. For example, a 48-pixel icon on a 200 by 100 canvas has ox 24 and xx 76,
        // so its centre lands at 100, 50.
        matrix.reset();
        matrix.postTranslate(-ox, -oy);
        matrix.postRotate(rotationAngle);
        matrix.postTranslate(xx + ox, yy + oy);
        canvas.drawBitmap(loadingBitmap, matrix, null);
    }

    /**
     * 开始旋转
     */
    private void startRotation() {
        if (rotateAnimator == null) {
            // One full turn every 800 ms, repeated forever; the accelerate-decelerate interpolator
            // makes each turn speed up and then slow down.
            rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rotationAngle = (float) animation.getAnimatedValue();
                    //主线程更新
                    invalidate();
                }
            });
            rotateAnimator.setDuration(800);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            rotateAnimator.start();
        }
    }

    /**
     * 停止旋转
     */
    private void stopRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            // Set to null so the next loading draw creates and starts a new animator.
            rotateAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it no longer calls invalidate on a view that is off the
        // window.
        stopRotation();
        super.onDetachedFromWindow();
    }


    /*--------------- touch 事件 -----------------------*/

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled and loading buttons still consume the event, returning true without changing
        // state or clicking.
        if (!isInteractive()) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setState(1);
                break;

            case MotionEvent.ACTION_UP:

                // The state is reset before performClick, so a click handler that sets another
                // state, such as loading, is not overwritten by this method.
                setState(0);

                // 更精准的判断是否按在按钮上
                if (isPointInView(this, (int) event.getRawX(), (int) event.getRawY())) {
                    performClick();
                } else {
                    int touchX = (int) event.getX();
                    int touchY = (int) event.getY();
                    if (touchX >= 0 && touchX <= getMeasuredWidth()
                            && touchY >= 0 && touchY <= getMeasuredHeight()) {
                        performClick();
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture goes back to normal without a click.
                setState(0);
                break;
        }
        return true;
    }

    /**
     * Returns false for a null view. All four edges count as inside: for example, a view at screen
     * position 100,200 measuring 50 by 20 accepts x from 100 to 150 and y from 200 to 220.
     */
    public boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        //获取view在屏幕的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //获得view的左上、右下的坐标
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bootom = top + view.getMeasuredHeight();

        if (y < top || y > bootom) {
            return false;
        }

        if (x < left || x > right) {
            return false;
        }

        return true;
    }

    /**
     * 当按钮是Disabled 或者 Loading状态之一时，不可交互
     */
    public boolean isInteractive() {
        return state != 3 && state != 2;
    }

    /*---------------------------------------------------*/

    /**
     * 获取当前状态
     */
    public int getState() {
        return state;
    }

    /**
     * 设置状态
     * @param state 状态
     */
    public void setState(int state) {
        // Any int is accepted; values outside 0 to 3 draw only the border, with no background and
        // no content.
        this.state = state;
        invalidate();
    }

    /**
     * 获取文字
     */
    public String getText() {
        return text;
    }

    /**
     * 设置文字
     * @param text 文字
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * 相当于 button.setText(getContext().getResources().getText(resId));
     *
     * @param resId 资源id
     */
    public void setText(@StringRes int resId) {
        // String.valueOf turns the resource text into a plain String, so any styling spans are
        // dropped.
        this.text = String.valueOf(getContext().getResources().getText(resId));
        invalidate();
    }

    /**
     * 获得文字颜色
     */
    public int getTextColor() {
        return this.textColor;
    }

    /**
     * 设置文字颜色
     * @param textColor 文字颜色
     */
    public void setTextColor(int textColor) {
        // The new colour is used the next time the view draws or measures.
        this.textColor = textColor;
    }

    /**
     * 获取文字大小
     */
    public float getTextSize() {
        return this.textSize;
    }

    /**
     * 设置文字大小
     * @param textSize 文字大小
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setPressedBackgroundColor(int pressedBackgroundColor) {
        this.pressedBackgroundColor = pressedBackgroundColor;
    }

    public void setGradientPressedBackgroundColor(int gradientPressedBackgroundColor) {
        this.gradientPressedBackgroundColor = gradientPressedBackgroundColor;
    }

    public void setDisabledBackground(int disabledBackground) {
        this.disabledBackground = disabledBackground;
    }

    public void setDisabledBackgroundColor(int disabledBackgroundColor) {
        this.disabledBackgroundColor = disabledBackgroundColor;
    }

    public void setGradient_disabledBackgroundColor(int gradient_disabledBackgroundColor) {
        this.gradientDisabledBackgroundColor = gradient_disabledBackgroundColor;
    }

    public void setPressedBackgroundBitmap(Bitmap pressedBitmap){
        this.pressedBitmap = pressedBitmap;
        invalidate();
    }
    public void setDisabledBackgroundBitmap(Bitmap disabledBitmap){
        this.disabledBitmap = disabledBitmap;
        invalidate();
    }
    public void setBackgroundImage(Bitmap backgroundImage){
        //按下状态使用调整透明度后的图片
        Bitmap image = BitmapUtils.withAlpha(backgroundImage, 0.6F);
        this.backgroundBitmap = backgroundImage;
        this.pressedBitmap = image;
        // contentMode is set to 1 for the drawScaledBitmap calls in onDraw.
        this.contentMode = 1 ;
        invalidate();
    }

}
