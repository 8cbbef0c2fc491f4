/*
 * Builds a fixed two-layer shelf background: an image stretched to full width and 284dp tall, with
 * a 50dp shadow image placed 60dp from the top over it. onMeasure keeps the view at least 284dp
 * tall.
 */
package com.ralrotia.drifter.wish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.drifter.R;

public class WishShelfBkg extends FrameLayout {

    public WishShelfBkg(Context context) {
        super(context);
        buildLayers();
    }

    public WishShelfBkg(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildLayers();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If the parent allowed less, the height is raised to 284dp anyway, so the background
        // image is never clipped.
        if (getMeasuredHeight() < ScreenUtils.dpToPx(284)) {
            setMeasuredDimension(getMeasuredWidth(), ScreenUtils.dpToPx(284));
        }
    }

    private void buildLayers() {
        ImageView bkgView = new ImageView(getContext());
        bkgView.setImageResource(R.drawable.wish_shelf_bkg);
        bkgView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(bkgView, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(284)));

        ImageView shadowView = new ImageView(getContext());
        shadowView.setImageResource(R.drawable.wish_shelf_shadow);
        shadowView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(50));
        params.topMargin = ScreenUtils.dpToPx(60);
        // Added second, so the shadow draws above the background.
        addView(shadowView, params);
    }
}
