/*
 * Warning bar inflated from its own layout, showing a tip text and a right-hand side with a
 * relative time. setTipText reveals the right side and resetTip hides it and restores the empty
 * title. The stored warn time becomes text only when refreshTime runs while the right side is
 * visible.
 */
package com.ralrotia.drifter.talk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.util.TextFormatter;

public class TalkWarnBar extends LinearLayout {
    private TextView tipView = null;
    private ViewGroup rightSide = null;
    private TextView timeView = null;
    public TalkWarnBar(Context context) {
        super(context);
        initView(context);
    }

    public TalkWarnBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private long warnTime;

    public void setWarnTime(long time) {
        warnTime = time;
    }

    /**
     * Meant to be called after setWarnTime; while the right side is hidden nothing is formatted,
     * so the time text stays stale until a visible refresh.
     */
    public void refreshTime() {
        if (rightSide.getVisibility() == VISIBLE) {
            String showTime = TextFormatter.formatRelativeTime(warnTime, getContext());
            setTimeText(showTime);
        }
    }
    public void setTipText(String text) {
        tipView.setText(text);
        rightSide.setVisibility(VISIBLE);
    }

    public void setTimeText(String text) {
        timeView.setText(text);
    }

    public void resetTip() {
        rightSide.setVisibility(GONE);
        tipView.setText(getResources().getString(R.string.warn_empty_title));
    }


    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children, so the lookups below
        // find them; every other method depends on these fields.
        LayoutInflater.from(context).inflate(R.layout.talk_warn_bar, this);
        tipView = (TextView)findViewById(R.id.talk_warn_bar_tip);
        rightSide =  (ViewGroup)findViewById(R.id.warn_bar_right_side);
        timeView = (TextView)findViewById(R.id.warn_bar_time);
    }
}
