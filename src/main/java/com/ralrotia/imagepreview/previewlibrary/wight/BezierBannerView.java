/*
 * Draws a centred row of page dots for a ViewPager and forwards that pager's page events to a
 * PreviewListener. The page count is read only on attach or updatePosition, while the current dot
 * follows each page selection. With fewer than two pages nothing is drawn.
 */
package com.ralrotia.imagepreview.previewlibrary.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ralrotia.imagepreview.previewlibrary.GPreviewActivity;

/**
 * Page dots under a ViewPager: one dot per page, the current one filled. Page events of the pager
 * it is attached to go on to the callback.
 */
public class BezierBannerView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GPreviewActivity.PreviewListener callback;
    private int count;
    private int current;

    /**
     * Only the attribute-set constructor is defined, the one used when inflating from a layout.
     */
    public BezierBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(GPreviewActivity.PreviewListener callback) {
        this.callback = callback;
    }

    public void attachToViewpager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
        // The count is read now, so attach after setting the adapter, or call updatePosition
        // later.
        updatePosition(viewPager);
    }

    /** Reads the page count and current page again, after the adapter or page changed. */
    public void updatePosition(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        count = adapter == null ? 0 : adapter.getCount();
        current = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (callback != null) callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
        if (callback != null) callback.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (callback != null) callback.onPageScrollStateChanged(state);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count < 2) return;
        // The radius is a quarter of the height and centres are 4r apart. Height 40, width 300 and
        // 3 pages give r = 10, gap 40 and x0 = 110, with dots at 110, 150 and 190.
        float r = getHeight() / 4f, gap = r * 4, x0 = (getWidth() - gap * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            // Dots other than the current one are half-transparent white.
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x0 + gap * i, getHeight() / 2f, r, paint);
        }
    }
}
