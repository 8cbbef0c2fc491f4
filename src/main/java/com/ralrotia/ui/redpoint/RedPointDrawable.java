/*
 * Wraps another drawable and paints a count badge centred on the top-right corner of its bounds.
 * Alpha, colour filter, opacity, intrinsic size and bounds are passed to the wrapped drawable, so
 * the badge does not change the drawable's size. setCount picks a circle for counts 1 to 9 or a
 * wider rounded pill from 10 up. draw paints a white shape, a red shape inset inside it and the
 * count, which becomes "..." from 100 up; counts of zero or less draw only the wrapped drawable.
 */
package com.ralrotia.ui.redpoint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;

import com.ralrotia.commonutils.AppContextHolder;

public class RedPointDrawable extends Drawable {
    private Drawable backgroundDrawable;
    private Paint circlePaint;
    private Paint borderPaint;
    private Paint textPaint;
    private int gravity = Gravity.CENTER;
    /**
     * Badge width, height and radius are in dp and multiplied by density at draw time; the radius
     * stays 8 while the width grows to 24 for counts of 10 or more.
     */
    private int badgeWidth = 16;
    private int badgeHeight = 16;
    private long count;

    private int offsetX = 0;
    private int offsetY = 0;
    private int radius;
    /**
     * Read once when the object is built, from the application context rather than the context
     * passed in.
     */
    float density = AppContextHolder.getAppContext().getResources().getDisplayMetrics().density;

    public RedPointDrawable(Context context, Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        circlePaint.setColor(Color.RED);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        radius = badgeHeight / 2;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setAntiAlias(true);
        // borderPaint fills its shape, so the 1 dp white border is the gap left between the outer
        // shape and the red shape drawn inset inside it.
        borderPaint.setStrokeWidth(1.0f * density);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(10.0f * density);
    }

    /**
     * The width change and invalidateSelf make the next draw use the new badge size.
     */
    public void setCount(long count) {
        this.count = count;
        if (count >=10L) {
            badgeWidth = 24;
        } else {
            badgeWidth = 16;
        }
        invalidateSelf();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * In dp, added to the top edge to move the badge centre; this setter does not invalidate, so
     * the change shows on the next redraw.
     */
    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        backgroundDrawable.draw(canvas);
        if (count > 0) {
            // Example at density 2 with count 5: w and h are 32, r is 16 and s is 2, giving a
            // white circle of radius 16 and a red one of 14. With count 12, w is 48 and a 48 by 32
            // pill with corner radius 16 is drawn.
            int w = (int)(badgeWidth * density);
            int h = (int)(badgeHeight * density);
            int r = (int)(radius * density);
            int offx = (int)(offsetX * density);
            int offy = (int)(offsetY * density);
            int s = (int)(1.0f * density);

            // The badge centre is the right and top edges of the bounds plus the offsets, so with
            // zero offsets half the badge lies outside the bounds.
            int cx = getBounds().right + offx;
            int cy = getBounds().top + offy;
            RectF redPointRect = new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
            RectF dotRect = new RectF(redPointRect.left + s, redPointRect.top + s, redPointRect.right - s, redPointRect.bottom - s);
            if (count >=10L) {
               canvas.drawRoundRect(redPointRect, r, r, borderPaint);
                canvas.drawRoundRect(dotRect, r - s, r - s, circlePaint);

            } else {
                canvas.drawCircle(redPointRect.centerX(), redPointRect.centerY(), r, borderPaint);
                canvas.drawCircle(dotRect.centerX(), dotRect.centerY(), r - s, circlePaint);
            }
            String numberText = "" + count;
            if (count >= 100L) {
                numberText = "...";
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // 文字基线在Y轴方向的位置
            float baseline = (fm.bottom - fm.top) / 2 - fm.bottom + dotRect.centerY();
            if (count >= 100L) {
                // For counts of 100 or more, the "..." text is drawn 4 dp higher.
                baseline -= 4.0f * density;
            }
            //参考 paint.getTextAlign() 的对齐方式
            canvas.drawText(numberText, dotRect.centerX(), baseline, textPaint);
        }
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int i) {
        backgroundDrawable.setAlpha(i);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        backgroundDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return backgroundDrawable.getOpacity();
    }

    @Override
    public int getIntrinsicHeight() {
        return backgroundDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return backgroundDrawable.getIntrinsicWidth();
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);
        backgroundDrawable.setBounds(bounds);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        backgroundDrawable.setBounds(left, top, right, bottom);
    }
}
