/*
 * Full-screen container that slides a content view up to sit below a top margin over a dimmed
 * window, lets the user drag it down to close, and closes it on a tap above the margin. The host
 * must call setActivity and attachContent before the view is attached, because attaching starts
 * the open animation and closing finishes that activity. Touches pass through the intercept and
 * touch handlers into handleTouchDown, which handles the area above the margin, and
 * handleTouchMove, which tracks one pointer and moves the content once a vertical drag is
 * recognised. The content's alpha follows its Y position.
 */
package com.ralrotia.drifter.uibase;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.ralrotia.commonutils.DeviceInfo;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;

public class PullDownView extends FrameLayout {

    /**
     * Window background while shown; it is built once, when the class loads, and shared by every
     * instance.
     */
    private static final ColorDrawable dimDrawable = new ColorDrawable(ResourceUtils.getColor(R.color.A4_BLACK24));
    private static final ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);

    private View content;
    /**
     * Content Y at the start of a gesture; drags cannot move the content above it, and a short
     * drag animates back to it.
     */
    private float originalY = 0.f;

    private float screenHeight;
    private boolean animating;
    private Activity activity;

    /**
     * A third of the screen height: the distance a drag must reach for release to close instead of
     * springing back.
     */
    private float dragThreshold;

    /**
     * 0 idle, 1 pressed but undecided, 2 vertical drag with the content following the finger, and
     * 3 other movement, which cannot become a drag until the next press.
     */
    private int gestureState;
    private float downX;
    private float downY;
    private float deltaX;
    private float deltaY;
    private float touchSlop;
    private float scaledTouchSlop;
    private int topMargin;

    /**
     * Pointer that started the gesture; moves from other pointers are ignored, and -1 means none.
     */
    private int activePointerId = -1;
    private boolean disablePullDown;

    public PullDownView(Context context) {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // Dims the window and turns off the activity transition, so only this view's slide is
        // seen.
        activity.getWindow().setBackgroundDrawable(dimDrawable);
        activity.overridePendingTransition(0, 0);

    }

    public void attachContent(View content, int topMargin) {
        this.content = content;
        // The unscaled touchSlop decides vertical drags, while the density-scaled slop decides
        // when a move becomes state 3.
        touchSlop = ViewConfiguration.getTouchSlop();
        scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        screenHeight = DeviceInfo.getScreenMaxSize();
        dragThreshold = screenHeight / 3.f;

        // The content keeps its own width and height but is placed topMargin below the top;
        // content must already have layout params.
        LayoutParams params = new LayoutParams(content.getLayoutParams().width, content.getLayoutParams().height);
        this.topMargin = topMargin;
        params.topMargin = topMargin;
        this.addView(content, params);

    }

    public void setDisablePullDown(boolean disablePullDown) {
        this.disablePullDown = disablePullDown;
    }

    public void dismiss() {
        // Slides from wherever the content is down to the screen height; the end listener then
        // finishes the activity.
        animateTo(false, content.getY(), screenHeight, 400L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animateTo(true, screenHeight, topMargin, 400L);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that begin above topMargin are consumed here; other events only update the
        // gesture state and return false.
        if (handleTouchDown(event)) {
            return true;
        }
        handleTouchMove(event);
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (disablePullDown) {
            return false;
        }
        if (!isEnabled() || animating || event == null) {
            return false;
        }
        if (handleTouchDown(event)) {
            return true;
        }
        handleTouchMove(event);
        // Once a vertical drag is recognised, the parent takes the gesture, so children get a
        // cancel and further moves reach onTouchEvent.
        return gestureState == 2;
    }

    private void handleTouchMove(MotionEvent ev) {
        int action = ev.getActionMasked();
        int pointIndex = ev.getActionIndex();
        int pointerId = ev.getPointerId(pointIndex);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                gestureState = 1;
                originalY = content.getY();
                activePointerId = pointerId;
                break;
            case MotionEvent.ACTION_MOVE: {
                final int moveCount = ev.getPointerCount();
                for (int index = 0; index < moveCount; index++) {
                    if (activePointerId == ev.getPointerId(index)) {
                        deltaX = ev.getX(index) - downX;
                        deltaY = ev.getY(index) - downY;
                        // Decided once per gesture. With both slops at 8, dy 30 and dx 10 make a
                        // drag (ratio 3), while dx 30 and dy 5 make state 3.
                        if (gestureState == 1) {
                            if (isVerticalDrag(deltaX, deltaY)) {
                                gestureState = 2;
                            } else if (Math.abs(deltaX) > scaledTouchSlop || Math.abs(deltaY) > scaledTouchSlop) {
                                gestureState = 3;
                            }
                        }
                        if (gestureState == 2) {
                            moveContent(deltaX, deltaY);
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                onTouchRelease();
                break;
            }

        }

    }

    // 处理 topMargin 以上区域的触摸：在该区域按下并抬起时关闭页面
    private boolean handleTouchDown(MotionEvent ev) {
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                // Records the press; a press above topMargin is claimed, so the area above the
                // content works as a close button.
                if (downY < topMargin) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (downY < topMargin) {
                    // Closes only when both the press and the release are above topMargin.
                    if (ev.getY() < topMargin) {
                        dismiss();
                    }
                    downX = -1;
                    downY = -1;
                    return true;
                }

            }
            case MotionEvent.ACTION_OUTSIDE: {
                if (downY < topMargin) {
                    dismiss();
                    downX = -1;
                    downY = -1;
                    return true;
                }

            }
            case MotionEvent.ACTION_CANCEL: {
                if (downY < topMargin) {
                    downX = -1;
                    downY = -1;
                    return true;
                }
                break;
            }
        }
        return false;
    }

    private boolean isVerticalDrag(float deltaX, float deltaY) {
        // Needs a downward move beyond touchSlop with at least as much vertical as horizontal
        // travel; upward moves never count.
        return deltaY > touchSlop && (deltaX == 0 || (Math.abs(deltaY) / Math.abs(deltaX)) >= 1.f);
    }

    private void moveContent(float deltaX, float deltaY) {
        // Clamped at originalY, so dragging up past the start leaves the content in place.
        float finalY = Math.max(originalY + deltaY, originalY);
        content.setY(finalY);
        // Alpha runs linearly from 1 at topMargin to 0.4 at the screen height: with height 2000
        // and margin 200, y 1100 gives 0.5 x 0.6 + 0.4 = 0.7.
        content.setAlpha((screenHeight - finalY) / (screenHeight - topMargin) * 0.6f + 0.4f);
        content.invalidate();
    }

    private void onTouchRelease() {
        if (gestureState == 2) {
            // On a 1800 px screen, for example, a drag under 600 px springs back in 200 ms, and
            // anything further closes.
            if ((content.getY() - originalY) < dragThreshold) {
                resetPosition();
            } else {
                dismiss();
            }
        }
        downX = -1;
        downY = -1;
        deltaX = 0.f;
        deltaY = 0.f;
        activePointerId = -1;
    }

    private void animateTo(final boolean expand, float fromY, float toY, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(fromY, toY);
        if (expand) {
            animator.setInterpolator(new DecelerateInterpolator(1.5f));
        } else {
            animator.setInterpolator(new AccelerateInterpolator(1.5f));
        }
        animator.setDuration(duration);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // On API 22 and up the animation begins 10% in, skipping the first tenth of the
            // travel.
            animator.setCurrentFraction(0.1f);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                content.setY(y);
                content.setAlpha((screenHeight - y) / (screenHeight - topMargin) * 0.6f + 0.4f);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!expand) {
                    // Only the closing animation ends the activity, and it clears the dim
                    // background first.
                    activity.getWindow().setBackgroundDrawable(transparentDrawable);
                    activity.finish();
                }
                animating = false;
                gestureState = 0;

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
        // While this flag is set, onInterceptTouchEvent ignores touches until the end listener
        // clears it.
        animating = true;
    }


    private void resetPosition() {
        animateTo(true, content.getY(), originalY, 200L);
    }
}
