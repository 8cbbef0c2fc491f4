/*
 * Send button made of a single icon that takes a colour filter while pressed and loses it on
 * release.
 */
package com.ralrotia.drifter.wish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;

public class WishSendButton extends FrameLayout {

    private ImageView iconView;

    public WishSendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public WishSendButton(Context context) {
        super(context);
        this.initViews();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The filter follows each pressed-state change, and the redraw below shows it at once.
        if (pressed)
            this.iconView.setColorFilter(ResourceUtils.getColor(R.color.A4_BLACK24));
        else
            this.iconView.setColorFilter(null);
        this.invalidate();
    }

    private void initViews() {

        // 发送Icon
        this.iconView = new ImageView(this.getContext());
        // Added with wrap-content size, so the icon keeps its drawable's own size inside the
        // frame.
        this.iconView.setImageResource(R.drawable.wish_send_btn);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.addView(this.iconView, params);
    }
}
