/*
 * Draws the view's image as a bitmap clipped to a rounded rectangle, with an optional flat color
 * overlay while pressed. Every image setter turns its input into a Bitmap and calls initPaints,
 * which wraps that bitmap in a clamped BitmapShader. onDraw then scales the shader to the view and
 * fills a RoundRectShape resized to the view bounds. initAttributes calls setRadius, which creates
 * the shape onDraw depends on. ImageView's own drawing is replaced, since onDraw never calls
 * super.onDraw.
 */
package com.ralrotia.ui.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralrotia.drifter.R;

/**
 * View With Rounded Image
 */
public class RoundedImageView extends ImageView {

    /**
     * ARGB_8888 keeps an alpha channel, so transparent areas of drawables rasterized in toBitmap
     * stay transparent.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * Source image for the shader; it is null when no image was set or conversion failed, and
     * onDraw then draws nothing.
     */
    private Bitmap bitmap;
    private Paint paint;
    private Paint pressedPaint;

    /**
     * shader and paint are only rebuilt while bitmap is non-null, so they keep their old values
     * after the image is cleared; the bitmap null check in onDraw is what stops drawing then.
     */
    private BitmapShader shader;
    private RoundRectShape shape;

    private float radius = 0;
    private int pressedColor = Color.TRANSPARENT;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || shader == null) {
            return;
        }
        // Zero sizes must stop here because updateShaderMatrix divides by the bitmap's height and
        // width.
        if (bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
            return;
        }
        updateShaderMatrix();
        paint.setShader(shader);
        // The shape is resized on every frame so its corners follow the current view size; the
        // pressed overlay reuses the same outline on top of the image.
        shape.resize(getWidth(), getHeight());
        shape.draw(canvas, paint);

        if (pressedPaint != null && isPressed()) {
            shape.draw(canvas, pressedPaint);
        }
    }

    /**
     * With no attributes the radius is 0, giving square corners, and the pressed color is
     * transparent, which leaves pressedPaint unset.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        float radius = array.getDimension(R.styleable.RoundedImageView_radius, 0);
        int pressedColor = array.getColor(R.styleable.RoundedImageView_pressedColor, Color.TRANSPARENT);
        array.recycle();

        setRadius(radius);
        setPressedColor(pressedColor);

        initPaints();
    }

    /**
     * The stored pressed color only reaches pressedPaint here, so a setPressedColor call takes
     * effect at the next image change.
     */
    private void initPaints() {
        if (bitmap != null) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        if (pressedColor != Color.TRANSPARENT) {
            pressedPaint = new Paint();
            pressedPaint.setAntiAlias(true);
            pressedPaint.setColor(pressedColor);
            pressedPaint.setStyle(Paint.Style.FILL);
        }

    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        initPaints();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = toBitmap(drawable);
        initPaints();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        this.bitmap = toBitmap(getDrawable());
        initPaints();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null URI clears the bitmap; otherwise the drawable that ImageView loaded for the URI
        // is converted.
        this.bitmap = uri == null ? null : toBitmap(getDrawable());
        initPaints();
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // RoundRectShape takes an x and a y radius for each of the four corners, hence eight equal
        // values; null inset and inner radii give a filled shape.
        this.shape = new RoundRectShape(new float[]{radius, radius, radius, radius,
                radius, radius, radius, radius}, null, null);
    }

    public void setPressedColor(int color) {
        this.pressedColor = color;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // A redraw on every press change lets onDraw add or drop the overlay.
        invalidate();
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is used directly rather than being redrawn into a new
            // one.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                // A 2x2 bitmap is enough for a ColorDrawable because its single color fills it,
                // and the clamped shader stretches the edge pixels over the rest of the view.
                bitmap = Bitmap.createBitmap(2, 2, bitmapConfig);
            } else {
                // createBitmap throws for a width or height of zero or less, and the catch below
                // turns that into a null bitmap.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void updateShaderMatrix() {
        if (bitmap == null) {
            return;
        }
        float scale;

        Matrix matrix = new Matrix();

        // Compares the view's width with the width the bitmap would have at the view's height,
        // using integer division. Example: a 100x200 view and a 50x50 bitmap give 200*50/50 = 200,
        // and 100 < 200, so fitWidth is true.
        boolean fitWidth = getWidth() < (getHeight() * bitmap.getWidth()) / bitmap.getHeight();

        int min = Math.min(getWidth(), getHeight());

        // The matrix is left alone when the view has a zero side or the bitmap already matches a
        // square view exactly; the shader then keeps its current local matrix.
        if (min == 0 || (min == bitmap.getWidth() && min == bitmap.getHeight())) {
            return;
        }

        // Continuing the example, min is 100 and fitWidth picks 100/50 = 2, so the bitmap draws at
        // 100x100 from the top-left corner and clamping repeats its bottom row below it.
        if (fitWidth) {
            scale = min / (float) bitmap.getHeight();
        } else {
            scale = min / (float) bitmap.getWidth();
        }

        matrix.setScale(scale, scale);

        shader.setLocalMatrix(matrix);
    }

}
