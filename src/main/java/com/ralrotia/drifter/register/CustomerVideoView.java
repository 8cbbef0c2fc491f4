/*
 * A VideoView that takes whatever size its parent allows, instead of keeping the video's own
 * proportions.
 */
package com.ralrotia.drifter.register;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomerVideoView extends VideoView {

    public CustomerVideoView(Context context) {
        super(context);
    }

    public CustomerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This replaces the size that super computed. With a minimum of 0, getDefaultSize returns
        // the spec size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED. For example, an exact
        // 1080x1920 spec gives 1080x1920 whatever the video's aspect ratio.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

}
