/*
 * Reuses the wish entry layout as a display-only panel. initView hides the back, rule and send
 * buttons and most clouds, leaving the main cloud and the shelf, and gives the layout the full
 * screen size. dispatchDraw clips every child to a rounded rectangle and, on short screens, paints
 * a fog over the bottom edge.
 */
package com.ralrotia.drifter.wish;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.wish.view.WishShelf;

public class WishMainView extends FrameLayout {
    WishShelf shelf;

    public WishMainView(Context context) {
        super(context);
        initView();
    }

    public WishMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // attachToRoot is false so addView below can attach the layout with its own screen-sized
        // params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.wish_entry_fragment, this, false);
        view.setBackgroundResource(R.drawable.wish_bkg);
        view.findViewById(R.id.wish_back_btn).setVisibility(View.GONE);
        view.findViewById(R.id.wish_rule_btn).setVisibility(View.GONE);
        view.findViewById(R.id.wish_send_btn).setVisibility(View.GONE);
        view.findViewById(R.id.wish_left_cloud).setVisibility(View.GONE);
        view.findViewById(R.id.wish_right_cloud).setVisibility(View.GONE);
        view.findViewById(R.id.wish_main_cloud).setVisibility(View.VISIBLE);
        view.findViewById(R.id.wish_entry_cloud1).setVisibility(View.GONE);
        view.findViewById(R.id.wish_entry_cloud2).setVisibility(View.GONE);

        shelf = view.findViewById(R.id.wish_shelf);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shelf.getLayoutParams();
        // The negative margin pulls the shelf 27dp up inside its RelativeLayout.
        params.topMargin = -ScreenUtils.dpToPx(27);
        shelf.setLayoutParams(params);

        // Sized to the whole screen rather than to this view, and shifted up 38dp, so part of the
        // layout lies outside this frame and is cut off.
        LayoutParams shelfParams = new LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        shelfParams.gravity = Gravity.CENTER_HORIZONTAL;
        shelfParams.topMargin = -ScreenUtils.dpToPx(38);

        addView(view, shelfParams);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        // Clipping before super.dispatchDraw keeps the oversized layout inside 8dp rounded
        // corners.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(8), Path.Direction.CW);
        canvas.clipPath(path);

        super.dispatchDraw(canvas);

        // Only for screens under 720dp tall, e.g. 1280px at density 2 against 1440px, a 51dp
        // bottom strip fades from alpha 00 to FF so the cut-off content blends out.
        if (ScreenUtils.getScreenHeight() < ScreenUtils.dpToPx(720)) {
            Paint fogPaint = new Paint();
            LinearGradient fogShader = new LinearGradient(getWidth()/2, getHeight() - ScreenUtils.dpToPx(51), getWidth()/2, getHeight(),
                    0x0036307C, 0xFF36307C, Shader.TileMode.MIRROR);
            fogPaint.setShader(fogShader);
            fogPaint.setAntiAlias(true);
            canvas.drawRect(new Rect(0, getHeight() - ScreenUtils.dpToPx(51), this.getWidth(), this.getHeight()), fogPaint);
        }
    }
}
