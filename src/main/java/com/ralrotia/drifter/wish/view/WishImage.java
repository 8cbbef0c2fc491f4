/*
 * Image view that can be given an intrinsic size, shrinks to fit a narrower parent while keeping
 * that aspect ratio, clips its corners to an 8 dp radius, and darkens itself while pressed.
 * setImageSize feeds onMeasure through requestLayout, and setPressed triggers onDraw, which adds
 * the press overlay.
 */
package com.ralrotia.drifter.wish.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Size;
import android.widget.ImageView;

import com.ralrotia.commonutils.ScreenUtils;

public class WishImage extends ImageView {

    private Size size;
    private Paint paint;

    public WishImage(Context context) {
        super(context);
        this.initPaint();
    }

    public WishImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaint();
    }

    /**
     * Ignores non-positive sizes, leaving any earlier size in effect.
     */
    public void setImageSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.size = new Size(width, height);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (size != null) {
            int width, height;
            // Never scales up: size 600x400 measured into 300 px gives ratio 0.5 and 300x200,
            // while a 900 px width keeps 600x400. Without a size, the default measurement stands.
            if (this.getMeasuredWidth() < size.getWidth()) {
                // 父容器宽度较窄 - 优先按照父容器宽度缩小
                width = this.getMeasuredWidth();
                float ratio = (float)(width * 0.1) / (float)(size.getWidth() * 0.1);
                height = (int)(size.getHeight() * ratio);
            } else {
                // 父容器宽度较宽 - 按照原始尺寸显示
                width = size.getWidth();
                height = size.getHeight();
            }
            this.setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 绘制圆角遮罩
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(8), Path.Direction.CW);
        // Clipping before super.onDraw rounds the image corners, and the press overlay drawn
        // afterwards is clipped to the same shape.
        canvas.clipPath(path);

        // 绘制内容
        super.onDraw(canvas);

        // 绘制选中态
        if (isPressed())
            canvas.drawPaint(paint);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Redraws so onDraw adds or removes the overlay for the new state.
        invalidate();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Translucent black fill that drawPaint spreads over the whole clipped area.
        paint.setColor(0x1A000000);
    }
}
