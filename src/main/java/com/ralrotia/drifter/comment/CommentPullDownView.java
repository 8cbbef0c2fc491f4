/*
 * Hosts a content view below a top offset, slides it up into place when attached, and lets a
 * downward drag close the host activity. setContent must run before attachment, because the entry
 * animation uses contentView, screenHeight and topOffset. setActivity must run before a dismiss
 * animation ends. Each touch goes first to consumeTouch, which treats presses above the content as
 * outside taps, and then to handleTouch, a state machine that tells a vertical pull from other
 * gestures. On release, a pull either snaps back or dismisses depending on its length, and the
 * exit animation finishes the activity.
 */
package com.ralrotia.drifter.comment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.drifter.R;

public class CommentPullDownView extends FrameLayout {

    /**
     * Off-screen Y for the slide animations and the far end of the alpha formula.
     */
    private float screenHeight;
    /**
     * One third of screenHeight, e.g. 640 px on a 1920 px screen; a pull at least this long
     * dismisses.
     */
    private float dismissDistance;
    /**
     * Checked only in onInterceptTouchEvent; onTouchEvent does not look at it.
     */
    private boolean disablePullDown;

    private float downY;

    private static final ColorDrawable attachContent;
    private static final ColorDrawable transparentBackground = new ColorDrawable(0);

    static {
        attachContent = new ColorDrawable(ResourceUtils.getColor(R.color.A4_BLACK24));
    }

    private View contentView;

    private Activity hostActivity;
    /**
     * Top margin of the content in pixels; a press with a Y above it counts as a tap outside the
     * content.
     */
    private int topOffset;

    // pulldown的几种状态：没开始，准备，下拉中，其他手势
    private static final int STATE_PULL_NOT_STARTED = 0;
    /**
     * Set on every ACTION_DOWN, while the gesture is not yet classified as a pull or as something
     * else.
     */
    private static final int STATE_PULL_TO_RIGHT = 1;
    private static final int STATE_PULLING_DOWN = 2;
    private static final int STATE_PULL_CANCELED = 3;

    private int pullState;
    /**
     * touchSlop is the unscaled system value and decides when a downward move starts a pull;
     * scaledTouchSlop is density-scaled and decides when any other move cancels it.
     */
    private float touchSlop;
    private float scaledTouchSlop;

    private float deltaX;
    private float deltaY;

    private float downX;

    // 按下时内容View的Y坐标
    private float initialY = 0;
    // 多点触屏id，-1表示不存在
    private int activePointerId = INVALID_POINTER_ID;
    private static final int INVALID_POINTER_ID = -1;

    /**
     * True from the start of any animation until its onAnimationEnd; interception ignores touches
     * meanwhile.
     */
    private boolean animating;

    public CommentPullDownView(Context context) {
        super(context);
        setLayoutParams((new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)));
    }

    public void setActivity(Activity activity) {
        hostActivity = activity;
        // This background stays until it is cleared to transparent just before the exit animation
        // finishes the activity; the zero transition leaves the slide animation as the visible
        // motion.
        hostActivity.getWindow().setBackgroundDrawable(attachContent);
        hostActivity.overridePendingTransition(0, 0);
    }

    /**
     * The content must already carry layout params, because their width and height are copied.
     */
    public void setContent(View content, int topOffset) {
        this.contentView = content;

        // 初始化手势操作需要的常量
        touchSlop = ViewConfiguration.getTouchSlop();
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        scaledTouchSlop = configuration.getScaledTouchSlop();
        screenHeight = ScreenUtils.getScreenHeight();
        dismissDistance = screenHeight / 3;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                content.getLayoutParams().width, content.getLayoutParams().height);
        this.topOffset = topOffset;
        layoutParams.topMargin = topOffset;
        addView(content, layoutParams);
    }

    public void setDisablePullDown(boolean disablePullDown) {
        this.disablePullDown = disablePullDown;
    }

    public void dismiss() {
        animateTranslation(false, contentView.getY(), screenHeight, 400);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animateTranslation(true, screenHeight, topOffset, 400);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Presses above the content are consumed here; any other event only feeds the pull state
        // machine.
        if (consumeTouch(event)) {
            return true;
        }

        handleTouch(event);

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 不能上下拖动，不允许操作或者还在动画中则不响应手势
        if (disablePullDown || !isEnabled() || animating || event == null) {
            return false;
        }

        // A press above the content is intercepted, so the children never receive it.
        if (consumeTouch(event)) {
            return true;
        }

        handleTouch(event);

        // 如果正在下拉，拦截事件
        if (pullState == STATE_PULLING_DOWN) {
            return true;
        }

        return false;
    }

    /**
     * 处理落在内容区域上方的触摸
     * @param event
     * @return true 事件已被处理
     *         false 未处理
     */
    private boolean consumeTouch(MotionEvent event) {
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // With topOffset 300, a press at Y 120 returns true and a press at Y 500 returns
                // false.
                return downY < topOffset ? true : false;

            case MotionEvent.ACTION_OUTSIDE:
                // 触摸发生在窗口外时关闭
                if (downY < topOffset) {
                    this.dismiss();
                    downY = -1;
                    downX = -1;
                    return true;
                } else {
                    return false;
                }

            case MotionEvent.ACTION_UP:
                if (downY < topOffset) {
                    // A tap closes the view only when both the press and the release lie above the
                    // content; releasing over the content just ends the tap.
                    if (event.getY() < topOffset) {
                        this.dismiss();
                    }
                    downY = -1;
                    downX = -1;
                    return true;
                }
            case MotionEvent.ACTION_CANCEL:
                if (downY < topOffset) {
                    downY = -1;
                    downX = -1;
                    return true;
                }
        }

        return false;
    }

    private void handleTouch(MotionEvent event) {
        final int action = event.getActionMasked();
        final int pointerIndex = event.getActionIndex();
        final int pointerId = event.getPointerId(pointerIndex);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Each press restarts classification and records the content's Y, so the drag is
                // measured from where the content sat at press time.
                pullState = STATE_PULL_TO_RIGHT;
                initialY = contentView.getY();
                activePointerId = pointerId;
                break;

            case MotionEvent.ACTION_MOVE:
                int pointerCount = event.getPointerCount();
                // Only the pointer that went down first is tracked; other fingers are ignored.
                for (int i = 0; i < pointerCount; i++) {
                    if (activePointerId == event.getPointerId(i)) {
                        deltaX = event.getX(i) - downX;
                        deltaY = event.getY(i) - downY;
                        // 如果在准备状态，且明显是上下拖拽，那开始上下拖动
                        if (pullState == STATE_PULL_TO_RIGHT) {
                            if (isPullingDown(deltaX, deltaY)) {
                                pullState = STATE_PULLING_DOWN;
                            // 如果手势一开始就很明显，那就是其他操作
                            } else if (Math.abs(deltaX) > scaledTouchSlop
                                    || Math.abs(deltaY) > scaledTouchSlop) {
                                pullState = STATE_PULL_CANCELED;
                            }
                        }

                        if (pullState == STATE_PULLING_DOWN) {
                            moveContent(deltaX, deltaY);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishPull();
                break;

            default:
                break;
        }
    }

    /**
     * Needs a downward move beyond touchSlop that is at least as vertical as horizontal. With slop
     * 8, dx 5 and dy 12 give a ratio of 2.4 and start a pull, while dx 20 and dy 12 give 0.6 and
     * do not. Upward moves never qualify.
     */
    private boolean isPullingDown(float dx, float dy) {
        if (dy > touchSlop && (dx == 0 || Math.abs(dy) / Math.abs(dx) >= 1)) {
            return true;
        }

        return false;
    }

    /**
     * Clamping at initialY means an upward drag never lifts the content above its start. Alpha
     * falls linearly from 1 at topOffset to 0.4 at screenHeight: with screenHeight 2000, topOffset
     * 400 and Y 1200, it is 0.4 + 800/1600 * 0.6 = 0.7.
     */
    private void moveContent(float deltaX, float deltaY) {
        // 拖动Y坐标
        float y = Math.max(initialY + deltaY, initialY);
        contentView.setY(y);
        contentView.setAlpha(0.4f + (screenHeight - y) / (screenHeight - topOffset) * 0.6f);
        contentView.invalidate();
    }

    private void finishPull() {
        // 如果滑动距离大于dismiss长度就dismiss关闭弹窗
        if (pullState == STATE_PULLING_DOWN) {
            // With dismissDistance 640, a 500 px pull snaps back and a 700 px pull dismisses.
            // Gestures that never became a pull only reset the touch fields.
            if (contentView.getY() - initialY < dismissDistance) {
                snapBack();
            } else {
                dismiss();
            }
        }

        downY = -1;
        downX = -1;
        deltaY = 0;
        deltaX = 0;
        activePointerId = INVALID_POINTER_ID;
    }

    // 内容View的位移动画，show为false时结束后关闭页面
    private void animateTranslation(boolean show, float y1, float y2, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(y1, y2);
        if (show) {
            animator.setInterpolator(new DecelerateInterpolator(1.5f));
        } else {
            animator.setInterpolator(new AccelerateInterpolator(1.5f));
        }

        animator.setDuration(duration);
        // 如果是5.1及以上系统，设置动画起始进度
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Starts the motion 10% of the way along; older systems run it in full.
            animator.setCurrentFraction(0.1f);
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (Float) animation.getAnimatedValue();

                contentView.setY(y);
                // 根据前 y 坐标设置透明度，动画最低0.4f
                contentView.setAlpha(0.4f + (screenHeight - y) / (screenHeight - topOffset) * 0.6f);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    hostActivity.getWindow().setBackgroundDrawable(transparentBackground);
                    hostActivity.finish();
                }
                animating = false;

                // Re-enables touch handling and resets the pull state after either kind of
                // animation.
                pullState = STATE_PULL_NOT_STARTED;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
        animating = true;

    }

    private void snapBack() {
        // A 200 ms return to the press-time position; show is true, so the activity stays open.
        animateTranslation(true, contentView.getY(), initialY, 200);
    }
}
