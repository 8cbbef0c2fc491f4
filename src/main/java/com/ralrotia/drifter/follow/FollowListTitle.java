/*
 * Header row for the follow list: it inflates follow_list_title into itself and lets callers set
 * its title text.
 */
package com.ralrotia.drifter.follow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.drifter.R;

public class FollowListTitle extends LinearLayout {
    private TextView titleText = null;

    public FollowListTitle(Context context) {
        super(context);
        initViews(context);
    }

    public FollowListTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setTitleTextView(String title) {
        this.titleText.setText(title);
    }

    /**
     * Both constructors run this, so titleText is set before setTitleTextView can be called.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.follow_list_title, this);
        this.titleText = (TextView) findViewById(R.id.title_text);
    }
}
