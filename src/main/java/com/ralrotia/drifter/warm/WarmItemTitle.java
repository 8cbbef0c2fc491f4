/*
 * Section header row for the like list that inflates warm_item_title into itself and exposes only
 * setTitleText. Both constructors run initView, so titleView is set before setTitleText can be
 * called.
 */
package com.ralrotia.drifter.warm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.drifter.R;

public class WarmItemTitle extends LinearLayout {
    private TextView titleView = null;

    public WarmItemTitle(Context context) {
        super(context);
        initView(context);
    }

    public WarmItemTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.warm_item_title, this);
        titleView = findViewById(R.id.title_text);
    }
}
