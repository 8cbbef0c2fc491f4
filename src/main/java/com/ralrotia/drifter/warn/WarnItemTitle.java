/*
 * Inflates the warn_item_title layout into this LinearLayout and keeps its TextView, so callers
 * can set the title text.
 */
package com.ralrotia.drifter.warn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.drifter.R;

public class WarnItemTitle extends LinearLayout{

    private TextView titleText = null;

    public WarnItemTitle(Context context) {
        super(context);
        this.initView(context);
    }

    public WarnItemTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    /**
     * Both constructors inflate the layout and find titleText, so this works on any constructed
     * instance.
     */
    public void setTitleText(String value) {
        titleText.setText(value);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.warn_item_title, this);

        titleText = findViewById(R.id.title_text);
    }
}
