/*
 * Compound title row that inflates its layout into itself and offers one setter for its text.
 */
package com.ralrotia.drifter.reply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.drifter.R;

public class ReplyItemTitle extends LinearLayout {
    private TextView titleView = null;

    public ReplyItemTitle(Context context) {
        super(context);
        // Both constructors inflate the same layout, so titleView is set before any setTitleText
        // call.
        initView(context);
    }

    public ReplyItemTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setTitleText(String title) {
        // A null title is shown as empty text rather than passed to setText.
        if(title == null) {
            title = "";
        }
        titleView.setText(title);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated views as children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.warm_item_title,this);
        titleView = (TextView) findViewById(R.id.title_text);
    }
}
