/*
 * Horizontal level meter made of ten thin bars, each 2dp wide with 2dp side margins, all starting
 * gray. updateView first resets every bar to gray. It then blackens the first value bars for LEFT,
 * or the last value bars for RIGHT, so a pair of meters can mirror each other.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.commonutils.ResourceUtils;
import com.tencent.qcloud.tim.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class AudioVoiceLayout extends LinearLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    /**
     * Bar count. init creates this many views, and the RIGHT branch of updateView measures from
     * it, so it has to match mSubView.size().
     */
    private int mSize = 10;
    private int type = LEFT;
    private int value = 0;
    private List<View> mSubView = new ArrayList<>();

    public AudioVoiceLayout(Context context) {
        super(context);
        init();

    }

    public AudioVoiceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        for (int i = 0; i < mSize; i++) {
            View view = new View(getContext());
            view.setBackgroundColor(ResourceUtils.getColor(R.color.voice_bg_gray));
            LayoutParams layoutParams = new LayoutParams(ScreenUtils.dpToPx(2), ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = ScreenUtils.dpToPx(2);
            layoutParams.rightMargin = ScreenUtils.dpToPx(2);
            addView(view, layoutParams);
            mSubView.add(view);
        }
    }

    public void updateView(int value) {
        this.value = value;

        for (int i = 0; i < mSubView.size(); i++) {
            View view = mSubView.get(i);
            view.setBackgroundColor(ResourceUtils.getColor(R.color.voice_bg_gray));
            if (type == LEFT) {
                if (i < value) {
                    view.setBackgroundColor(ResourceUtils.getColor(R.color.voice_bg_black));
                }
            } else {
                // Example with value 3: mSize - i <= 3 holds only for i = 7, 8 and 9, so the last
                // three bars turn black. A value of 10 or more fills every bar, and 0 or less
                // fills none.
                if ((mSize - i) <= value) {
                    view.setBackgroundColor(ResourceUtils.getColor(R.color.voice_bg_black));
                }
            }
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
