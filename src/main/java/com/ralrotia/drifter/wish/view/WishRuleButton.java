/*
 * Rule button built in code: an icon with a 12 sp label laid over it, applying a colour filter to
 * the icon while pressed.
 */
package com.ralrotia.drifter.wish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.drifter.R;

public class WishRuleButton extends FrameLayout {

    /**
     * Kept so setPressed can apply and clear the filter.
     */
    private ImageView iconView;

    public WishRuleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public WishRuleButton(Context context) {
        super(context);
        this.initViews();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Only the icon takes the filter; the label keeps its colour.
        if (pressed)
            this.iconView.setColorFilter(ResourceUtils.getColor(R.color.A4_BLACK24));
        else
            this.iconView.setColorFilter(null);
        this.invalidate();
    }

    private void initViews() {

        // 规则Icon
        this.iconView = new ImageView(this.getContext());
        this.iconView.setImageResource(R.drawable.wish_rule);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.addView(this.iconView, params);

        // 规则文字
        TextView textView = new TextView(this.getContext());
        textView.setTextColor(ResourceUtils.getColor(R.color.TC6));
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setText("规则");
        // The label is 23 dp tall and centered horizontally; with no vertical gravity the frame
        // places it at its top edge, over the upper part of the icon.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(23));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        this.addView(textView, params);
    }
}
