/*
 * Draws a rounded rectangle filled either with a background bitmap, fitted by one of several
 * content modes, or with a two-color diagonal gradient, and then strokes an optional border over
 * it. The constructor reads radius, border, color, content mode and background from attributes
 * into protected fields. onMeasure enlarges the size by the border. onDraw computes the content
 * rectangle with getBorderRect, fills it through drawScaledBitmap or fillGradientRoundRect, and
 * strokes drawBorder last. The drawing helpers are static, take every value as an argument and
 * touch no instance state. Most setters store the value and invalidate so the view redraws.
 */
package com.ralrotia.ui;

import com.ralrotia.drifter.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ralrotia.commonutils.bitmap.BitmapUtils;
import com.ralrotia.commonutils.log.AppLogger;

public class UIView extends View
{
	protected Bitmap backgroundBitmap;
	protected float radius;
	protected float borderOffset;
	protected float borderWidth;
	protected int borderColor;
	protected int backgroundColor;
	protected int gradientBackgroundColor;
	/**
	 * Recomputed at the start of each onDraw, so it holds the rectangle used by the last draw.
	 */
	protected RectF contentRect;
	/**
	 * Selects the fitting rule in drawScaledBitmap: 0 centers unscaled, 1 scales, 3 stretches, 4
	 * fits the height, 5 center-crops, and any other value scales with a different scaleBitmap
	 * option.
	 */
	protected int contentMode;
	
	public UIView(Context context)
	{
		this(context, null);
	}
	
	public UIView(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public UIView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		
		// Attributes missing from XML fall back to defaults: radius to the ui_theme_round
		// dimension, the gradient color to the background color so the fill comes out solid, and
		// the content mode to 0.
		TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.UIView, defStyleAttr, 0);
		radius = typedArray.getDimension(R.styleable.UIView_ui_radius, getResources().getDimension(R.dimen.ui_theme_round));
		borderWidth = typedArray.getDimension(R.styleable.UIView_ui_borderWidth, 0);
		borderOffset = typedArray.getDimension(R.styleable.UIView_ui_borderOffset, 0);
		borderColor = typedArray.getColor(R.styleable.UIView_ui_borderColor, 0);
		backgroundColor = typedArray.getColor(R.styleable.UIView_ui_backgroundColor, 0);
		gradientBackgroundColor = typedArray.getColor(R.styleable.UIView_ui_gradient_backgroundColor, backgroundColor);
		contentMode = typedArray.getInt(R.styleable.UIView_ui_contentMode, 0);
		
		// The id is -1 when no ui_background attribute is set. A decoded bitmap makes onDraw take
		// the bitmap path instead of the gradient fill.
		int id = typedArray.getResourceId(R.styleable.UIView_ui_background, -1);
		backgroundBitmap = BitmapFactory.decodeResource(getResources(), id);
		
		// Must follow all reads from typedArray.
		typedArray.recycle();
		// Renders into an offscreen software layer, so the SRC_IN and SRC_ATOP compositing in
		// drawScaledBitmap works against the rounded shape this view has drawn.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Only EXACTLY specs are honored. AT_MOST and UNSPECIFIED both fall back to 100 px plus
		// padding, ignoring any AT_MOST limit.
		int desiredWidth = 100;
		int desiredHeight = 100;
		
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		int width;
		int height;
		
		if(widthMode == MeasureSpec.EXACTLY)
		{
			width = widthSize;
		}
		else
		{
			width = getPaddingLeft() + desiredWidth + getPaddingRight();
		}
		
		if(heightMode == MeasureSpec.EXACTLY)
		{
			height = heightSize;
		}
		else
		{
			height = getPaddingTop() + desiredHeight + getPaddingBottom();
		}
		
		// The border is added even in the EXACTLY case. For example, an exact width of 250 with
		// borderWidth 4 and borderOffset 2 measures 250 + 4 + 2·2 = 258.
		width = measureSize(width, borderWidth, borderOffset);
		height = measureSize(height, borderWidth, borderOffset);
		setMeasuredDimension(width, height);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Taken from the canvas clip bounds at draw time. The border is drawn last so its stroke
		// lies over the edge of the fill.
		contentRect = getBorderRect(canvas, borderWidth, borderOffset);
		
		if(backgroundBitmap != null)
			drawScaledBitmap(canvas, backgroundBitmap, backgroundColor, contentMode, contentRect, radius);
		else
			fillGradientRoundRect(canvas, contentRect, backgroundColor, gradientBackgroundColor, radius);
		
		drawBorder(canvas, radius, borderWidth, borderOffset, borderColor);
	}
	
	private static boolean isAllDots(String text)
	{
		// Null or empty text does not count as dots. Otherwise every character must be '.', so
		// "..." gives true and ".a." gives false.
		if(TextUtils.isEmpty(text))
			return false;
		
		boolean isAllDots = true;
		for(int i = 0; i < text.length(); i++)
		{
			isAllDots = isAllDots && text.substring(i, i + 1).equals(".");
		}
		
		return isAllDots;
	}
	
	public static void drawText(Canvas canvas, String text, int color, float textSize, boolean isBold)
	{
		// Uses the canvas clip bounds as the target area.
		drawText(canvas, text, color, textSize, isBold, canvas.getClipBounds());
	}
	
	public static void drawText(Canvas canvas, String text, int color, float textSize, boolean isBold, Rect targetRect)
	{
		if(text == null)
			return;
		
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(color);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		textPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
		
		if(isBold)
		{
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		}
		
		// Wraps the text to the target width and centers each line horizontally, with a line
		// spacing multiplier of 1 and no extra spacing.
		StaticLayout staticLayout = new StaticLayout(text, textPaint, targetRect.width(), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
		
		// Integer halves center the layout vertically: a 100 px high rect and a 30 px layout give
		// y = 50 − 15 = 35. All-dot text is raised a further quarter of the layout height, 30 / 4
		// = 7, so y becomes 28.
		float y = targetRect.height() / 2 - staticLayout.getHeight() / 2;
		if(isAllDots(text))
		{
			y = y - staticLayout.getHeight() / 4;
		}
		
		canvas.save();
		canvas.translate(targetRect.left, targetRect.top + y);
		staticLayout.draw(canvas);
		canvas.restore();
	}
	
	public static void fillGradientRoundRect(Canvas canvas, RectF rectF, int backgroundColor, int gradientColor, float radius)
	{
		Path path = new Path();
		path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
		
		Paint paint = new Paint();
		// The gradient runs from the canvas's bottom-left to its top-right over the whole canvas,
		// not just rectF. Equal colors give a solid fill.
		LinearGradient gradient =
				new LinearGradient(0, canvas.getHeight(), canvas.getWidth(), 0, backgroundColor, gradientColor, Shader.TileMode.MIRROR);
		paint.setShader(gradient);
		paint.setAntiAlias(true);
		canvas.drawPath(path, paint);
	}
	
	/**
	 * Fits the bitmap into border according to contentMode and masks it to a rounded rectangle
	 * filled with backgroundColor. Returns the destination rectangle, or null when nothing is
	 * drawn: bitmap null, recycled or zero-sized, or in mode 5 an area under 0.01 px.
	 */
	public static RectF drawScaledBitmap(Canvas canvas, Bitmap bitmap, int backgroundColor, int contentMode, RectF border, float radius)
	{
		Bitmap bitmapToDraw = bitmap;
		
		if(bitmap == null || bitmap.isRecycled())
			return null;
		
		RectF drawRectF = border;
		float canvasDrawWidth = border.width();
		float canvasDrawHeight = border.height();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if(height == 0 || width == 0)
			return null;
		
		Rect src = null;
		
		// Mode 0 centers the bitmap unscaled and crops it where it is larger than the area; the
		// destination coordinates start at 0,0, not at border's corner. Example: a 50x40 bitmap in
		// a 200x100 area goes to (75,30,125,70). Comparisons are strict, so a bitmap that matches
		// the area in one dimension takes no branch and is stretched into border.
		if(contentMode == 0)
		{
			// 图片小于背景
			if(width < canvasDrawWidth && height < canvasDrawHeight)
			{
				drawRectF = new RectF(0 + (canvasDrawWidth - width) / 2, 0 + (canvasDrawHeight - height) / 2,
				                      0 + (canvasDrawWidth + width) / 2, 0 + (canvasDrawHeight + height) / 2);
			}
			// 图片宽大于背景 高小于背景
			else if(width > canvasDrawWidth && height < canvasDrawHeight)
			{
				// Example: a 300x40 bitmap in a 200x100 area takes source (50,0,250,40) and draws
				// it at (0,30,200,70).
				src = new Rect((int)(width - canvasDrawWidth) / 2, 0, (int)((width + canvasDrawWidth) / 2), height);
				drawRectF = new RectF(0, 0 + (canvasDrawHeight - height) / 2, 0 + canvasDrawWidth, 0 + (canvasDrawHeight + height) / 2);
			}
			// 图片宽小于背景 高大于背景
			else if(width < canvasDrawWidth && height > canvasDrawHeight)
			{
				src = new Rect(0, (int)((height - canvasDrawHeight) / 2), width, (int)((height + canvasDrawHeight) / 2));
				drawRectF = new RectF(0 + (canvasDrawWidth - width) / 2, 0, 0 + (canvasDrawWidth + width) / 2, 0 + canvasDrawHeight);
			}
			// 图片大于背景
			else if(width > canvasDrawWidth && height > canvasDrawHeight)
			{
				// The destination stays border and only the centered source window is cut.
				src = new Rect((int)(width - canvasDrawWidth) / 2, (int)((height - canvasDrawHeight) / 2),
				               (int)((width + canvasDrawWidth) / 2), (int)((height + canvasDrawHeight) / 2));
			}
		}
		else if(contentMode == 1)
		{
			try
			{
				// On an exception the original bitmap is kept and stretched into border.
				bitmapToDraw = BitmapUtils.scaleBitmap(bitmap, (int)canvasDrawWidth, (int)(canvasDrawHeight), 0, false);
			}
			catch(Exception e)
			{
				AppLogger.logError("UIView", e.getMessage());
			}
		}
		else if(contentMode == 3)
		{
			// whole bitmap is drawn into the rect as it is
		}
		else if(contentMode == 4)
		{
			// 等比缩放至高度匹配
			int newWidth = (int)(canvasDrawHeight / height * width);
			// Example: a 200x100 bitmap in a 300x50 area gives newWidth 50/100·200 = 100, which
			// fits, so border narrows to 100 px from its left. That narrowing also narrows the
			// rounded mask drawn below. A 400x100 bitmap in a 150x100 area instead crops source
			// (125,0,275,100).
			bitmapToDraw = BitmapUtils.scaleBitmap(bitmap, newWidth, (int)canvasDrawHeight,
			                                       0, false);
			
			if(newWidth > canvasDrawWidth)
				src = new Rect((int)((newWidth - canvasDrawWidth) / 2), 0, (int)((newWidth + canvasDrawWidth) / 2), (int)canvasDrawHeight);
			else
			{
				border = new RectF(border.left, border.top, border.left + newWidth, border.bottom);
				drawRectF = border;
			}
		}
		else if(contentMode == 5)
		{
			// 截取中心部分
			if(canvasDrawWidth < 0.01 || canvasDrawHeight < 0.01)
				return null;
			
			// Source pixels per area pixel on each axis. Example: a 400x200 bitmap in a 100x100
			// area gives dh = 2 and dw = 4, so a 200x200 window at pX = 100, pY = 0 is cut and
			// then drawn into border.
			float dh = height / canvasDrawHeight;
			float dw = width / canvasDrawWidth;
			
			// Ratios within 0.01 of each other need no crop, and the whole bitmap is scaled into
			// border.
			if(!(Math.abs(dh - dw) < 0.01))
			{
				int newWidth, newHeight, pX, pY;
				if(dh > dw)
				{
					newWidth = width;
					newHeight = (int)(width * (canvasDrawHeight / canvasDrawWidth));
					pX = 0;
					pY = (height - newHeight) / 2;
				}
				else
				{
					newHeight = height;
					newWidth = (int)(height * (canvasDrawWidth / canvasDrawHeight));
					pY = 0;
					pX = (width - newWidth) / 2;
				}
				
				if(pX >= 0 && pY >= 0)
				{
					try
					{
						bitmapToDraw = Bitmap.createBitmap(bitmap, pX, pY, newWidth, newHeight);
					}
					catch(Exception e)
					{
						AppLogger.logError("UIView", e.getMessage());
					}
				}
			}
		}
		else
		{
			try
			{
				// Covers mode 2 and any other value. On an exception the original bitmap is kept.
				bitmapToDraw = BitmapUtils.scaleBitmap(bitmap, (int)canvasDrawWidth, (int)canvasDrawHeight, 1, false);
			}
			catch(Exception e)
			{
				AppLogger.logError("UIView", e.getMessage());
			}
		}
		
		
		// A source window larger than the bitmap on an axis is widened to the bitmap's full extent
		// on that axis. If the cut fails, the uncropped bitmap is drawn.
		if(src != null)
		{
			if(bitmapToDraw != null)
			{
				if(bitmapToDraw.getHeight() < src.height())
				{
					src.top = 0;
					src.bottom = bitmapToDraw.getHeight();
				}
				
				if(bitmapToDraw.getWidth() < src.width())
				{
					src.left = 0;
					src.right = bitmapToDraw.getWidth();
				}
				try
				{
					bitmapToDraw = Bitmap.createBitmap(bitmapToDraw, src.left,
					                                   src.top, src.width(), src.height());
				}
				catch(Exception e)
				{
					AppLogger.logError("UIView", e.getMessage());
				}
			}
			else
			{
				// Reached when scaleBitmap returned null, so the window is cut from the original
				// bitmap instead.
				if(bitmap.getHeight() < src.height())
				{
					src.top = 0;
					src.bottom = bitmap.getHeight();
				}
				
				if(bitmap.getWidth() < src.width())
				{
					src.left = 0;
					src.right = bitmap.getWidth();
				}
				try
				{
					bitmapToDraw = Bitmap.createBitmap(bitmap, src.left,
					                                   src.top, src.width(), src.height());
				}
				catch(Exception e)
				{
					AppLogger.logError("UIView", e.getMessage());
				}
			}
		}
		
		
		// Fills the rounded mask with backgroundColor. When backgroundColor is 0, the fresh
		// Paint's default opaque black is used, and SRC_IN below lets only the bitmap show inside
		// the mask.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if(backgroundColor != 0)
			paint.setColor(backgroundColor);
		
		Path path = new Path();
		path.addRoundRect(border, radius, radius, Path.Direction.CW);
		canvas.drawPath(path, paint);
		
		paint.reset();
		// 相交模式，显示两个图形相交的部分
		if(backgroundColor != 0)
		{
			// An opaque background gets SRC_ATOP, which draws the bitmap only where the mask
			// exists. A translucent non-zero background sets no mode, so the bitmap is drawn
			// unmasked over it.
			if(Color.alpha(backgroundColor) == 255)
			{
				// 前颜色不透明（与后者不混合）
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
			}
		}
		else
		{
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		}
		
		if(bitmapToDraw != null)
		{
			try
			{
				canvas.drawBitmap(bitmapToDraw, null, drawRectF, paint);
			}
			catch(Exception e)
			{
				AppLogger.logError("UIView", e.getMessage());
			}
		}
		
		// onDraw ignores this value; other callers can use it to know where the bitmap landed.
		return drawRectF;
	}
	
	/**
	 * Scales the bitmap to width by height, centers it in border, and clips it to the rounded mask
	 * with SRC_ATOP. A null bitmap or a failed scale draws nothing, not even the mask.
	 */
	public static void drawCenteredBitmap(Canvas canvas, Bitmap bitmap, int width, int height, int backgroundColor, RectF border, float radius)
	{
		if(bitmap == null)
			return;
		
		Bitmap bitmapToDraw = null;
		try
		{
			bitmapToDraw = BitmapUtils.scaleBitmap(bitmap, width, height, 0, false);
		}
		catch(Exception e)
		{
			AppLogger.logError("UIView", e.getMessage());
		}
		if(bitmapToDraw == null)
			return;
		
		// Example: a 40x40 target in a border of (0,0,100,60) lands at (30,10,70,50).
		RectF drawRectF = new RectF(border.left + (border.width() - width) / 2, border.top + (border.height() - height) / 2,
				border.left + (border.width() + width) / 2, border.top + (border.height() + height) / 2);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if(backgroundColor != 0)
			paint.setColor(backgroundColor);
		
		Path path = new Path();
		path.addRoundRect(border, radius, radius, Path.Direction.CW);
		canvas.drawPath(path, paint);
		
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		
		try
		{
			canvas.drawBitmap(bitmapToDraw, null, drawRectF, paint);
		}
		catch(Exception e)
		{
			AppLogger.logError("UIView", e.getMessage());
		}
	}
	
	public static RectF getBorderRect(Canvas canvas, float borderWidth, float borderOffset)
	{
		RectF rectF = new RectF(canvas.getClipBounds());
		if(borderWidth <= 0)
			return rectF;
		
		// Each side is inset by borderWidth/2 + borderOffset, measured from 0 rather than from the
		// clip's left and top. Example: a 200x100 clip with width 4 and offset 2 gives
		// (4,4,196,96).
		float borderRectLeft = 0 + borderWidth / 2 + borderOffset;
		float borderRectRight = rectF.width() - borderWidth - 2 * borderOffset;
		float borderRectTop = 0 + borderWidth / 2 + borderOffset;
		float borderRectBottom = rectF.height() - borderWidth - 2 * borderOffset;
		
		return new RectF(borderRectLeft, borderRectTop, borderRectLeft + borderRectRight, borderRectTop + borderRectBottom);
	}
	
	public static void drawBorder(Canvas canvas, float radius, float borderWidth, float borderOffset, int borderColor)
	{
		if(borderWidth <= 0)
			return;
		
		float canvasDrawWidth = canvas.getWidth();
		float canvasDrawHeight = canvas.getHeight();
		
		float canvasDrawLeft = 0;
		float canvasDrawTop = 0;
		if(borderWidth > 0)
		{
			canvasDrawLeft = 0 + borderWidth / 2 + borderOffset;
			canvasDrawWidth = canvasDrawWidth - 2 * canvasDrawLeft;
			
			canvasDrawTop = 0 + borderWidth / 2 + borderOffset;
			canvasDrawHeight = canvasDrawHeight - 2 * canvasDrawTop;
		}
		
		RectF rectF = new RectF(canvasDrawLeft, canvasDrawTop, canvasDrawLeft + canvasDrawWidth, canvasDrawTop + canvasDrawHeight);
		
		Path path = new Path();
		// The stroke path is inset only by half the stroke width, ignoring the offset, so the
		// whole stroke stays inside the canvas. The offset-inset rectF is used only to scale the
		// radius.
		float x = 0 + borderWidth / 2;
		float y = 0 + borderWidth / 2;
		RectF rectF2 = new RectF(x, y, 0 + canvas.getWidth() - borderWidth / 2,
		                         0 + canvas.getHeight() - borderWidth / 2);
		
		// Enlarges the radius so the outer stroke corners follow the inner content corners.
		// Example: canvas height 100, width 4 and offset 2 give rectF height 92, so a radius of 10
		// becomes about 10.87.
		float newRadius = radius * canvas.getHeight() / rectF.height();
		
		path.addRoundRect(rectF2, newRadius, newRadius, Path.Direction.CW);
		
		Paint paint = new Paint();
		paint.setColor(borderColor);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(borderWidth);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, paint);
	}
	
	public static void drawGradientBorder(Canvas canvas, float radius, float borderWidth, float borderOffset, int gradientBegin, int gradientEnd)
	{
		if(borderWidth <= 0)
			return;
		
		float canvasDrawWidth = canvas.getWidth();
		float canvasDrawHeight = canvas.getHeight();
		float canvasDrawLeft = 0;
		float canvasDrawTop = 0;
		if(borderWidth > 0)
		{
			canvasDrawLeft = 0 + borderWidth / 2 + borderOffset;
			canvasDrawWidth = canvasDrawWidth - 2 * canvasDrawLeft;
			
			canvasDrawTop = 0 + borderWidth / 2 + borderOffset;
			canvasDrawHeight = canvasDrawHeight - 2 * canvasDrawTop;
		}
		
		RectF rectF = new RectF(canvasDrawLeft, canvasDrawTop, canvasDrawLeft + canvasDrawWidth, canvasDrawTop + canvasDrawHeight);
		
		Path path = new Path();
		float x = 0 + borderWidth / 2;
		float y = 0 + borderWidth / 2;
		RectF rectF2 = new RectF(x, y, 0 + canvas.getWidth() - borderWidth / 2,
		                         0 + canvas.getHeight() - borderWidth / 2);
		
		float newRadius = radius * canvas.getHeight() / rectF.height();
		
		path.addRoundRect(rectF2, newRadius, newRadius, Path.Direction.CW);
		Paint paint = new Paint();
		
		// Same geometry as drawBorder, but stroked with a diagonal gradient from the top-left
		// corner to (rectF2 width, rectF2 height).
		LinearGradient gradient =
				new LinearGradient(0, 0, rectF2.width(), rectF2.height(), gradientBegin, gradientEnd, Shader.TileMode.MIRROR);
		
		paint.setShader(gradient);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(borderWidth);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, paint);
	}
	
	public float getRadius()
	{
		return radius;
	}
	
	public void setRadius(float radius)
	{
		this.radius = radius;
		invalidate();
	}
	
	public void setBackgroundBitmap(Bitmap backgroundBitmap)
	{
		this.backgroundBitmap = backgroundBitmap;
		invalidate();
	}
	
	@Override
	public void setBackgroundResource(int backgroundId)
	{
		this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), backgroundId);
		invalidate();
	}
	
	public float getBorderWidth()
	{
		return borderWidth;
	}
	
	/**
	 * Takes an int, although the field and getter use float.
	 */
	public void setBorderWidth(int borderWidth)
	{
		this.borderWidth = borderWidth;
		invalidate();
	}
	
	public int getBorderColor()
	{
		return borderColor;
	}
	
	public void setBorderColor(int borderColor)
	{
		this.borderColor = borderColor;
		invalidate();
	}
	
	public int getBackgroundColor()
	{
		return backgroundColor;
	}
	
	@Override
	public void setBackgroundColor(int backgroundColor)
	{
		// Both colors are set, so the gradient fill becomes solid. Overrides View's version and
		// does not pass the color to the superclass.
		this.gradientBackgroundColor = backgroundColor;
		this.backgroundColor = backgroundColor;
		invalidate();
	}
	
	public void setBorderOffset(float borderOffset)
	{
		// Unlike the setters above, this one and the next two do not invalidate, so the change
		// appears only at the next redraw.
		this.borderOffset = borderOffset;
	}
	
	public int getGradient_backgroundColor()
	{
		return gradientBackgroundColor;
	}
	
	public void setGradient_backgroundColor(int gradient_backgroundColor)
	{
		this.gradientBackgroundColor = gradient_backgroundColor;
	}
	
	public int getContentMode()
	{
		return contentMode;
	}
	
	public void setContentMode(int contentMode)
	{
		this.contentMode = contentMode;
	}
	
	public static int measureSize(int defaultWidth, float borderWidth, float borderOffset)
	{
		// Adds one border width and two offsets to the size. Example: 100 with width 4 and offset
		// 2 gives 108.
		return (int) (defaultWidth + borderWidth + 2 * borderOffset);
	}
}
