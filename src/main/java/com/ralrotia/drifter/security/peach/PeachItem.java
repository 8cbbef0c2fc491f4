/*
 * A list row that inflates peach_item into itself and shows one ReasonOption's text and a checked
 * or unchecked icon. The nested ReasonOption is the mutable model that the adapter and the
 * fragment share. setData must run before the row is drawn with data, since option is null until
 * then.
 */
package com.ralrotia.drifter.security.peach;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.util.SafeImageLoader;

/**
 * 每个举报项
 */
public class PeachItem extends LinearLayout {
    /**
     * The checked flag is written by PeachFragment.selectReason and read by both the row and
     * buildReportJson. reasonCode is the value sent as "Reason".
     */
    public static class ReasonOption {
        public String text = "";
        public boolean checked = false;
        public int reasonCode = 0;//原因代号

        public ReasonOption(String txt, int code) {
            text = txt;
            reasonCode = code;
        }
    }

    private TextView titleView;
    private ImageView checkView;

    private ReasonOption option;

    public PeachItem(Context context) {
        super(context);
        initViews(context);
    }

    public PeachItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The adapter recycles rows, so every bind replaces the option and redraws both the title and
     * the icon.
     */
    public void setData(ReasonOption info) {
        option = info;
        titleView.setText(option.text);
        refreshCheckIcon();
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated children to this LinearLayout, which is
        // what lets the findViewById calls below work.
        LayoutInflater.from(context).inflate(R.layout.peach_item, this);
        titleView = findViewById(R.id.item_title);
        checkView = findViewById(R.id.item_check);
    }

    private void refreshCheckIcon() {
        SafeImageLoader.loadResourceImage(getContext(), option.checked ? R.drawable.checked : R.drawable.uncheck, checkView);
    }
}
